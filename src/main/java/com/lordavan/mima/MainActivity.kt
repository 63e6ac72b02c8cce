/*
 * Runs a two-player makeover game. The activity starts the ads SDK, preloads an interstitial and
 * composes MimaApp, which keeps all cross-screen state in rememberSaveable holders and picks the
 * screen from one Screen value. Each screen gets plain values plus callbacks, and only those
 * callbacks write the shared state, so data flows down and edits flow back up. SETUP pushes names,
 * character indexes and the time limit. STUDIO runs once per player, edits a Look through
 * Palette's copy calls and reports the finished Look with the share of time left. REVEAL judges
 * both looks, picks a winner and shows the scores in timed steps.
 */
package com.lordavan.mima

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.lordavan.mima.ads.InterstitialController
import com.google.android.gms.ads.MobileAds
import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lordavan.mima.ads.AdBanner
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.delay
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.scaleIn
import androidx.compose.ui.graphics.Brush

/**
 * The calls in onCreate run in a fixed order: SDK start, interstitial preload, then setContent.
 * This gives an ad time to load before player 2 presses Done.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initialize the Mobile Ads SDK; failures are ignored.
        try { MobileAds.initialize(this) } catch (_: Exception) {}
        // Preload an interstitial ad.
        InterstitialController.preload(this)
        // All game state lives in MimaApp's saveable holders rather than activity fields, so
        // recreation restores it from the saved instance state.
        setContent { MimaApp() }
    }
}

/**
 * Flow runs MENU → SETUP → STUDIO (player 1) → HANDOFF → STUDIO (player 2) → REVEAL; STUDIO is
 * reused for both players, keyed by current.
 */
// Holds the game's remembered state and picks which screen to draw,
// wiring each screen's callbacks to that state.
@Composable
fun MimaApp() {

    // The as? cast gives null instead of throwing when the composition's context is not an
    // Activity. In that case player 2's finish goes straight to REVEAL with no interstitial.
    val activity = LocalContext.current as? Activity

    // ===== Flow state =====
    // Saved with the activity, so a rotation or other recreation keeps the game where it was.
    var screen by rememberSaveable { mutableStateOf(Screen.MENU) }

    // A blank name is allowed. STUDIO, HANDOFF and REVEAL each substitute "Player 1" or "Player 2"
    // through ifBlank, so a name made only of spaces also falls back.
    var p1Name by rememberSaveable { mutableStateOf("") }  // blank by default
    var p2Name by rememberSaveable { mutableStateOf("") }  // blank by default

    // These are indexes into CHARACTERS, and the two defaults differ so the players start on
    // different characters. CHARACTERS[p2Char] is read directly, so the list needs at least three
    // entries for the default of 2.
    var p1Char by rememberSaveable { mutableIntStateOf(0) }
    var p2Char by rememberSaveable { mutableIntStateOf(2) }

    // Seconds per player. The default of 180 is the "Normal" pill's value, so that pill shows as
    // selected on the first visit to SETUP.
    var seconds by rememberSaveable { mutableIntStateOf(180) }

    // SETUP's onStart replaces both looks with Look(). STUDIO passes the current player's look in
    // as its starting point, and onDone writes the edited one back.
    var p1Look by rememberSaveable { mutableStateOf(Look()) }
    var p2Look by rememberSaveable { mutableStateOf(Look()) }

    // Final % choices
    var p1Frac by rememberSaveable { mutableFloatStateOf(0f) }
    // Each holds timeLeft / seconds at Done, or 0f on timeout. The next round's onDone overwrites
    // it before REVEAL reads it again.
    var p2Frac by rememberSaveable { mutableFloatStateOf(0f) }

    // Which player is in STUDIO, 1 or 2. onStart sets 1 and HANDOFF's onReady sets 2. Every
    // player-specific branch below tests current == 1 and treats any other value as player 2.
    var current by rememberSaveable { mutableIntStateOf(1) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(canvasGradient),
        contentAlignment = Alignment.TopStart
    ) {
        // Only the current screen's branch is composed. A screen's own remember state is dropped
        // when it is left and rebuilt from these values when it is shown again.
        when (screen) {
            Screen.MENU -> MenuScreen(
                onPlay = { screen = Screen.SETUP }
            )

            // SetupScreen keeps its own copies seeded from these values. It calls onChange with
            // all five after every edit, so this state stays in step with the form.
            Screen.SETUP -> SetupScreen(
                p1Name = p1Name, p2Name = p2Name,
                p1Char = p1Char, p2Char = p2Char,
                seconds = seconds,
                onChange = { n1, n2, c1, c2, s ->
                    p1Name = n1; p2Name = n2
                    p1Char = c1; p2Char = c2
                    seconds = s
                },
                onStart = {
                    // Reset both looks when the duel begins
                    p1Look = Look()
                    p2Look = Look()
                    current = 1
                    screen = Screen.STUDIO
                },
                onBack = { screen = Screen.MENU }
            )

            Screen.STUDIO -> {
                // Current player's config for the builder
                val bannerTitle = "Player $current"
                // This is the typed name and may be blank. displayName then falls back to the
                // "Player N" title, e.g. a blank p2Name shows "Player 2".
                val bannerSub = if (current == 1) p1Name else p2Name
                val displayName = bannerSub.ifBlank { "Player $current" }

                // roundKey = current keys the studio's saved look, timer, tab and finished flag.
                // Moving from player 1 to player 2 therefore starts from player 2's initial look
                // and a full clock, not player 1's leftovers.
                StudioScreen(
                    roundKey = current,
                    playerTag = bannerTitle,
                    name = displayName,
                    character = CHARACTERS[if (current == 1) p1Char else p2Char],
                    seconds = seconds,
                    initial = if (current == 1) p1Look else p2Look,
                    onDone = { look, fraction ->
                        if (current == 1) {
                            // Player 1's result is stored before leaving for HANDOFF. The studio
                            // then leaves composition, and player 2's round later starts under a
                            // new roundKey.
                            p1Look = look
                            p1Frac = fraction
                            // Move to handoff for Player 2
                            screen = Screen.HANDOFF
                        } else {
                            // Both values are stored before the interstitial is requested, so
                            // REVEAL reads the final look and fraction whenever the callback
                            // fires.
                            p2Look = look
                            p2Frac = fraction

                            // Show an interstitial if one is ready, then go to the reveal
                            activity?.let { act ->
                                InterstitialController.showIfReady(act) {
                                    // On this branch the callback is the only route to REVEAL.
                                    // Until InterstitialController calls it, the screen stays on
                                    // STUDIO. There finished is already true, so the timer has
                                    // stopped and Done does nothing.
                                    screen = Screen.REVEAL
                                }
                                // note: code after showIfReady runs immediately; do not navigate here
                            } ?: run {
                                // Fallback if no Activity for some reason
                                screen = Screen.REVEAL
                            }
                        }
                    }
                )
            }

            // current is still 1 here. It becomes 2 only when the next player presses Ready, in
            // the same callback that reopens STUDIO.
            Screen.HANDOFF -> {
                val next = p2Name.ifBlank { "Player 2" }
                HandoffScreen(
                    nextName = next,
                    onReady = {
                        current = 2
                        screen = Screen.STUDIO
                    }
                )
            }

            Screen.REVEAL -> {
                // The same fallback as in the studio is applied here, so RevealScreen and its
                // winner banner never receive a blank name.
                val displayP1 = p1Name.ifBlank { "Player 1" }
                val displayP2 = p2Name.ifBlank { "Player 2" }

                // onAgain returns to SETUP keeping names, characters and time, and onStart there
                // clears both looks. onHome goes to MENU and keeps all state for the next game.
                RevealScreen(
                    p1Name = displayP1,
                    p2Name = displayP2,
                    p1Char = CHARACTERS[p1Char],
                    p2Char = CHARACTERS[p2Char],
                    p1Look = p1Look,
                    p2Look = p2Look,
                    p1Frac = p1Frac,
                    p2Frac = p2Frac,
                    onAgain = { screen = Screen.SETUP },
                    onHome = { screen = Screen.MENU }
                )
            }
        }
    }
}

// ── Shared UI pieces ────────────────────────────────────────────────────────

// The brand's pink-to-blue fill: buttons, selected pills, the Done button, the timer bar and the
// title underline.
private val glamGradient = Brush.horizontalGradient(listOf(Brand.pink, Brand.blue))

// The app's background, from Brand.bg at the top to Brand.bgSoft at the bottom.
private val canvasGradient = Brush.verticalGradient(listOf(Brand.bg, Brand.bgSoft))

// Clickable with no ripple or other press indication.
private fun Modifier.clickableNoRipple(enabled: Boolean, onClick: () -> Unit): Modifier =
    clickable(interactionSource = null, indication = null, enabled = enabled, onClick = onClick)

// Full-width rounded main action, filled with glamGradient.
@Composable
private fun GlamButton(text: String, onClick: () -> Unit) {
    // Modifier order matters. clip before background rounds the fill, and clickable before padding
    // makes the padded area part of the tap target.
    Box(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(50)).background(glamGradient)
            .clickableNoRipple(true, onClick).padding(vertical = Space.lg),
        contentAlignment = Alignment.Center,
    ) { Text(text, color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.Bold) }
}

// Full-width quiet action: a hairline outline and muted text.
@Composable
private fun GhostButton(text: String, onClick: () -> Unit) {
    // The border uses the same 50% corner shape as the clip, so the outline follows the pill. md
    // vertical padding makes this button shorter than GlamButton, which uses lg.
    Box(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(50))
            .border(1.dp, Brand.hairline, RoundedCornerShape(50))
            .clickableNoRipple(true, onClick).padding(vertical = Space.md),
        contentAlignment = Alignment.Center,
    ) { Text(text, color = Brand.textMuted, fontSize = 15.sp, fontWeight = FontWeight.SemiBold) }
}

// Small label over a group of controls.
@Composable
private fun SectionLabel(text: String) {
    Text(text, color = Brand.textMuted, fontSize = 12.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.sp)
}

// Full-width rounded card that stacks its content in a column.
@Composable
private fun GlassPanel(content: @Composable ColumnScope.() -> Unit) {
    // background comes before padding, so the panel colour fills the padded margin and content
    // sits Space.lg inside the rounded edge.
    Column(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp)).background(Brand.panel)
            .padding(Space.lg),
        content = content,
    )
}

private fun readScreen(state: MutableState<Screen>) = state.value

private fun readFirstText(state: MutableState<String>) = state.value

private fun readSecondText(state: MutableState<String>) = state.value

private fun readFirstInt(state: MutableIntState) = state.intValue

private fun readSecondInt(state: MutableIntState) = state.intValue

private fun readThirdInt(state: MutableIntState) = state.intValue

private fun readFirstLook(state: MutableState<Look>) = state.value

private fun readSecondLook(state: MutableState<Look>) = state.value

private fun readFirstFloat(state: MutableFloatState) = state.floatValue

private fun readSecondFloat(state: MutableFloatState) = state.floatValue

private fun readFourthInt(state: MutableIntState) = state.intValue

@Composable
private fun MenuScreen(onPlay: () -> Unit) {
    // fillMaxSize with no vertical scroll gives the column a bounded height, which the weighted
    // spacers below need in order to share out the free space.
    Column(
        modifier = Modifier.fillMaxSize().padding(Space.xl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(Space.xxl))
        // Together with the weight(1f) spacer above Play, leftover height splits 0.6 : 1. For
        // example, 320dp free gives 120dp above the title and 200dp above the button.
        Spacer(modifier = Modifier.weight(0.6f))
        Text("Mima", color = Color.White, fontSize = 56.sp, fontWeight = FontWeight.Black)
        Box(
            modifier = Modifier.height(6.dp).width(120.dp)
                .clip(RoundedCornerShape(50)).background(glamGradient))
        Spacer(modifier = Modifier.height(Space.md))
        Text("Makeup Battle Studio", color = Brand.gold, fontSize = 16.sp, fontWeight = FontWeight.Bold, letterSpacing = 2.sp)
        Spacer(modifier = Modifier.height(Space.sm))
        Text("Style. Compete. Sparkle.", color = Brand.textMuted, fontSize = 14.sp)
        Spacer(modifier = Modifier.height(Space.xl))
        // The row scrolls sideways, so every entry in CHARACTERS stays reachable on a narrow
        // screen.
        Row(
            modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(Space.md),
            verticalAlignment = Alignment.Top,
        ) {
            for (ch in CHARACTERS) {
                Box(
                    modifier = Modifier.size(96.dp).clip(RoundedCornerShape(20.dp)).background(Brand.panel),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Each tile draws its character with a fixed preset from demoLook, so the menu
                    // does not depend on any player's look.
                    CharacterView(char = ch, look = demoLook(ch), modifier = Modifier.fillMaxSize())
                }
            }
        }
        Spacer(modifier = Modifier.weight(1f))
        GlamButton("✨  Play", onClick = onPlay)
        Spacer(modifier = Modifier.height(Space.md))
        Text("Two players · one phone · the Mima Judge decides",
            color = Brand.textFaint, fontSize = 12.sp, textAlign = TextAlign.Center)
        Spacer(modifier = Modifier.height(Space.lg))
        // The banner sits below the weighted spacer, at the very bottom of the column.
        AdBanner()
    }
}

// Preset look shown for each character on the menu.
private fun demoLook(c: Character): Look = when (c.type) {
    // The numbers are indices into the lists Palette uses, e.g. eyeshadow into eyeshadowColors and
    // headAcc into headAccessories. Omitted fields keep Look's defaults, so BOY's blush and lip
    // stay -1 (none).
    CharType.GIRL -> Look(eyeshadow = 5, eyeColor = 1, effect = 0, blush = 0,
        hair = 0, lashes = 2, headAcc = 2)
    CharType.BOY -> Look(eyeshadow = 1, eyeColor = 1, effect = 1, lashes = 0)
    CharType.MERMAID -> Look(eyeshadow = 8, eyeColor = 8, effect = 3, blush = 4,
        hair = 6, outfit = 2, headAcc = 1)
    CharType.CAT -> Look(eyeshadow = 11, eyeColor = 2, effect = 0, hair = 0,
        outfit = 1, headAcc = 4)
    CharType.UNICORN -> Look(eyeshadow = 6, eyeColor = 6, effect = 2, blush = 4,
        hair = 5, outfit = 2, headAcc = 1)
}

// Setup screen: two players pick a name and a character, and a time per player is chosen.
@Composable
private fun SetupScreen(
    p1Name: String,
    p2Name: String,
    p1Char: Int,
    p2Char: Int,
    seconds: Int,
    onChange: (String, String, Int, Int, Int) -> Unit,
    onStart: () -> Unit,
    onBack: () -> Unit,
) {
    // remember has no key, so these copies are seeded from the parameters only when SETUP is
    // entered. After that, edits live here and reach MimaApp through push().
    var n1 by remember { mutableStateOf(p1Name) }
    var n2 by remember { mutableStateOf(p2Name) }
    var c1 by remember { mutableIntStateOf(p1Char) }
    var c2 by remember { mutableIntStateOf(p2Char) }
    var sec by remember { mutableIntStateOf(seconds) }
    // Reports the current selections back to the caller.
    fun push() = onChange(n1, n2, c1, c2, sec)

    Column(modifier = Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState())
        .padding(Space.xl), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text("Players", color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.Black)
        Spacer(Modifier.height(Space.lg))
        // Each callback updates the local copy first, then push() sends all five current values. A
        // rotation drops these remember copies, but it reseeds them from MimaApp's saveable state,
        // which already holds the edit.
        PlayerPicker("Player 1", n1, c1, Brand.pink,
            { n1 = it; push() }, { c1 = it; push() })
        Spacer(Modifier.height(Space.lg))
        PlayerPicker("Player 2", n2, c2, Brand.blue,
            { n2 = it; push() }, { c2 = it; push() })
        Spacer(Modifier.height(Space.lg))

        SectionLabel("Time per player")
        Spacer(Modifier.height(Space.sm))
        // Tapping a pill sets sec and pushes it. seconds in MimaApp therefore only ever holds 180
        // or a value a pill has set: 90, 180 or 300.
        Row(horizontalArrangement = Arrangement.spacedBy(Space.sm)) {
            // A pill shows as selected only when sec equals its value exactly, so any other
            // seconds value leaves none selected. The label reads like the timer: 90 gives "1:30".
            listOf(90 to "Quick", 180 to "Normal", 300 to "Relaxed").forEach { (s, label) ->
                Pill("$label · %d:%02d".format(s / 60, s % 60), sec == s) { sec = s; push() }
            }
        }

        Spacer(Modifier.height(Space.xl))
        // No check runs on names or characters before starting. Blank names are handled later by
        // the ifBlank fallbacks, and both players may pick the same character.
        GlamButton("Start Makeover 🎨", onStart)
        Spacer(Modifier.height(Space.sm))
        GhostButton("Back", onBack)
        Spacer(Modifier.height(Space.xl))
    }
}

/**
 * The picker holds no state of its own. The field shows name and the tile border follows charIdx,
 * both owned by the caller, so nothing changes on screen until the caller's callbacks update them.
 */
@Composable
private fun PlayerPicker(
    tag: String,
    name: String,
    charIdx: Int,
    accent: Color,
    onName: (String) -> Unit,
    onChar: (Int) -> Unit,
) {
    GlassPanel {
        Text(
            text = tag,
            color = accent,
            fontSize = 14.sp,
            fontWeight = FontWeight.Black,
            letterSpacing = 1.sp,
        )
        // The field is controlled, so when PlayerNameFilter drops an edit longer than 12
        // characters, name stays as it was and a 13th typed character does not appear.
        Spacer(Modifier.height(Space.sm))

        // Name field (free text).
        OutlinedTextField(
            value = name,
            onValueChange = PlayerNameFilter(onName),
            placeholder = { Text("Name") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(14.dp),
            colors = TextFieldDefaults.colors(
                focusedTextColor = Brand.text,
                unfocusedTextColor = Brand.text,
                cursorColor = accent,
                focusedIndicatorColor = accent,
                unfocusedIndicatorColor = Brand.hairline,
                focusedContainerColor = Brand.panelSoft,
                unfocusedContainerColor = Brand.panelSoft,
            ),
        )
        Spacer(Modifier.height(Space.md))

        // Character choice: horizontally scrollable tiles.
        Row(
            modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(Space.sm),
            verticalAlignment = Alignment.Top,
        ) {
            // Tapping tile i reports i through onChar. The tile counts as selected only when i
            // equals charIdx, which switches its border and name colour to accent.
            CHARACTERS.forEachIndexed { i, c ->
                val selected = i == charIdx
                // The clickable sits on the Column, so both the picture and the name under it take
                // the tap.
                Column(
                    modifier = Modifier.clickableNoRipple(true) { onChar(i) },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Box(
                        modifier = Modifier
                            .size(72.dp)
                            .clip(RoundedCornerShape(16.dp))
                            .background(Brand.panelSoft)
                            .border(
                                2.dp,
                                if (selected) accent else Color.Transparent,
                                RoundedCornerShape(16.dp),
                            ),
                        contentAlignment = Alignment.TopStart,
                    ) { CharacterView(c, demoLook(c), Modifier.fillMaxSize()) }
                    Spacer(Modifier.height(Space.xs))
                    Text(
                        text = c.name,
                        color = if (selected) accent else Brand.textMuted,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
    }
}

/** studio : minuterie de manche, aperçu du personnage et palette par catégorie. */
@Composable
private fun StudioScreen(
    roundKey: Int, playerTag: String, name: String, character: Character,
    seconds: Int, initial: Look,
    onDone: (Look, Float) -> Unit,
) {
    // rememberSaveable is keyed by roundKey. initial is read only when the key changes or the
    // studio is first composed, and the look survives rotation within a round.
    var look by rememberSaveable(roundKey) { mutableStateOf(initial) }
    // timeLeft is saved as well, so a rotation mid-round resumes from the remaining seconds
    // instead of restarting at seconds.
    var timeLeft by rememberSaveable(roundKey) { mutableIntStateOf(seconds) }
    // cat and finished use plain remember. After recreation the tab is back to SKIN and finished
    // is false again.
    var cat by remember(roundKey) { mutableStateOf(Cat.SKIN) }
    var finished by remember(roundKey) { mutableStateOf(false) }
    // The coroutine restarts when roundKey changes and ticks once a second. Reading look at the
    // end gets the state's current value, not the value at launch, so the last palette pick is
    // reported.
    LaunchedEffect(roundKey) {
        // Both conditions are rechecked after each one-second delay. If Done is pressed with 40 s
        // left, the loop exits within a tick and skips the timeout call.
        while (timeLeft > 0 && !finished) {
            delay(1000); timeLeft -= 1
        }
        // temps écoulé : la manche se termine sans bonus
        if (!finished) { finished = true; onDone(look, 0f) }
    }
    Column(
        Modifier.fillMaxSize()
            .padding(horizontal = Space.lg).padding(top = Space.md),
    ) {
        // en-tête + minuterie
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(playerTag, color = Brand.gold, fontSize = 11.sp,
                    fontWeight = FontWeight.Bold, letterSpacing = 1.sp)
                Text(name, color = Brand.text, fontSize = 20.sp,
                    fontWeight = FontWeight.Black)
            }
            // Minutes and zero-padded seconds, e.g. 75 left shows "1:15". The text turns pink from
            // 15 seconds down.
            val m = timeLeft / 60
            val s = timeLeft % 60
            Text("%d:%02d".format(m, s),
                color = if (timeLeft <= 15) Brand.pink else Brand.text,
                fontSize = 22.sp, fontWeight = FontWeight.Black)
            Spacer(Modifier.width(Space.md))
            // Done reports the share of time left, e.g. 45 of 180 seconds gives 0.25. The finished
            // flag makes this and the timeout exclusive, so onDone runs once per round.
            Box(
                Modifier.clip(RoundedCornerShape(50)).background(glamGradient)
                    .clickableNoRipple(true) { if (!finished) { finished = true; onDone(look, timeLeft.toFloat() / seconds) } }
                    .padding(horizontal = Space.lg, vertical = 10.dp),
            ) { Text("Done ✓", color = Color.White, fontSize = 14.sp,
                fontWeight = FontWeight.ExtraBold) }
        }
        Spacer(Modifier.height(Space.sm))
        // barre de minuterie
        Box(Modifier.fillMaxWidth().height(5.dp).clip(RoundedCornerShape(50))
            .background(Brand.panelSoft)) {
            // The fill's width fraction timeLeft / seconds shrinks from full to empty, e.g. 90 of
            // 180 seconds fills half the track.
            Box(
                Modifier.fillMaxWidth(timeLeft.toFloat() / seconds)
                    .fillMaxHeight().clip(RoundedCornerShape(50)).background(glamGradient),
            )
        }
        Spacer(Modifier.height(Space.md))

        // personnage (aperçu en direct)
        Box(Modifier.fillMaxWidth().clip(RoundedCornerShape(24.dp))) {
            // The preview redraws whenever look changes, so each palette pick shows at once.
            CharacterView(character, look, Modifier.fillMaxWidth())
        }
        Spacer(Modifier.height(Space.md))

        // sélecteur de parties (tabs scrollables) + palette
        Row(
            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(Space.sm),
            verticalAlignment = Alignment.Top,
        ) {
            // There is one tab per Cat value, in declaration order. The selected tab gets the
            // panel fill and a pink border. Tapping only switches which palette is shown and
            // leaves the look untouched.
            Cat.values().forEach { c ->
                val sel = c == cat
                Column(
                    Modifier.clip(RoundedCornerShape(14.dp))
                        .background(if (sel) Brand.panel else Color.Transparent)
                        .border(1.5.dp, if (sel) Brand.pink else Color.Transparent,
                                RoundedCornerShape(14.dp))
                        .clickableNoRipple(true) { cat = c }.padding(horizontal = 10.dp, vertical = 6.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(c.icon, fontSize = 18.sp)
                    Text(labelFor(c, character), color = if (sel) Brand.text else Brand.textMuted, fontSize = 9.sp)
                }
            }
        }
        Spacer(Modifier.height(Space.md))
        // weight(1f) gives the palette whatever height is left between the tabs and the ad banner.
        // The scroll keeps long palettes reachable in that space.
        Box(Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState())) {
            // Palette hands back a whole copied Look. Assigning it replaces the state, which
            // redraws both the preview and the palette's selection.
            Palette(cat, look) { look = it }
        }
        // bannière publicitaire sous les contrôles
        AdBanner(Modifier.padding(vertical = Space.sm))
    }
}

/**
 * Only the HAIR and OUTFIT labels vary with the character's type. Every other category uses its
 * own fixed label.
 */
private fun labelFor(c: Cat, char: Character) =
    when (c) {
        Cat.HAIR -> primaryZoneLabel(char.type)
        Cat.OUTFIT -> secondaryZoneLabel(char.type)
        else -> c.label
    }

// Shows the swatch or pill grid for the chosen category and reports each pick back as a new Look.
@Composable
private fun Palette(cat: Cat, look: Look, onLook: (Look) -> Unit) {
    // Each branch copies just one field, so earlier picks are kept. Only SHADOW, LIPS and BLUSH
    // pass allowNone, so these are the only places where -1 can be written.
    when (cat) {
        Cat.HAIR -> SwatchGrid(hairColors, look.hair, false, { onLook(look.copy(hair = it)) })
        Cat.OUTFIT -> SwatchGrid(outfitColors, look.outfit, false, { onLook(look.copy(outfit = it)) })
        Cat.SKIN -> SwatchGrid(skinTones, look.skin, false, { onLook(look.copy(skin = it)) })
        Cat.EYES -> SwatchGrid(eyeColors, look.eyeColor, false, { onLook(look.copy(eyeColor = it)) })
        Cat.SHADOW -> SwatchGrid(eyeshadowColors, look.eyeshadow, true, { onLook(look.copy(eyeshadow = it)) })
        Cat.LINER -> PillGrid(linerStyles, look.liner, { onLook(look.copy(liner = it)) })
        Cat.LASHES -> PillGrid(lashStyles, look.lashes, { onLook(look.copy(lashes = it)) })
        Cat.LIPS -> Column {
            SwatchGrid(lipColors, look.lip, true, { onLook(look.copy(lip = it)) })
            // The finish pills show only while a lip colour is picked. Choosing ✕ hides them but
            // keeps lipFinish, so the old finish comes back with the next colour.
            if (look.lip >= 0) {
                Spacer(Modifier.height(Space.md))
                SectionLabel("Finish")
                Spacer(Modifier.height(Space.sm))
                PillGrid(lipFinishes, look.lipFinish, { onLook(look.copy(lipFinish = it)) })
            }
        }
        Cat.BLUSH -> SwatchGrid(blushColors, look.blush, true, { onLook(look.copy(blush = it)) })
        Cat.GEMS -> PillGrid(gemStyles, look.gems, { onLook(look.copy(gems = it)) })
        Cat.CROWN -> PillGrid(headAccessories, look.headAcc, { onLook(look.copy(headAcc = it)) })
        // The scene pick is an index into backgrounds, the list SceneGrid draws, rather than a
        // colour list.
        Cat.SCENE -> SceneGrid(look.background, { onLook(look.copy(background = it)) })
        Cat.EFFECT -> PillGrid(effects, look.effect, { onLook(look.copy(effect = it)) })
    }
}

// Wrapping row of circular colour swatches, optionally led by a clear swatch that reports -1;
// the tapped index is reported through onSelect.
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun SwatchGrid(colors: List<Color>, selected: Int, allowNone: Boolean, onSelect: (Int) -> Unit) {
    // selected is compared with indices into colors. The clear swatch sits outside that numbering,
    // so colors[0] still reports 0, and any negative selected highlights ✕.
    FlowRow(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        if (allowNone) {
            Box(
                // "No color" swatch.
                modifier = Modifier
                    .size(46.dp)
                    .clip(CircleShape)
                    .background(Brand.panelSoft)
                    .border(2.dp, if (selected < 0) Brand.gold else Brand.hairline, CircleShape)
                    .clickableNoRipple(true) { onSelect(-1) },
                contentAlignment = Alignment.Center
            ) { Text("✕", color = Brand.textMuted, fontWeight = FontWeight.Bold) }
        }
        colors.forEachIndexed { i, c ->
            val sel = i == selected
            Box(
                modifier = Modifier
                    .size(46.dp)
                    .clip(CircleShape)
                    .background(c)
                    .border(if (sel) 3.dp else 1.dp, if (sel) Brand.gold else Color.White.copy(alpha = 0.2f), CircleShape)
                    .clickableNoRipple(true) { onSelect(i) }
            )
        }
    }
}

// Reveal screen: plays the score reveal one row at a time, then shows the winner, the grades and the buttons.
@Composable
private fun RevealScreen(
    p1Name: String, p2Name: String,
    p1Char: Character, p2Char: Character,
    p1Look: Look, p2Look: Look,
    p1Frac: Float, p2Frac: Float,
    onAgain: () -> Unit, onHome: () -> Unit
) {
    // remember without keys computes the scores once per visit to REVEAL. A new game leaves this
    // screen first, so the next reveal judges afresh.
    val r1 = remember { judge(p1Look, p1Frac) }
    val r2 = remember { judge(p2Look, p2Frac) }
    // A winner is 1 or 2. The banner shows any other value as a tie, and then no card gets the
    // gold border.
    val winner = remember { decideWinner(r1, r2) }
    // Progressive reveal: contestants → 5 metric rows → total → winner banner
    var phase by remember { mutableIntStateOf(0) }
    // Seven steps of 380 ms each: phases 1–5 open the five metric rows, 6 the total and 7 the
    // winner banner, about 2.7 s in all. The Unit key runs it once per entry.
    LaunchedEffect(Unit) { for (i in 1..7) { delay(380); phase = i } }

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(Space.lg),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.height(Space.md))
        Text("The Mima Judge says…", color = Brand.gold, fontSize = 18.sp, fontWeight = FontWeight.Black,
            modifier = Modifier.align(Alignment.CenterHorizontally))
        Spacer(Modifier.height(Space.lg))

        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(Space.md),
            verticalAlignment = Alignment.Top) {
            // weight(1f) on both cards splits the row width evenly between the players.
            ContestantCard(p1Name, p1Char, p1Look, r1, winner == 1, Brand.pink, Modifier.weight(1f))
            ContestantCard(p2Name, p2Char, p2Look, r2, winner == 2, Brand.blue, Modifier.weight(1f))
        }

        Spacer(Modifier.height(Space.lg))
        GlassPanel {
            // Each row shows dashes until phase reaches its step, so scores appear from top to
            // bottom.
            ScoreRow("Color Richness", r1.scores.richness, r2.scores.richness, phase >= 1)
            ScoreRow("Color Harmony", r1.scores.harmony, r2.scores.harmony, phase >= 2)
            ScoreRow("Completeness", r1.scores.completeness, r2.scores.completeness, phase >= 3)
            ScoreRow("Accessory Game", r1.scores.accessory, r2.scores.accessory, phase >= 4)
            ScoreRow("Creativity", r1.scores.creativity, r2.scores.creativity, phase >= 5)
            Spacer(Modifier.height(Space.sm))
            Box(Modifier.fillMaxWidth().height(1.dp).background(Brand.hairline))
            Spacer(Modifier.height(Space.sm))
            ScoreRow("TOTAL", r1.scores.total, r2.scores.total, phase >= 6, bold = true)
        }

        Spacer(Modifier.height(Space.lg))
        // The banner is hidden until the last phase, then fades in while scaling up from 85%.
        AnimatedVisibility(visible = phase >= 7, enter = fadeIn() + scaleIn(initialScale = 0.85f)) {
            Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    when (winner) { 1 -> "👑 $p1Name wins!"; 2 -> "👑 $p2Name wins!"; else -> "👑👑 It's a tie!" },
                    color = Brand.gold, fontSize = 26.sp, fontWeight = FontWeight.Black, textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(Space.sm))
                Row(horizontalArrangement = Arrangement.spacedBy(Space.lg), verticalAlignment = Alignment.Top) {
                    Text(r1.grade, color = Brand.textMuted, fontSize = 11.sp)
                    Text(r2.grade, color = Brand.textMuted, fontSize = 11.sp)
                }
            }
        }

        Spacer(Modifier.height(Space.lg))
        GlamButton("Play Again 🎀", onClick = onAgain)
        Spacer(Modifier.height(Space.sm))
        GhostButton("Home", onClick = onHome)
        Spacer(Modifier.height(Space.xl))
    }
}

/**
 * Only the winner's card gets a visible gold border. At most three combo lines are listed, in
 * result.combos order.
 */
@Composable
private fun ContestantCard(
    name: String, char: Character, look: Look, result: JudgeResult,
    isWinner: Boolean, accent: Color, modifier: Modifier = Modifier
) {
    Column(modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        // The winner's card gets a gold border
        Box(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp))
            .border(if (isWinner) 3.dp else 0.dp,
                    if (isWinner) Brand.gold else Color.Transparent,
                    RoundedCornerShape(20.dp))) {
            CharacterView(char, look, Modifier.fillMaxWidth())
        }
        Spacer(Modifier.height(Space.sm))
        Text(name, color = accent, fontSize = 15.sp, fontWeight = FontWeight.Black)
        Text(result.scores.total.toString(), color = Brand.text, fontSize = 28.sp,
             fontWeight = FontWeight.Black)
        if (result.combos.isNotEmpty()) {
            Spacer(Modifier.height(Space.xs))
            result.combos.take(3).forEach { c ->
                Text(c, color = Brand.gold, fontSize = 10.sp, fontWeight = FontWeight.SemiBold,
                     textAlign = TextAlign.Center)
            }
        }
    }
}

/**
 * a is player 1's score, on the left in pink, and b is player 2's, on the right in blue. Both show
 * a dash until visible, and bold enlarges the TOTAL row.
 */
@Composable
private fun ScoreRow(label: String, a: Int, b: Int, visible: Boolean, bold: Boolean = false) {
    Row(Modifier.fillMaxWidth().padding(vertical = 5.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(if (visible) "$a" else "–", modifier = Modifier.width(40.dp), color = Brand.pink,
             fontSize = if (bold) 18.sp else 14.sp, fontWeight = FontWeight.Black)
        Text(label, modifier = Modifier.weight(1f), color = if (bold) Brand.text else Brand.textMuted,
             fontSize = (if (bold) 15 else 13).sp, fontWeight = if (bold) FontWeight.Black else FontWeight.Medium,
             textAlign = TextAlign.Center)
        Text(if (visible) "$b" else "–", modifier = Modifier.width(40.dp), color = Brand.blue,
             fontSize = if (bold) 18.sp else 14.sp, fontWeight = FontWeight.Black, textAlign = TextAlign.End)
    }
}

/**
 * A rounded, tappable label. Selected pills are filled pink with white text;
 * unselected ones use the soft panel colour with muted text.
 */
@Composable
private fun Pill(text: String, selected: Boolean, onClick: () -> Unit) {
    val bg = if (selected) Brand.pink else Brand.panelSoft
    val fg = if (selected) Color.White else Brand.textMuted
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(bg)
            .clickableNoRipple(enabled = true, onClick = onClick)
            .padding(horizontal = Space.lg, vertical = 9.dp)
    ) {
        Text(text, color = fg, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
    }
}

// Wrapping row of selectable pills; the pill at `selected` is highlighted.
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun PillGrid(labels: List<String>, selected: Int, onSelect: (Int) -> Unit) {
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(Space.sm),
        verticalArrangement = Arrangement.spacedBy(Space.sm)
    ) {
        labels.forEachIndexed { index, label ->
            val chosen = index == selected
            // Both branches pass a Brush, the unselected one a flat one-colour gradient, so a
            // single background(Brush) call covers either state.
            val baseModifier = Modifier
                .clip(RoundedCornerShape(50))
                .background(
                    if (chosen) glamGradient
                    else Brush.horizontalGradient(listOf(Brand.panelSoft, Brand.panelSoft))
                )
            Box(
                modifier = baseModifier
                    .clickableNoRipple(true) { onSelect(index) }
                    .padding(horizontal = Space.lg, vertical = 10.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    label,
                    color = if (chosen) Color.White else Brand.textMuted,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}

// Grid of scene swatches; the selected one gets a thicker gold border.
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun SceneGrid(selected: Int, onSelect: (Int) -> Unit) {
    // Each entry in backgrounds supplies the top and bottom colours for its tile gradient and a
    // name for the caption. The tapped index is reported through onSelect.
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        backgrounds.forEachIndexed { idx, bg ->
            val isSel = idx == selected
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Box(
                    modifier = Modifier
                        .size(60.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .background(Brush.verticalGradient(listOf(bg.top, bg.bottom)))
                        .border(
                            if (isSel) 3.dp else 1.dp,
                            if (isSel) Brand.gold else Color.White.copy(alpha = 0.15f),
                            RoundedCornerShape(14.dp)
                        )
                        .clickableNoRipple(true) { onSelect(idx) },
                )
                Spacer(Modifier.height(2.dp))
                Text(bg.name, fontSize = 9.sp, color = if (isSel) Brand.text else Brand.textFaint)
            }
        }
    }
}

/**
 * The handoff screen shows no character and offers only a Ready button, so the first player's look
 * stays off screen while the phone changes hands.
 */
@Composable
private fun HandoffScreen(nextName: String, onReady: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(Space.xxl),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text("🙈", fontSize = 72.sp)
        Spacer(Modifier.height(Space.lg))
        Text("Locked in!", fontSize = 26.sp, fontWeight = FontWeight.Black, color = Brand.text)
        Spacer(Modifier.height(Space.sm))
        Text("Pass the phone to $nextName",
            fontSize = 15.sp, color = Brand.textMuted, textAlign = TextAlign.Center)
        Spacer(Modifier.height(Space.sm))
        Text("NO PEEKING 👀", fontSize = 16.sp, fontWeight = FontWeight.Black, color = Brand.gold)
        Spacer(Modifier.height(Space.xxl))
        GlamButton("I'm $nextName — Ready! 🎀", onReady)
    }
}

// Small private helpers that each store a single incoming value into a Compose state holder.

private fun MimaAppText1(state: MutableState<String>, text: String) {
    state.value = text
}

private fun MimaAppText2(state: MutableState<String>, text: String) {
    state.value = text
}

private fun MimaAppInt1(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun MimaAppInt2(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun MimaAppInt3(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun MimaAppLook1(state: MutableState<Look>, value: Look) {
    state.value = value
}

private fun MimaAppLook2(state: MutableState<Look>, value: Look) {
    state.value = value
}

private fun MimaAppFloat1(state: MutableFloatState, value: Float) {
    state.floatValue = value
}

private fun MimaAppFloat2(state: MutableFloatState, value: Float) {
    state.floatValue = value
}

private fun MimaAppInt4(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun SetupText1(state: MutableState<String>, text: String) {
    state.value = text
}

private fun SetupText2(state: MutableState<String>, text: String) {
    state.value = text
}

private fun SetupInt1(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun SetupInt2(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun SetupInt3(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun StudioLook(state: MutableState<Look>, value: Look) {
    state.value = value
}

private fun StudioInt(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun StudioCat(state: MutableState<Cat>, value: Cat) {
    state.value = value
}

private fun RevealInt(state: MutableIntState, value: Int) {
    state.intValue = value
}
