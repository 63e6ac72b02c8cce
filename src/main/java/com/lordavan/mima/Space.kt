package com.lordavan.mima

import androidx.compose.ui.unit.dp

/** Spacing scale on a 4dp grid. */
object Space {
    val xs = 4.dp
    val sm = 8.dp
    val md = 12.dp
    val lg = 16.dp
    val xl = 20.dp
    /**
     * Jumps from 20 to 28dp, skipping 24, but stays a multiple of 4.
     */
    val xxl = 28.dp
}
