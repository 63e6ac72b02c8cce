/*
 * Defines the fixed choice lists that a look selects from by index, and turns a look's indexes
 * into actual colors. Color lists are built from ARGB longs mapped through Color, and style lists
 * are plain names. The helper functions below read one Look each and return a color, or null for
 * optional layers. appliedColors collects those results into one ordered list.
 */
package com.lordavan.mima

import androidx.compose.ui.graphics.Color

// ── Shared palette catalogs ─────────────────────────────────────────────────
val skinTones = listOf(0xFFF6D9C0, 0xFFF0C39E, 0xFFE3A977, 0xFFCB8E5E, 0xFFA9714B, 0xFF8A5A3B, 0xFF6B4329, 0xFFF8E0D6).map { Color(it) }
val hairColors = listOf(0xFF2B2B33, 0xFF5A3A29, 0xFF8A5A2B, 0xFFD9A441, 0xFFF1D08A, 0xFFFF6FA5, 0xFFB06CFF, 0xFF5C8BFF, 0xFF38C7C7, 0xFF5BD17B, 0xFFFF8A5C, 0xFFE0E0E8, 0xFFE94F8A, 0xFFFFFFFF).map { Color(it) }
val eyeColors = listOf(0xFF5A3A29, 0xFF3E78D6, 0xFF3FA66A, 0xFF7A8B57, 0xFF8A8A8A, 0xFFC9892F, 0xFF9B59B6, 0xFFEC6FA0, 0xFF2BB6B6, 0xFFD64545).map { Color(it) }
val eyeshadowColors = listOf(0xFFE7A7C7, 0xFFB983D6, 0xFF8AA6E8, 0xFF6FD0D0, 0xFFF0C27A, 0xFFF08AA0, 0xFFC99BE0, 0xFF7FB5E6, 0xFF8AD6B0, 0xFFE8A07A, 0xFF9AA0C0, 0xFF5A4A6A).map { Color(it) }
val lipColors = listOf(0xFFD64161, 0xFFB23A6E, 0xFFF0805A, 0xFFC98A7A, 0xFFE96FA0, 0xFF8E3B5A, 0xFFE85C3A, 0xFF7A2E4A, 0xFFD98AA0, 0xFFF0A07A, 0xFFB0506E, 0xFF5A2E3A).map { Color(it) }
val blushColors = listOf(0xFFF1A0B0, 0xFFF6B894, 0xFFF08A8A, 0xFFE57FA0, 0xFFF0C0A0, 0xFFD98AB0, 0xFFF6A8C0, 0xFFE89A86).map { Color(it) }
val outfitColors = listOf(0xFFFF6FA5, 0xFF5C8BFF, 0xFFB06CFF, 0xFF38C7C7, 0xFF5BD17B, 0xFFFFC24B, 0xFFFF8A5C, 0xFFEC6FA0, 0xFF7A6BEA, 0xFFE0E0E8, 0xFF2B2B33, 0xFFF1D08A).map { Color(it) }
/**
 * Two top-level vals share this line, and accentGold reads Brand.gold, so changing the brand gold
 * also changes the crown and tiara color.
 */
val gemColor = Color.White; val accentGold = Brand.gold

/**
 * Each background's position in this list is its index.
 */
val backgrounds = listOf(
    Background("Studio Rose", Color(0xFF3A2350), Color(0xFF6E3A6B)),
    Background("Ocean", Color(0xFF123A52), Color(0xFF1E7E8C)),
    Background("Sunset", Color(0xFF5A2A4A), Color(0xFFC85A6A)),
    Background("Garden", Color(0xFF1E4A38), Color(0xFF4AA06A)),
    Background("Galaxy", Color(0xFF1A1450), Color(0xFF6A3AB0)),
    Background("Cloud Nine", Color(0xFF2A3A6A), Color(0xFF6A8AD0)),
    Background("Candy", Color(0xFF5A2A52), Color(0xFFB05A9A)),
    Background("Spotlight", Color(0xFF161224), Color(0xFF3A2E5A)),
)

/**
 * In lashStyles and lipFinishes, index 0 is a real style, while the liner, accessory, gem and
 * effect lists use index 0 for None.
 */
val lashStyles = listOf("Natural", "Long", "Doll", "Dramatic", "Wispy")
val linerStyles = listOf("None", "Natural", "Cat Wing", "Bold", "Double Wing")
val lipFinishes = listOf("Matte", "Glossy", "Glitter")
val headAccessories = listOf("None", "Crown", "Tiara", "Flower", "Bow", "Headband")
val gemStyles = listOf("None", "Hearts", "Stars", "Jewels")
val effects = listOf("None", "Sparkles", "Hearts", "Stars", "Bubbles")

// Starting look
val DEFAULT_LOOK = Look()

// Color helpers resolved from the current Look; a negative index means "not applied".
fun skinColor(l: Look) = skinTones[l.skin]
/**
 * These four helpers index without a guard, and each list has its own length, so an index outside
 * 0 until size throws IndexOutOfBoundsException.
 */
fun hairColor(l: Look) = hairColors[l.hair]
fun eyeColorOf(l: Look) = eyeColors[l.eyeColor]
fun outfitColor(l: Look) = outfitColors[l.outfit]
/**
 * Any negative value returns null, not just -1, but a value at or past the list size still throws.
 */
fun eyeshadowColor(l: Look) = if (l.eyeshadow >= 0) eyeshadowColors[l.eyeshadow] else null
fun lipColor(l: Look) = if (l.lip >= 0) lipColors[l.lip] else null
fun blushColor(l: Look) = if (l.blush >= 0) blushColors[l.blush] else null

/** Every color the look currently uses. */
fun appliedColors(l: Look): List<Color> = buildList {
    // The four base colors always come first and in this order, and duplicates are kept. For
    // example, hair index 5 and outfit index 0 hold the same value, and both are added. The list
    // runs from 4 to 9 colors. A look with lip 2 applied, negative eyeshadow and blush, gems 0 and
    // headAcc 1 gives six colors that end with lipColors[2] and then gold.
    add(skinColor(l)); add(hairColor(l)); add(eyeColorOf(l)); add(outfitColor(l))
    eyeshadowColor(l)?.let { add(it) }
    lipColor(l)?.let { add(it) }
    blushColor(l)?.let { add(it) }
    // Any gems index above 0 (a gemStyles entry other than None) adds the single white gem color.
    if (l.gems > 0) add(gemColor)
    // Indexes 1 and 2 are Crown and Tiara in headAccessories; other accessories add no color.
    if (l.headAcc == 1 || l.headAcc == 2) add(accentGold)
}
