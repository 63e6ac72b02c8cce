/*
 * Plays two games to the reveal: the first meets no loaded interstitial, and the second meets the
 * one the first game preloaded. Both must show the judge's verdict.
 */
package com.lordavan.mima

import org.junit.Test

class AdsTest : AppTest() {
    private fun playToTheReveal() {
        tap("Start Makeover")
        tap("Done")
        tap("Ready")
        tap("Done")
        shown("The Mima Judge says")
    }

    // Each test class runs in a JVM of its own (pom.xml), so InterstitialController starts with no ad.
    @Test
    fun playerTwosDoneReachesTheRevealWithNoAdAndWithAnAdPreloaded() {
        launch()
        tap("Play")
        playToTheReveal()
        // The way there preloaded the next ad, which this game's finish shows.
        tap("Play Again")
        playToTheReveal()
    }
}
