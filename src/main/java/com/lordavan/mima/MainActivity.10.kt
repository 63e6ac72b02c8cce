package com.lordavan.mima

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
private fun ContestantCard(
    name: String, char: Character, look: Look, result: JudgeResult,
    isWinner: Boolean, accent: Color, modifier: Modifier = Modifier
) {
    // Non-winners still get a zero-width transparent border, so both cards share one modifier
    // chain and the same size.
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
        // The gap is added only when combos exist, so a card without combos has no trailing space.
        if (result.combos.isNotEmpty()) {
            Spacer(Modifier.height(4.dp))
            // At most three combos are listed; any beyond the third are not shown, which keeps
            // card heights bounded.
            result.combos.take(3).forEach { c ->
                Text(c, color = Brand.gold, fontSize = 10.sp, fontWeight = FontWeight.SemiBold,
                     textAlign = TextAlign.Center)
            }
        }
    }
}

/**
 * a is drawn left in pink and b right in blue. bold enlarges the row for totals.
 */
@Composable
private fun ScoreRow(label: String, a: Int, b: Int, visible: Boolean, bold: Boolean = false) {
    Row(Modifier.fillMaxWidth().padding(vertical = 5.dp), verticalAlignment = Alignment.CenterVertically) {
        // Hidden scores show a dash in the same fixed 40dp column, so revealing them does not
        // shift the label.
        Text(if (visible) "$a" else "–", modifier = Modifier.width(40.dp), color = Brand.pink,
             fontSize = if (bold) 18.sp else 14.sp, fontWeight = FontWeight.Black)
        Text(label, modifier = Modifier.weight(1f), color = if (bold) Brand.text else Brand.textMuted,
             fontSize = (if (bold) 15 else 13).sp, fontWeight = if (bold) FontWeight.Black else FontWeight.Medium,
             textAlign = TextAlign.Center)
        Text(if (visible) "$b" else "–", modifier = Modifier.width(40.dp), color = Brand.blue,
             fontSize = if (bold) 18.sp else 14.sp, fontWeight = FontWeight.Black, textAlign = TextAlign.End)
    }
}
