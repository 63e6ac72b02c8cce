/*
 * Checks that every option in the catalog leaves a visible mark by comparing the pixels of
 * CharacterView drawn at 160 dp. For each character, a look with only a lip colour set is the
 * baseline. Each head accessory, gem style, effect, liner and lash style is then set alone, and
 * only an option equal to the baseline may draw the same pixels. Every lip finish after the first
 * must change the drawing, except on the cat.
 */
package com.lordavan.mima

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test

class CharacterViewTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun everyTypeDrawsEveryAccessoryGemEffectLinerLashAndFinish() {
        // One state drives the content, because the rule allows setContent only once; each draw
        // recomposes the same view.
        var shown by mutableStateOf(CHARACTERS[0] to Look())
        rule.setContent { Box(Modifier.size(160.dp).testTag("view")) { CharacterView(shown.first, shown.second) } }
        fun draw(char: Character, look: Look): List<Int> {
            shown = char to look
            // Captures the tagged box after the change, and as a list the pixel buffer compares by
            // equals.
            return rule.onNodeWithTag("view").captureToImage().toPixelMap().buffer.toList()
        }
        for (char in CHARACTERS) {
            // A lip colour is on, so that the finishes have lips to draw on.
            val plain = Look(lip = 0)
            val bare = draw(char, plain)
            val options = headAccessories.indices.map { plain.copy(headAcc = it) } +
                gemStyles.indices.map { plain.copy(gems = it) } +
                effects.indices.map { plain.copy(effect = it) } +
                linerStyles.indices.map { plain.copy(liner = it) } +
                lashStyles.indices.map { plain.copy(lashes = it) }
            for (look in options) {
                // An option that leaves the look as it was must draw the same pixels, which also
                // shows that a drawing repeats exactly.
                if (look == plain) assertEquals(bare, draw(char, look))
                else assertNotEquals("${char.name} $look", bare, draw(char, look))
            }
            // The first finish is left out of the check.
            for (finish in lipFinishes.indices.drop(1)) {
                val drawn = draw(char, plain.copy(lipFinish = finish))
                // The cat keeps its own mouth and takes no lipstick.
                if (char.type == CharType.CAT) assertEquals(bare, drawn) else assertNotEquals(bare, drawn)
            }
        }
    }
}
