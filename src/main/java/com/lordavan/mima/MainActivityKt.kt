package com.lordavan.mima

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A rounded, tappable label. Selected pills are filled pink with white text;
 * unselected ones use the soft panel colour with muted text.
 */
@Composable
private fun Pill(text: String, selected: Boolean, onClick: () -> Unit) {
    val bg = if (selected) Brand.pink else Brand.panelSoft
    val fg = if (selected) Color.White else Brand.textMuted
    // Clip comes before background so the fill takes the rounded shape, and padding comes after
    // the click handler so the padded area also takes taps. Fifty percent corners make the ends
    // fully round.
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
