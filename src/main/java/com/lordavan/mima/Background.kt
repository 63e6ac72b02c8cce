/*
 * Pairs a display name with the top and bottom colors of one backdrop gradient.
 */
package com.lordavan.mima

import androidx.compose.ui.graphics.Color

data class Background(val name: String, val top: Color, val bottom: Color)
