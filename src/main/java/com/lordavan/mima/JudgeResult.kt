/*
 * Holds a look's category scores, grade label and earned combo names.
 */
package com.lordavan.mima

data class JudgeResult(
    val scores: CategoryScores,
    val grade: String,
    val combos: List<String>
)
