package com.lordavan.mima

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Shows the swatch or pill grid for the chosen category and reports each pick back as a new Look.
@Composable
private fun Palette(cat: Cat, look: Look, onLook: (Look) -> Unit) {
    // Each pick copies the current Look and changes one field, so choices in other categories stay
    // as they were.
    when (cat) {
        Cat.HAIR -> SwatchGrid(hairColors, look.hair, false, { onLook(look.copy(hair = it)) })
        Cat.OUTFIT -> SwatchGrid(outfitColors, look.outfit, false, { onLook(look.copy(outfit = it)) })
        Cat.SKIN -> SwatchGrid(skinTones, look.skin, false, { onLook(look.copy(skin = it)) })
        Cat.EYES -> SwatchGrid(eyeColors, look.eyeColor, false, { onLook(look.copy(eyeColor = it)) })
        Cat.SHADOW -> SwatchGrid(eyeshadowColors, look.eyeshadow, true, { onLook(look.copy(eyeshadow = it)) })
        Cat.LINER -> PillGrid(linerStyles, look.liner, { onLook(look.copy(liner = it)) })
        Cat.LASHES -> PillGrid(lashStyles, look.lashes, { onLook(look.copy(lashes = it)) })
        // Lips stacks the colour swatches and the finish pills in one column.
        Cat.LIPS -> Column {
            SwatchGrid(lipColors, look.lip, true, { onLook(look.copy(lip = it)) })
            // The Finish pills appear only while look.lip is zero or more. A negative lip index
            // hides them, but lipFinish keeps its last value in the Look.
            if (look.lip >= 0) {
                Spacer(Modifier.height(Space.md))
                SectionLabel("Finish")
                Spacer(Modifier.height(Space.sm))
                PillGrid(lipFinishes, look.lipFinish, { onLook(look.copy(lipFinish = it)) })
            }
        }
        Cat.BLUSH -> SwatchGrid(blushColors, look.blush, true, { onLook(look.copy(blush = it)) })
        Cat.GEMS -> PillGrid(gemStyles, look.gems, { onLook(look.copy(gems = it)) })
        Cat.CROWN -> PillGrid(headAccessories, look.headAcc, { onLook(look.copy(headAcc = it)) })
        Cat.SCENE -> SceneGrid(look.background, { onLook(look.copy(background = it)) })
        Cat.EFFECT -> PillGrid(effects, look.effect, { onLook(look.copy(effect = it)) })
    }
}
