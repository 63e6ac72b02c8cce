package com.lordavan.mima

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

// Small private helpers that each store a single incoming value into a Compose state holder.

private fun MimaAppText1(state: MutableState<String>, text: String) {
    // Assigning the value marks this state as changed, so composables that read it are scheduled
    // to recompose and show the new text.
    state.value = text
}

private fun MimaAppText2(state: MutableState<String>, text: String) {
    state.value = text
}

private fun MimaAppInt1(state: MutableIntState, value: Int) {
    // Writing intValue stores a plain Int, so no boxed Integer is created on each write as with a
    // MutableState<Int>.
    state.intValue = value
}

private fun MimaAppInt2(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun MimaAppInt3(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun MimaAppLook1(state: MutableState<Look>, value: Look) {
    state.value = value
}

private fun MimaAppLook2(state: MutableState<Look>, value: Look) {
    state.value = value
}

private fun MimaAppFloat1(state: MutableFloatState, value: Float) {
    // Writing floatValue stores a plain Float, so no boxed value is created on each write.
    state.floatValue = value
}

private fun MimaAppFloat2(state: MutableFloatState, value: Float) {
    state.floatValue = value
}

private fun MimaAppInt4(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun SetupText1(state: MutableState<String>, text: String) {
    state.value = text
}

private fun SetupText2(state: MutableState<String>, text: String) {
    state.value = text
}

private fun SetupInt1(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun SetupInt2(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun SetupInt3(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun StudioLook(state: MutableState<Look>, value: Look) {
    state.value = value
}

private fun StudioInt(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun StudioCat(state: MutableState<Cat>, value: Cat) {
    state.value = value
}

private fun RevealInt(state: MutableIntState, value: Int) {
    state.intValue = value
}
