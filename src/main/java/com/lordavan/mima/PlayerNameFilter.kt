package com.lordavan.mima

/** Passes on names of at most 12 characters. */
internal class PlayerNameFilter(private val onName: (String) -> Unit) : (String) -> Unit {
    override fun invoke(it: String) {
        // Input over 12 characters is dropped whole, not truncated, and onName isn't called.
        if (it.length <= 12) onName(it)
    }
}
