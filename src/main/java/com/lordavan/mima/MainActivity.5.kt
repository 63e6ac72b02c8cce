package com.lordavan.mima

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Stateless picker: the caller owns name and charIdx and must feed back what onName and onChar
 * report, or the field and the highlight will not change.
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
        Spacer(Modifier.height(Space.sm))

        // Name field (free text).
        OutlinedTextField(
            value = name,
            onValueChange = { onName(it) },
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
            // Selection is by position in CHARACTERS, so onChar reports an index. A charIdx
            // outside the list highlights no tile.
            CHARACTERS.forEachIndexed { i, c ->
                val selected = i == charIdx
                Column(
                    modifier = Modifier.clickableNoRipple(true) { onChar(i) },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The border is always 2.dp and only turns transparent when unselected, so a
                    // tile keeps its size when picked and the row does not shift. Clipping before
                    // the background keeps its corners rounded like the border.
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
                    Spacer(Modifier.height(4.dp))
                    // The label also takes the accent colour, so the choice shows below the tile
                    // as well as on its border.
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
