/*
 * Builds the fixed roster of five characters, with exactly one per CharType, and maps each type to
 * the labels of its two editable zones.
 */
package com.lordavan.mima

val CHARACTERS = listOf(
    Character("luna", "Luna", CharType.GIRL, "Classic glam"),
    Character("leo", "Leo", CharType.BOY, "Cool & sharp"),
    Character("marina", "Marina", CharType.MERMAID, "Ocean royalty"),
    Character("mochi", "Mochi", CharType.CAT, "Kawaii cutie"),
    Character("stella", "Stella", CharType.UNICORN, "Magic sparkle"),
)

// Friendly names of the zones each character type owns
fun primaryZoneLabel(type: CharType) = when (type) {
    // Each when lists every CharType and has no else, so adding a type stops compilation until
    // both label functions cover it.
    CharType.GIRL, CharType.BOY -> "Hair"; CharType.MERMAID -> "Tail & Hair"
    CharType.CAT -> "Fur"; CharType.UNICORN -> "Mane"
}
fun secondaryZoneLabel(type: CharType) = when (type) {
    CharType.GIRL -> "Dress"; CharType.BOY -> "Shirt"; CharType.MERMAID -> "Shell top"
    CharType.CAT -> "Bow tie"; CharType.UNICORN -> "Collar"
}
