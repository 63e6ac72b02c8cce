/*
 * Pins the scoring rules of judge, decideWinner and the colour catalog to worked looks. Each test
 * builds Look values with copy or named arguments and reads one category of the scores, the combos
 * or the grade. The time left is given as a fraction, 0f for none and 1f for all. The trailing
 * comments give the count behind each expected score, such as how many distinct colour bands a
 * look has.
 */
package com.lordavan.mima

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class JudgeTest {
    // A look with the first k of the 13 judged zones changed from the default.
    private fun zones(k: Int): Look {
        val changes = listOf<(Look) -> Look>(
            { it.copy(skin = 1) }, { it.copy(hair = 1) }, { it.copy(eyeColor = 1) }, { it.copy(outfit = 1) },
            { it.copy(eyeshadow = 0) }, { it.copy(lip = 0) }, { it.copy(blush = 0) }, { it.copy(lashes = 1) },
            { it.copy(liner = 1) }, { it.copy(gems = 1) }, { it.copy(headAcc = 1) }, { it.copy(background = 1) },
            { it.copy(effect = 1) },
        )
        // fold starts from the default Look and applies each change to the result of the one
        // before, so zones(k) changes exactly the first k entries.
        return changes.take(k).fold(Look()) { look, change -> change(look) }
    }

    // Skin 7, eye 9, outfit 6 and lip 0 lie between 347° and 17.5°, across the 0/360 wrap.
    private val monochrome = Look(skin = 7, eyeColor = 9, outfit = 6, lip = 0)
    /**
     * Every judged zone changed; used for the capped creativity and for the top grade.
     */
    private val everything = zones(13)

    @Test
    fun richnessFollowsTheUniqueColourBands() {
        // Band counts of 3, 4, 6 and 8 score 6, 10, 14 and 17, so richness grows with distinct
        // bands but not in equal steps.
        assertEquals(6, judge(Look(hair = 5, outfit = 0), 0f).scores.richness) // 3: hair 5 is outfit 0
        assertEquals(10, judge(Look(), 0f).scores.richness) // 4
        assertEquals(14, judge(Look(eyeshadow = 0, lip = 0), 0f).scores.richness) // 6
        assertEquals(17, judge(Look(eyeshadow = 0, lip = 0, blush = 0, gems = 1, headAcc = 3), 0f).scores.richness) // 8
    }

    @Test
    fun harmonyScoresHueSpanSaturationAndLightness() {
        // Hue span 50° gives 6, uneven saturation 1, light and dark colours 4.
        assertEquals(11, judge(Look(), 0f).scores.harmony)
        // A 30° span across the wrap gives 8.
        assertEquals(16, judge(monochrome, 0f).scores.harmony)
    }

    @Test
    fun completenessCountsChangedZones() {
        // 2, 3, 6, 8 and 11 changed zones score 3, 7, 11, 15 and 20.
        assertEquals(3, judge(zones(2), 0f).scores.completeness)
        assertEquals(7, judge(zones(3), 0f).scores.completeness)
        assertEquals(11, judge(zones(6), 0f).scores.completeness)
        assertEquals(15, judge(zones(8), 0f).scores.completeness)
        assertEquals(20, judge(zones(11), 0f).scores.completeness)
    }

    @Test
    fun accessoriesCountHeadwearGemsEffectLinerAndLashes() {
        // Each look adds one kind to the last: headwear, gems, effect, liner, then lashes. The
        // default scores 2, and each addition adds 3 or 4, from 2 up to 20.
        val counts = listOf(Look(), Look(headAcc = 3), Look(headAcc = 3, gems = 2),
            Look(headAcc = 3, gems = 2, effect = 4), Look(headAcc = 3, gems = 2, effect = 4, liner = 2),
            Look(headAcc = 3, gems = 2, effect = 4, liner = 2, lashes = 3))
        assertEquals(listOf(2, 5, 8, 12, 16, 20), counts.map { judge(it, 0f).scores.accessory })
    }

    @Test
    fun monochromeSpansTheHueWrap() {
        assertTrue("🎯 Monochrome" in judge(monochrome, 0f).combos)
        assertFalse("🎯 Monochrome" in judge(Look(), 0f).combos) // span 50°
    }

    @Test
    fun roseGardenNeedsAFlowerLipAndBlushInARoseHue() {
        assertTrue("🌹 Rose Garden" in judge(Look(headAcc = 3, lip = 0, blush = 0), 0f).combos) // 347°
        assertTrue("🌹 Rose Garden" in judge(Look(headAcc = 3, lip = 2, blush = 0), 0f).combos) // 15°
        // Without blush, or with headAcc 1 in place of 3, the combo is withheld, so all three
        // parts are needed.
        assertFalse("🌹 Rose Garden" in judge(Look(headAcc = 3, lip = 0), 0f).combos)
        assertFalse("🌹 Rose Garden" in judge(Look(headAcc = 1, lip = 0, blush = 0), 0f).combos)
    }

    @Test
    fun speedDemonNeedsMoreThanHalfTheTimeLeft() {
        // The bound is strict: 0.51 of the time left qualifies, and exactly 0.5 does not.
        assertTrue("⚡ Speed Demon" in judge(Look(), 0.51f).combos)
        assertFalse("⚡ Speed Demon" in judge(Look(), 0.5f).combos)
        assertFalse("⚡ Speed Demon" in judge(Look(), 0f).combos)
    }

    @Test
    fun creativityIsCappedWhileEveryComboIsListed() {
        // Every zone changed with all the time left gives seven combos in this fixed order, while
        // creativity stops at 20.
        val result = judge(everything, 1f)
        assertEquals(20, result.scores.creativity)
        assertEquals(listOf("🌈 Rainbow Burst", "👁️ Lash & Liner", "💄 Full Glam Face", "👑 Crowned",
            "✨ Sparkle Max", "⚡ Speed Demon", "🚀 Full Send"), result.combos)
    }

    @Test
    fun gradeFollowsTheTotalBands() {
        // Totals of 29, 40, 59, 62 and 87 fall in five successive bands; glam's 59 against 62
        // shows that full time left adds 3 here.
        assertEquals("JUST GETTING STARTED 💪", judge(Look(), 1f).grade) // 29
        assertEquals("CREATIVE EXPLORER 🎨", judge(monochrome, 0f).grade) // 40
        val glam = Look(eyeshadow = 0, lip = 0, blush = 0, gems = 1, headAcc = 3)
        assertEquals("RISING STYLIST 🌟", judge(glam, 0f).grade) // 59
        assertEquals("SPARKLE STAR ⭐", judge(glam, 1f).grade) // 62
        assertEquals("STYLE ICON 💎", judge(everything, 0f).grade) // 87
    }

    @Test
    fun winnerIsDecidedByTotalThenCreativityThenHarmony() {
        // Only other, harmony and creativity are set, as the first, second and fifth scores; the
        // two between are 0.
        fun result(harmony: Int, creativity: Int, other: Int) =
            JudgeResult(CategoryScores(other, harmony, 0, 0, creativity), "", emptyList())
        // The result is 1 or 2 for the player who wins and 0 on a full tie.
        assertEquals(1, decideWinner(result(5, 5, 20), result(5, 5, 10)))
        assertEquals(2, decideWinner(result(10, 10, 10), result(10, 10, 20)))
        // This row and the next are expected to tie on total and be settled by creativity first,
        // then by harmony.
        assertEquals(2, decideWinner(result(10, 5, 10), result(5, 10, 10)))
        assertEquals(1, decideWinner(result(10, 5, 10), result(5, 5, 15)))
        assertEquals(0, decideWinner(result(5, 5, 5), result(5, 5, 5)))
    }

    @Test
    fun catalogLeavesOutColoursNotAppliedAndRejectsIndexesPastItsLists() {
        val plain = Look()
        assertNull(eyeshadowColor(plain)); assertNull(lipColor(plain)); assertNull(blushColor(plain))
        assertEquals(listOf(skinColor(plain), hairColor(plain), eyeColorOf(plain), outfitColor(plain)), appliedColors(plain))
        // With gems 3 and headAcc 2, the gem colour and gold are appended; headAcc 3 adds no
        // colour.
        assertEquals(appliedColors(plain) + listOf(gemColor, accentGold), appliedColors(Look(gems = 3, headAcc = 2)))
        assertEquals(appliedColors(plain), appliedColors(Look(headAcc = 3)))
        // An index equal to a list's size is one past its end, so the lookup throws rather than
        // wrapping or clamping.
        assertThrows(IndexOutOfBoundsException::class.java) { hairColor(Look(hair = hairColors.size)) }
        assertThrows(IndexOutOfBoundsException::class.java) { lipColor(Look(lip = lipColors.size)) }
    }
}
