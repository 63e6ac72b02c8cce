/*
 * Drives the app through whole games using the AppTest helpers. It covers the menu's tiles, the
 * setup screen's names, characters and time, the studio's zones and timer, the hand-off to player
 * 2, and the reveal's scores, winner and way back. Names go into the text fields in order, a lip
 * colour is the first clickable node without text, and the reveal is run out by advancing the
 * clock. A pixel check of the menu and a recreation mid-game round it off.
 */
package com.lordavan.mima

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.math.abs

class GameFlowTest : AppTest() {
    /**
     * The first two fields that take text are player 1's and player 2's names, in tree order.
     */
    private fun names(first: String, second: String) {
        val fields = rule.onAllNodes(hasSetTextAction())
        fields[0].performTextReplacement(first)
        fields[1].performTextReplacement(second)
        rule.mainClock.advanceTimeBy(50)
    }

    // The first lip colour: the swatches are the only clickable nodes without text.
    private fun pickLipColour() {
        tap("Lips")
        rule.onAllNodes(hasClickAction() and SemanticsMatcher("no text") { SemanticsProperties.Text !in it.config })[0]
            .performSemanticsAction(SemanticsActions.OnClick)
        rule.mainClock.advanceTimeBy(50)
    }

    // Through the score rows, one every 380 ms, to the banner.
    private fun revealAll() = rule.mainClock.advanceTimeBy(7 * 380 + 1000)

    @Test
    fun menuShowsTheTitleFiveCharactersAndPlay() {
        launch(600.dp) // the whole row of tiles in view
        rule.onNodeWithText("Mima").assertExists()
        shown("Makeup Battle Studio")
        // Each 96dp tile's centre is its character's face: skin, or fur for the cat.
        val row = rule.onNode(hasScrollAction()).captureToImage().toPixelMap()
        // Sampled at x = 108·i + 48, y = 48: a 96-wide tile plus a 12 gap per step puts each
        // centre 48 in, so the fifth tile is read at x = 480.
        val faces = (0 until 5).map { row[it * 108 + 48, 48] }
        val expected = CHARACTERS.map { if (it.type == CharType.CAT) hairColors[0] else skinTones[0] }
        faces.zip(expected).forEach { (face, colour) -> assertClose(colour, face) }
        tap("Play")
        shown("Players")
    }

    @Test
    fun setupTakesNamesCharactersAndTimeThenStartsPlayerOne() {
        launch()
        tap("Play")
        val first = rule.onAllNodes(hasSetTextAction())[0]
        // Thirteen letters are one too many, so the field keeps nothing and shows its placeholder;
        // the twelve typed next are kept.
        first.performTextReplacement("Abcdefghijklm")
        rule.mainClock.advanceTimeBy(50)
        first.assertTextEquals("Name", "") // the placeholder over an empty field
        first.performTextReplacement("Abcdefghijkl")
        rule.mainClock.advanceTimeBy(50)
        first.assertTextEquals("Abcdefghijkl")
        tap("Back")
        shown("Makeup Battle Studio")
        tap("Play")
        // The same name list appears once per player, so index 1 is player 2's choice.
        tap("Mochi", 0)
        tap("Leo", 1)
        // Quick is offered at 1:30, and the studio's clock then starts from that.
        shown("Quick · 1:30")
        tap("Quick")
        tap("Start Makeover")
        shown("Player 1")
        shown("Abcdefghijkl")
        shown("1:30")
        tap("Lips")
        // With no lip colour picked, the lip zone has no Finish row.
        gone("Finish")
    }

    @Test
    fun studioRelabelsZonesChangesTheLookAndEndsByDoneOrTime() {
        launch()
        tap("Play")
        tap("Marina", 0)
        tap("Mochi", 1)
        tap("Start Makeover")
        // The zone labels follow the character: Marina's for player 1 here, and Fur and Bow tie
        // for Mochi.
        shown("Tail & Hair"); shown("Shell top")
        pickLipColour()
        shown("Finish")
        // The ✕ takes the lip colour off, and Finish goes with it.
        tap("✕")
        gone("Finish")
        tap("Done")
        shown("Locked in!")
        tap("Ready")
        shown("Fur"); shown("Bow tie")
        // 180 000 ms is the 3:00 of Normal, so player 2's round runs out.
        rule.mainClock.advanceTimeBy(180_000)
        // The same look on both: player 1 was done early, player 2's round ran out with no bonus.
        revealAll()
        shown("Player 1 wins!")
    }

    @Test
    fun handoffNamesPlayerTwoAndStartsAFreshRound() {
        launch()
        tap("Play")
        tap("Start Makeover")
        // 30 s off the default 3:00 leaves 2:30.
        rule.mainClock.advanceTimeBy(30_000)
        shown("2:30")
        pickLipColour()
        tap("Done")
        shown("Pass the phone to Player 2")
        tap("Ready")
        shown("Player 2")
        shown("3:00") // Normal, the time that setup shows as chosen
        tap("Lips")
        gone("Finish")
    }

    @Test
    fun revealShowsNamesTotalsAndTheWinnerThenLeads() {
        launch()
        tap("Play")
        names("Ann", "Bob")
        tap("Start Makeover")
        tap("Done")
        shown("Pass the phone to Bob")
        tap("Ready")
        tap("Done")
        shown("Ann"); shown("Bob")
        // Both players press Done at once on a bare look, so each scores what judge gives Look()
        // with all the time left, 1f.
        val total = judge(Look(), 1f).scores.total.toString()
        // The total appears on 2 nodes before the rows run and on 4 after.
        rule.onAllNodesWithText(total).assertCountEquals(2)
        gone("tie")
        revealAll()
        rule.onAllNodesWithText(total).assertCountEquals(4)
        shown("It's a tie!")
        tap("Play Again")
        shown("Players")
        tap("Start Makeover")
        // In the second game only player 1 adds a lip colour, and that lifts Ann above Bob; Play
        // Again kept the names.
        pickLipColour()
        tap("Done")
        tap("Ready")
        tap("Done")
        revealAll()
        shown("Ann wins!")
        tap("Home")
        shown("Makeup Battle Studio")
    }

    @Test
    fun aGameOutlivesTheActivityBeingRecreated() {
        launch()
        tap("Play")
        names("Ann", "Bob")
        tap("Start Makeover")
        pickLipColour()
        rule.mainClock.advanceTimeBy(30_000)
        // A recreation mid-round must keep the name, the time left and the chosen lip colour,
        // which the Finish row then shows.
        recreate()
        shown("Ann"); shown("2:30")
        tap("Lips")
        shown("Finish")
        tap("Done")
        // A second recreation, on the hand-off screen, must restore that screen too.
        recreate()
        shown("Pass the phone to Bob")
    }

    /**
     * Red, green and blue must each be within 0.02, for example 0.50 against 0.515; alpha is not
     * compared.
     */
    private fun assertClose(expected: Color, actual: Color) {
        val channels = listOf(expected.red to actual.red, expected.green to actual.green, expected.blue to actual.blue)
        assertEquals("$expected vs $actual", true, channels.all { (e, a) -> abs(e - a) < 0.02f })
    }
}
