/*
 * Scores a Look in five categories, each capped at 20, and compares two scores. judge takes the
 * look's applied colors, changed zones and accessory count, and passes them to the point functions
 * and the combo checks. It bundles the results into CategoryScores, gives a grade from their
 * total, and lists the combo labels. decideWinner ranks two results by total, then creativity,
 * then harmony.
 */
package com.lordavan.mima

import androidx.compose.ui.graphics.Color

/**
 * Number of zones that completenessZones checks; only all 13 changed gets the top completeness
 * score outright.
 */
private const val TOTAL_ZONES = 13

/**
 * Converts RGB to HSL, with hue in degrees from 0 up to 360 and saturation and lightness on the
 * channels' 0..1 scale; greys (max == min) get hue and saturation 0.
 */
private fun Color.toHsl(): Triple<Float, Float, Float> {
    val max = maxOf(red, green, blue); val min = minOf(red, green, blue)
    val l = (max + min) / 2f
    if (max == min) return Triple(0f, 0f, l)
    val d = max - min
    val s = if (l > 0.5f) d / (2f - max - min) else d / (max + min)
    val h = 60f * when (max) {
        // Adding 6 wraps a negative sector into range, so a red-dominant color with green below
        // blue lands between 300 and 360 degrees.
        red -> ((green - blue) / d) + if (green < blue) 6f else 0f
        green -> ((blue - red) / d) + 2f
        else  -> ((red - green) / d) + 4f
    }
    return Triple(h, s, l)
}

/**
 * Population variance (divides by the count); an empty list gives 0.
 */
private fun variance(xs: List<Float>): Float {
    if (xs.isEmpty()) return 0f
    val mean = xs.average().toFloat(); return xs.map { (it - mean) * (it - mean) }.average().toFloat()
}

// Width of the smallest arc on the hue circle that contains all hues.
private fun hueSpan(hues: List<Float>): Float {
    if (hues.size < 2) return 0f
    val s = hues.sorted(); var maxGap = 0f
    for (i in 1 until s.size) maxGap = maxOf(maxGap, s[i] - s[i - 1])
    // The largest gap may be the wrap-around one from last to first; e.g. hues 10 and 350 have
    // inner gap 340 and wrap gap 20, so maxGap is 340 and the span is 20.
    return 360f - maxOf(maxGap, 360f - (s.last() - s.first()))
}

private fun richnessPoints(unique: Int): Int = when {
    unique <= 1 -> 2; unique <= 3 -> 6; unique <= 5 -> 10
    unique <= 7 -> 14; unique <= 9 -> 17; else -> 20
}

private fun harmonyPoints(colors: List<Color>): Int {
    if (colors.size < 2) return 6
    val hsls    = colors.map { it.toHsl() }
    // Near-grey colors are dropped only from the hue span, since their hue says little; saturation
    // variance and lightness still use every color.
    val filtered = hsls.filter { it.second > 0.15f }
    val hues    = filtered.map { it.first }
    // Fewer than two saturated hues scores a fixed 5, between the tight-span and wide-span tiers.
    val hp = when { hues.size < 2 -> 5; hueSpan(hues) <= 45f -> 8; hueSpan(hues) <= 90f -> 6; hueSpan(hues) <= 150f -> 4; else -> 2 }
    val sat = variance(hsls.map { it.second })
    val sp = when { sat < 0.02f -> 6; sat < 0.06f -> 4; sat < 0.12f -> 2; else -> 1 }
    val light = hsls.map { it.third }
    // Two points each for having a light, a dark and a mid-lightness color, up to 6.
    val cp = (if (light.any { it > 0.65f }) 2 else 0) + (if (light.any { it < 0.35f }) 2 else 0) + (if (light.any { it in 0.35f..0.65f }) 2 else 0)
    // Top scores are 8 + 6 + 6 = 20, so the cap matches the best case.
    return minOf(hp + sp + cp, 20)
}

private fun completenessZones(l: Look): Int {
    var c = 0
    // The first four zones count when they differ from DEFAULT_LOOK, the next three when set away
    // from -1, and the rest when nonzero.
    if (l.skin       != DEFAULT_LOOK.skin)     c++
    if (l.hair       != DEFAULT_LOOK.hair)     c++
    if (l.eyeColor   != DEFAULT_LOOK.eyeColor) c++
    if (l.outfit     != DEFAULT_LOOK.outfit)   c++
    if (l.eyeshadow  != -1)                    c++
    if (l.lip        != -1)                    c++
    if (l.blush      != -1)                    c++
    if (l.lashes     != 0)                     c++
    if (l.liner      != 0)                     c++
    if (l.gems       != 0)                     c++
    if (l.headAcc    != 0)                     c++
    if (l.background != 0)                     c++
    if (l.effect     != 0)                     c++
    return c
}

private fun completenessPoints(modified: Int): Int {
    // E.g. 5 of 13 gives 0.385 and 7 points, and 12 of 13 gives 0.923 and 20.
    val frac = modified.toFloat() / TOTAL_ZONES
    return when {
        modified == TOTAL_ZONES -> 20; frac <= 0.2f -> 3; frac <= 0.4f -> 7
        frac <= 0.6f -> 11; frac <= 0.8f -> 15; else -> 20
    }
}

/**
 * Counts only positive values, whereas completenessZones counts any nonzero value.
 */
private fun accessoryCount(l: Look): Int = (if (l.headAcc > 0) 1 else 0) +
    (if (l.gems > 0) 1 else 0) + (if (l.effect > 0) 1 else 0) +
    (if (l.liner > 0) 1 else 0) + (if (l.lashes > 0) 1 else 0)

private fun accessoryPoints(items: Int): Int = when (items) {
    0 -> 2; 1 -> 5; 2 -> 8; 3 -> 12; 4 -> 16; else -> 20
}

private fun combos(l: Look, doneEarlyFrac: Float, unique: Int,
                   accCount: Int, modified: Int): List<Pair<String, Int>> {
    val results = mutableListOf<Pair<String, Int>>()
    // Uses the same saturation filter as harmonyPoints, so greys cannot trigger Monochrome.
    val hues = appliedColors(l).map { it.toHsl() }
        .filter { it.second > 0.15f }.map { it.first }
    if (unique >= 7)                                                    results += "🌈 Rainbow Burst"  to 4
    if (hues.size >= 3 && hueSpan(hues) <= 40f)                        results += "🎯 Monochrome"     to 5
    if (l.lashes > 0 && l.liner > 0)                                   results += "👁️ Lash & Liner"   to 3
    if (l.eyeshadow >= 0 && l.lip >= 0 && l.blush >= 0)               results += "💄 Full Glam Face" to 4
    if (l.headAcc == 1 || l.headAcc == 2)                               results += "👑 Crowned"        to 3
    if (l.effect == 1 && l.gems > 0)                                    results += "✨ Sparkle Max"    to 4
    if (l.headAcc == 3 && l.lip >= 0 && l.blush >= 0) {
        // A null lip color becomes -1, which falls in neither rose hue range.
        val lipHue = lipColor(l)?.toHsl()?.first ?: -1f
        if (lipHue in 300f..360f || lipHue in 0f..20f)                 results += "🌹 Rose Garden"  to 5
    }
    if (l.background == 4 && l.effect == 3)                             results += "🌌 Night Sky"      to 4
    if (doneEarlyFrac > 0.5f)                                           results += "⚡ Speed Demon"   to 3
    if (modified == TOTAL_ZONES && accCount >= 3)                       results += "🚀 Full Send"      to 5
    return results
}

private fun grade(total: Int): String = when {
    total >= 90 -> "LEGENDARY GLAM ✨👑"; total >= 80 -> "STYLE ICON 💎"
    total >= 70 -> "GLAM QUEEN 👑";       total >= 60 -> "SPARKLE STAR ⭐"
    total >= 50 -> "RISING STYLIST 🌟";   total >= 40 -> "CREATIVE EXPLORER 🎨"
    else        -> "JUST GETTING STARTED 💪"
}

fun judge(look: Look, doneEarlyFrac: Float): JudgeResult {
    val colors   = appliedColors(look)
    val unique   = colors.distinct().size
    val modified = completenessZones(look)
    val accCount = accessoryCount(look)
    val combosEarned = combos(look, doneEarlyFrac, unique, accCount, modified)
    // Combo bonuses can sum past 20, so creativity is clipped.
    val creativity   = minOf(20, combosEarned.sumOf { it.second })
    val scores = CategoryScores(
        richnessPoints(unique),
        harmonyPoints(colors),
        completenessPoints(modified),
        accessoryPoints(accCount),
        creativity
    )
    return JudgeResult(scores, grade(scores.total), combosEarned.map { it.first })
}

/**
 * Returns 1 if a wins, 2 if b wins and 0 if total, creativity and harmony all tie.
 */
fun decideWinner(a: JudgeResult, b: JudgeResult): Int {
    if (a.scores.total != b.scores.total)
        return if (a.scores.total >= b.scores.total) 1 else 2
    if (a.scores.creativity != b.scores.creativity)
        return if (a.scores.creativity >= b.scores.creativity) 1 else 2
    if (a.scores.harmony != b.scores.harmony)
        return if (a.scores.harmony >= b.scores.harmony) 1 else 2
    return 0
}
