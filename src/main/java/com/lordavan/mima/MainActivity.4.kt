package com.lordavan.mima

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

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
    // remember without keys reads these parameters only on first composition, so later changes to
    // p1Name and the rest from the caller do not reset the local selections.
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
        // Each edit updates one field, then push() sends all five values, so the caller always
        // gets a full snapshot.
        PlayerPicker("Player 1", n1, c1, Brand.pink,
            { n1 = it; push() }, { c1 = it; push() })
        Spacer(Modifier.height(Space.lg))
        PlayerPicker("Player 2", n2, c2, Brand.blue,
            { n2 = it; push() }, { c2 = it; push() })
        Spacer(Modifier.height(Space.lg))

        SectionLabel("Time per player")
        Spacer(Modifier.height(Space.sm))
        Row(horizontalArrangement = Arrangement.spacedBy(Space.sm)) {
            // A pill shows as selected only when sec equals its value exactly, so any other
            // seconds value leaves none selected; for example, 180 / 60 gives "3m".
            listOf(90 to "Quick", 180 to "Normal", 300 to "Relaxed").forEach { (s, label) ->
                Pill("$label · ${s / 60}m", sec == s) { sec = s; push() }
            }
        }

        Spacer(Modifier.height(Space.xl))
        // onStart passes nothing, so the caller starts with whatever onChange last reported.
        GlamButton("Start Makeover 🎨", onStart)
        Spacer(Modifier.height(Space.sm))
        GhostButton("Back", onBack)
        Spacer(Modifier.height(Space.xl))
    }
}
