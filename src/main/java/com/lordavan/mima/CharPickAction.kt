/*
 * Invoking it calls the stored callback with its fixed index.
 */
package com.lordavan.mima

private class CharPickAction(
    private val onChar: (Int) -> Unit,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        onChar(index)
    }
}
