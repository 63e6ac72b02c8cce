/*
 * Base for Robolectric Compose tests of the whole app, with the test clock stepped by hand. launch
 * composes MimaApp in a fixed-width box, with a fresh Activity as LocalContext and a registry held
 * here. recreate saves that registry, drops MimaApp for a frame and composes it again from the
 * saved map. tap, shown and gone match nodes by a substring of their text, so launch must come
 * first.
 */
package com.lordavan.mima

import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotMutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// MimaApp as the app joins it, with a Robolectric activity as LocalContext.
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @get:Rule
    val rule = createComposeRule()

    // Android's check: a Bundle takes a saved state only if what it holds is Serializable.
    private var registry by mutableStateOf(newRegistry(null))
    /**
     * While false, setContent composes nothing, which lets recreate take MimaApp out of
     * composition.
     */
    private var composed by mutableStateOf(true)
    private fun newRegistry(saved: Map<String, List<Any?>>?) =
        SaveableStateRegistry(saved) { it !is SnapshotMutableState<*> || it.value is java.io.Serializable }

    protected fun launch(width: Dp = 360.dp) {
        // Serves only as the Context that LocalContext provides; the activity shows nothing of its
        // own.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The studio's timer runs only as far as a test advances the clock.
        rule.mainClock.autoAdvance = false
        // A phone's width, so that the studio's palette has room below the character.
        rule.setContent {
            if (composed) CompositionLocalProvider(LocalContext provides activity, LocalSaveableStateRegistry provides registry) {
                Box(Modifier.width(width)) { MimaApp() }
            }
        }
        // With autoAdvance off, this frame is what runs the first composition before a test looks.
        rule.mainClock.advanceTimeByFrame()
    }

    // As when Android recreates the activity, on a rotation: MimaApp is built anew from what it saved.
    protected fun recreate() {
        // Saved first, while MimaApp is composed and its rememberSaveable entries are still
        // registered.
        val saved = registry.performSave()
        composed = false
        // One frame with MimaApp gone, so its remembered state is dropped and only the saved map
        // carries over.
        rule.mainClock.advanceTimeByFrame()
        // The new registry restores from the saved map when composition resumes on the next frame.
        registry = newRegistry(saved)
        composed = true
        rule.mainClock.advanceTimeByFrame()
    }

    /**
     * index picks among several matches in tree order; for example, 1 is the second node with that
     * text.
     */
    protected fun tap(text: String, index: Int = 0) {
        // The click action itself, so that tabs and buttons scrolled out of view take it too.
        rule.onAllNodesWithText(text, substring = true)[index].performSemanticsAction(SemanticsActions.OnClick)
        // The clock does not move by itself here, so 50 ms lets the click's recomposition run
        // before the next step.
        rule.mainClock.advanceTimeBy(50)
    }

    /**
     * Passes when at least one node contains the text, however many match.
     */
    protected fun shown(text: String) = rule.onAllNodesWithText(text, substring = true).onFirst().assertExists()
    /**
     * Fails if any node's text contains the substring.
     */
    protected fun gone(text: String) = rule.onNodeWithText(text, substring = true).assertDoesNotExist()
}
