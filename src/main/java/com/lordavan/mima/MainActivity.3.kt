package com.lordavan.mima

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lordavan.mima.ads.AdBanner

private fun readScreen(state: MutableState<Screen>) = state.value

private fun readFirstText(state: MutableState<String>) = state.value

private fun readSecondText(state: MutableState<String>) = state.value

private fun readFirstInt(state: MutableIntState) = state.intValue

private fun readSecondInt(state: MutableIntState) = state.intValue

private fun readThirdInt(state: MutableIntState) = state.intValue

private fun readFirstLook(state: MutableState<Look>) = state.value

private fun readSecondLook(state: MutableState<Look>) = state.value

private fun readFirstFloat(state: MutableFloatState) = state.floatValue

private fun readSecondFloat(state: MutableFloatState) = state.floatValue

private fun readFourthInt(state: MutableIntState) = state.intValue

@Composable
private fun MenuScreen(onPlay: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(Space.xl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This fixed gap holds even when no space is left over and both weighted spacers shrink to
        // zero.
        Spacer(modifier = Modifier.height(Space.xxl))
        // The weighted spacers here and below share the height left after fixed content in a 0.6 :
        // 1 ratio. With 320dp left over, 120dp goes above the title and 200dp below the row. This
        // keeps the title block above centre and pushes the button toward the bottom.
        Spacer(modifier = Modifier.weight(0.6f))
        Text("Mima", color = Color.White, fontSize = 56.sp, fontWeight = FontWeight.Black)
        // Clipping before the background gives the bar rounded ends. A 50 percent corner turns its
        // 6dp height into a pill.
        Box(
            modifier = Modifier.height(6.dp).width(120.dp)
                .clip(RoundedCornerShape(50)).background(glamGradient))
        Spacer(modifier = Modifier.height(Space.md))
        Text("Makeup Battle Studio", color = Brand.gold, fontSize = 16.sp, fontWeight = FontWeight.Bold, letterSpacing = 2.sp)
        Spacer(modifier = Modifier.height(Space.sm))
        Text("Style. Compete. Sparkle.", color = Brand.textMuted, fontSize = 14.sp)
        Spacer(modifier = Modifier.height(Space.xl))
        // The tiles are 96dp each, so the row scrolls sideways once CHARACTERS no longer fits the
        // width.
        Row(
            modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(Space.md),
            verticalAlignment = Alignment.Top,
        ) {
            for (ch in CHARACTERS) {
                Box(
                    modifier = Modifier.size(96.dp).clip(RoundedCornerShape(20.dp)).background(Brand.panel),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The character fills the whole clipped tile, so its corners follow the tile's
                    // 20dp rounding.
                    CharacterView(character = ch, look = demoLook(ch), modifier = Modifier.fillMaxSize())
                }
            }
        }
        Spacer(modifier = Modifier.weight(1f))
        GlamButton("✨  Play", onClick = onPlay)
        Spacer(modifier = Modifier.height(Space.md))
        Text("Two players · one phone · the Mima Judge decides",
            color = Brand.textFaint, fontSize = 12.sp, textAlign = TextAlign.Center)
        Spacer(modifier = Modifier.height(Space.lg))
        AdBanner()
    }
}

// Preset look shown for each character on the menu.
private fun demoLook(c: Character): Look = when (c.type) {
    CharType.GIRL -> Look(eyeshadow = 5, eyeColor = 1, sparkle = 0, blush = 0,
        highlighter = 0, lashes = 2, crown = 2)
    CharType.BOY -> Look(eyeshadow = 1, eyeColor = 1, sparkle = 1, lashes = 0)
    CharType.MERMAID -> Look(eyeshadow = 8, eyeColor = 8, sparkle = 3, blush = 4,
        highlighter = 6, bow = 2, crown = 1)
    CharType.CAT -> Look(eyeshadow = 11, eyeColor = 2, sparkle = 0, highlighter = 0,
        bow = 1, crown = 4)
    CharType.UNICORN -> Look(eyeshadow = 6, eyeColor = 6, sparkle = 2, blush = 4,
        highlighter = 5, bow = 2, magicHat = 1)
}
