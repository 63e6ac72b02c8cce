package com.lordavan.mima

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Grid of scene swatches; the selected one gets a thicker gold border.
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun SceneGrid(selected: Int, onSelect: (Int) -> Unit) {
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // A swatch's identity is its index in backgrounds, so reordering that list changes what a
        // stored selection points to; a selected value matching no index highlights nothing.
        backgrounds.forEachIndexed { idx, bg ->
            val isSel = idx == selected
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Border width changes with selection but the box stays 60dp, so selecting a
                // swatch never reflows the grid.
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
                // The label brightens with the same isSel check, so border and text always agree.
                Text(bg.name, fontSize = 9.sp, color = if (isSel) Brand.text else Brand.textFaint)
            }
        }
    }
}

/**
 * Full-screen pause between turns; nextName appears in both the prompt and the button.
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
        // onReady is the only way forward from this screen.
        GlamButton("I'm $nextName — Ready! 🎀", onReady)
    }
}
