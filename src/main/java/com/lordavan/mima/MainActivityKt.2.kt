package com.lordavan.mima

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Wrapping row of selectable pills; the pill at `selected` is highlighted.
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun PillGrid(labels: List<String>, selected: Int, onSelect: (Int) -> Unit) {
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(Space.sm),
        verticalArrangement = Arrangement.spacedBy(Space.sm)
    ) {
        // A selected index outside 0 until labels.size, such as -1, leaves every pill
        // unhighlighted; duplicate labels stay distinct because matching is by index.
        labels.forEachIndexed { index, label ->
            val chosen = index == selected
            // Clip runs before background so the fill follows the 50 percent corner shape. Both
            // branches pass a Brush, so the unselected fill is a two-stop gradient of one colour.
            val baseModifier = Modifier
                .clip(RoundedCornerShape(50))
                .background(
                    if (chosen) glamGradient
                    else Brush.horizontalGradient(listOf(Brand.panelSoft, Brand.panelSoft))
                )
            // Padding comes after the click modifier, so the padded area also receives taps.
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
