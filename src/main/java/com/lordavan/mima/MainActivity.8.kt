package com.lordavan.mima

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Wrapping row of circular colour swatches, optionally led by a clear swatch that reports -1;
// the tapped index is reported through onSelect.
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun SwatchGrid(colors: List<Color>, selected: Int, allowNone: Boolean, onSelect: (Int) -> Unit) {
    FlowRow(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        if (allowNone) {
            // Any negative selected, not just -1, rings this swatch in gold; when allowNone is
            // false, a negative selected leaves every swatch unmarked.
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
        // Indices count only entries of colors, so the leading clear swatch does not shift them; a
        // selected value outside colors' range marks no colour swatch.
        colors.forEachIndexed { i, c ->
            val sel = i == selected
            // The selected swatch gets a 3dp gold ring; the rest get a faint 1dp white ring.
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
