/*
 * Groups the fixed colors for backgrounds, panels, accents and text, plus the app name, in one
 * singleton object that can be read from anywhere.
 */
package com.lordavan.mima

import androidx.compose.ui.graphics.Color

// ── Mima brand palette ──────────────────────────────────────────────────────
object Brand {
    val bg = Color(0xFF1A1230)
    val bgSoft = Color(0xFF241842)
    val panel = Color(0xFF2A1F4A)
    val panelSoft = Color(0xFF34275A)
    val hairline = Color(0xFF433368)
    val pink = Color(0xFFFF4F8B)
    val blue = Color(0xFF4F8BFF)
    val gold = Color(0xFFFFD86B)
    val mint = Color(0xFF7BE7C4)
    val text = Color(0xFFF6F2FF)
    val textMuted = Color(0xFFB3A9D6)
    val textFaint = Color(0xFF7E72A6)
    /**
     * Only the name can be const, because const allows only primitives and String, so the colors
     * stay plain vals.
     */
    const val name = "Mima"
}
