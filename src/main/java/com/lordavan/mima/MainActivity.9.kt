package com.lordavan.mima

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

// Reveal screen: plays the score reveal one row at a time, then shows the winner, the grades and the buttons.
@Composable
private fun RevealScreen(
    p1Name: String, p2Name: String,
    p1Char: Char?, p2Char: Char?,
    p1Look: Look, p2Look: Look,
    p1Frac: Float, p2Frac: Float,
    onAgain: () -> Unit, onHome: () -> Unit
) {
    // remember has no keys, so the results are computed once per composition; new look or fraction
    // arguments are not re-judged here.
    val r1 = remember { judge(p1Look, p1Frac) }
    val r2 = remember { judge(p2Look, p2Frac) }
    val winner = remember { decideWinner(r1, r2) }
    // Progressive reveal: contestants → 5 metric rows → total → winner banner
    var phase by remember { mutableIntStateOf(0) }
    // Seven ticks of 380 ms put the banner on screen about 2.66 s after entry. Phase 1–5 opens the
    // metric rows, 6 the total and 7 the banner. Keyed on Unit, so it restarts only when this
    // screen re-enters composition.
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
            // Only the card whose index matches winner gets the winning flag; on a tie neither
            // does.
            ContestantCard(p1Name, p1Char, p1Look, r1, winner == 1, Brand.pink, Modifier.weight(1f))
            ContestantCard(p2Name, p2Char, p2Look, r2, winner == 2, Brand.blue, Modifier.weight(1f))
        }

        Spacer(Modifier.height(Space.lg))
        GlassPanel {
            ScoreRow("Color Richness", r1.scores.richness, r2.scores.richness, phase >= 1)
            ScoreRow("Color Harmony", r1.scores.harmony, r2.scores.harmony, phase >= 2)
            ScoreRow("Completeness", r1.scores.completeness, r2.scores.completeness, phase >= 3)
            ScoreRow("Accessory Game", r1.scores.accessory, r2.scores.accessory, phase >= 4)
            ScoreRow("Creativity", r1.scores.creativity, r2.scores.creativity, phase >= 5)
            Spacer(Modifier.height(Space.sm))
            Box(Modifier.fillMaxWidth().height(1.dp).background(Brand.hairline))
            Spacer(Modifier.height(Space.sm))
            ScoreRow("TOTAL", r1.scores.total, r2.scores.total, phase >= 6, emphasized = true)
        }

        Spacer(Modifier.height(Space.lg))
        // Gated on the last loop value, so the banner never appears before the TOTAL row.
        AnimatedVisibility(visible = phase >= 7, enter = fadeIn() + scaleIn(initialScale = 0.85f)) {
            Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                // Any winner value other than 1 or 2 is shown as a tie.
                Text(
                    when (winner) { 1 -> "👑 $p1Name wins!"; 2 -> "👑 $p2Name wins!"; else -> "👑👑 It's a tie!" },
                    color = Brand.gold, fontSize = 26.sp, fontWeight = FontWeight.Black, textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(Space.sm))
                Row(horizontalArrangement = Arrangement.spacedBy(Space.lg), verticalAlignment = Alignment.Top) {
                    // Grades follow the card order, player 1 on the left.
                    Text(r1.grade, color = Brand.textMuted, fontSize = 11.sp)
                    Text(r2.grade, color = Brand.textMuted, fontSize = 11.sp)
                }
            }
        }

        Spacer(Modifier.height(Space.lg))
        // The buttons are not gated on phase, so players can leave or replay before the reveal
        // finishes.
        GlamButton("Play Again 🎀", onClick = onAgain)
        Spacer(Modifier.height(Space.sm))
        GhostButton("Home", onClick = onHome)
        Spacer(Modifier.height(Space.xl))
    }
}
