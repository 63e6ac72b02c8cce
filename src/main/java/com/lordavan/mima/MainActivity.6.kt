package com.lordavan.mima

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lordavan.mima.ads.AdBanner

import kotlinx.coroutines.delay

/** studio : minuterie de manche, aperçu du personnage et palette par catégorie. */
@Composable
private fun StudioScreen(
    roundKey: Int, playerTag: String, name: String, character: Character,
    seconds: Int, initial: Look,
    onDone: (Look, Float) -> Unit,
) {
    // Keyed on roundKey, so look, timer, tab and finished reset for each new round even if the
    // screen stays in composition.
    var look by remember(roundKey) { mutableStateOf(initial) }
    var timeLeft by remember(roundKey) { mutableIntStateOf(seconds) }
    var cat by remember(roundKey) { mutableStateOf(Cat.SKIN) }
    var finished by remember(roundKey) { mutableStateOf(false) }
    // If roundKey changes or the screen leaves composition, delay is cancelled and this effect
    // ends without calling onDone.
    LaunchedEffect(roundKey) {
        // The finished flag is shared with the Done button, so onDone runs at most once per round,
        // whichever comes first.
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
            // Example: 75 seconds left shows "1:15".
            val m = timeLeft / 60
            val s = timeLeft % 60
            // Turns pink for the last 15 seconds.
            Text("%d:%02d".format(m, s),
                color = if (timeLeft <= 15) Brand.pink else Brand.text,
                fontSize = 22.sp, fontWeight = FontWeight.Black)
            Spacer(Modifier.width(Space.md))
            // The bonus is the share of time left, e.g. 45 of 60 seconds gives 0.75; a timeout
            // gives 0.
            Box(
                clickableNoRipple(
                    Modifier.clip(RoundedCornerShape(50)).background(glamGradient), true
                ) { if (!finished) { finished = true; onDone(look, timeLeft.toFloat() / seconds) } }
                    .padding(horizontal = Space.lg, vertical = 10.dp),
            ) { Text("Done ✓", color = Color.White, fontSize = 14.sp,
                fontWeight = FontWeight.ExtraBold) }
        }
        Spacer(Modifier.height(Space.sm))
        // barre de minuterie
        Box(Modifier.fillMaxWidth().height(5.dp).clip(RoundedCornerShape(50))
            .background(Brand.panelSoft)) {
            // Same ratio as the bonus, so the bar shrinks from full width to empty as the round
            // runs.
            Box(
                Modifier.fillMaxWidth(timeLeft.toFloat() / seconds)
                    .fillMaxHeight().clip(RoundedCornerShape(50)).background(glamGradient),
            )
        }
        Spacer(Modifier.height(Space.md))

        // personnage (aperçu en direct)
        Box(Modifier.fillMaxWidth().clip(RoundedCornerShape(24.dp))) {
            CharacterView(character, look, Modifier.fillMaxWidth())
        }
        Spacer(Modifier.height(Space.md))

        // sélecteur de parties (tabs scrollables) + palette
        Row(
            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(Space.sm),
            verticalAlignment = Alignment.Top,
        ) {
            // Tabs follow the declaration order of Cat.
            Cat.values().forEach { c ->
                val sel = c == cat
                Column(
                    clickableNoRipple(
                        Modifier.clip(RoundedCornerShape(14.dp))
                            .background(if (sel) Brand.panel else Color.Transparent)
                            .border(1.5.dp, if (sel) Brand.pink else Color.Transparent,
                                    RoundedCornerShape(14.dp)), true
                    ) { cat = c }.padding(horizontal = 10.dp, vertical = 6.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(c.icon, fontSize = 18.sp)
                    Text(labelFor(c, character), color = if (sel) Brand.text else Brand.textMuted, fontSize = 9.sp)
                }
            }
        }
        Spacer(Modifier.height(Space.md))
        // weight(1f) gives the palette only the height left over, so it scrolls and the banner
        // stays below the controls.
        Box(Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState())) {
            Palette(cat, look) { look = it }
        }
        // bannière publicitaire sous les contrôles
        AdBanner(Modifier.padding(vertical = Space.sm))
    }
}

/**
 * Only HAIR and OUTFIT get labels that depend on the character type; other tabs use their fixed
 * label.
 */
private fun labelFor(c: Cat, char: Character) =
    when (c) {
        Cat.HAIR -> primaryZoneLabel(char.type)
        Cat.OUTFIT -> secondaryZoneLabel(char.type)
        else -> c.label
    }
