package com.lordavan.mima

// Per-category rating scores; total is their sum.
data class CategoryScores(
    val richness: Int, val harmony: Int, val completeness: Int, val accessory: Int, val creativity: Int,
) { val total get() = richness + harmony + completeness + accessory + creativity }
