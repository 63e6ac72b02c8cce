package com.lordavan.mima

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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.lordavan.mima.ads.InterstitialController

/**
 * Flow runs MENU → SETUP → STUDIO (player 1) → HANDOFF → STUDIO (player 2) → REVEAL; STUDIO is
 * reused for both players, keyed by current.
 */
enum class Screen { MENU, SETUP, STUDIO, HANDOFF, REVEAL }

// Holds the game's remembered state and picks which screen to draw,
// wiring each screen's callbacks to that state.
@Composable
fun MimaApp() {

    // Safe cast; null when the context is not an Activity, which sends player 2's finish to the
    // fallback branch.
    val activity = LocalContext.current as? Activity

    // ===== Flow state =====
    var screen by remember { mutableStateOf(Screen.MENU) }

    var p1Name by remember { mutableStateOf("") }  // ⬅️ blank by default
    var p2Name by remember { mutableStateOf("") }  // ⬅️ blank by default

    var p1Char by remember { mutableIntStateOf(0) }
    // Starts player 2 on a different character than player 1; CHARACTERS needs at least three
    // entries for this default index to be valid.
    var p2Char by remember { mutableIntStateOf(2) }

    var seconds by remember { mutableIntStateOf(120) }

    var p1Look by remember { mutableStateOf(Look()) }
    var p2Look by remember { mutableStateOf(Look()) }

    // Final % choices
    var p1Frac by remember { mutableFloatStateOf(0f) }
    var p2Frac by remember { mutableFloatStateOf(0f) }

    // Either 1 or 2; every branch treats any value other than 1 as player 2.
    var current by remember { mutableIntStateOf(1) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(canvasGradient),
        contentAlignment = Alignment.TopStart
    ) {
        when (screen) {
            Screen.MENU -> MenuScreen(
                onNewGame = { screen = Screen.SETUP }
            )

            Screen.SETUP -> SetupScreen(
                p1Name = p1Name, p2Name = p2Name,
                p1Char = p1Char, p2Char = p2Char,
                seconds = seconds,
                onUpdate = { n1, n2, c1, c2, s ->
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
                val bannerSub = if (current == 1) p1Name else p2Name
                // A blank name falls back to "Player N", matching the banner title.
                val displayName = bannerSub.ifBlank { "Player $current" }

                StudioScreen(
                    currentPlayer = current,
                    playerLabel = bannerTitle,
                    playerName = displayName,
                    selectedChar = CHARACTERS[if (current == 1) p1Char else p2Char],
                    seconds = seconds,
                    seed = if (current == 1) p1Look else p2Look,
                    onBuildFinal = { look, fraction ->
                        if (current == 1) {
                            // Player 1's result is stored before handoff so player 2's turn cannot
                            // overwrite it.
                            p1Look = look
                            p1Frac = fraction
                            // Move to handoff for Player 2
                            screen = Screen.HANDOFF
                        } else {
                            p2Look = look
                            p2Frac = fraction

                            // Show an interstitial if one is ready, then go to the reveal
                            activity?.let { act ->
                                InterstitialController.showIfReady(act) {
                                    // Navigation lives only inside the callback, so the reveal
                                    // appears when the controller invokes it, not when showIfReady
                                    // returns.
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

            Screen.HANDOFF -> {
                val next = p2Name.ifBlank { "Player 2" }
                HandoffScreen(
                    nextPlayerName = next,
                    onContinue = {
                        current = 2
                        screen = Screen.STUDIO
                    }
                )
            }

            Screen.REVEAL -> {
                val displayP1 = p1Name.ifBlank { "Player 1" }
                val displayP2 = p2Name.ifBlank { "Player 2" }

                RevealScreen(
                    p1Name = displayP1,
                    p2Name = displayP2,
                    p1Char = CHARACTERS[p1Char],
                    p2Char = CHARACTERS[p2Char],
                    p1Look = p1Look,
                    p2Look = p2Look,
                    p1Fact = p1Frac,
                    p2Fact = p2Frac,
                    onPlayAgain = { screen = Screen.SETUP },
                    onMainMenu = { screen = Screen.MENU }
                )
            }
        }
    }
}
