/*
 * Invoking it writes REVEAL into the given screen state, for places that expect a no-argument
 * callback.
 */
package com.lordavan.mima

import androidx.compose.runtime.MutableState

/**
 * Navigates to [Screen.REVEAL].
 */
private class RevealScreenAction(private val screen: MutableState<Screen>) : () -> Unit {
    override fun invoke() {
        screen.value = Screen.REVEAL
    }
}
