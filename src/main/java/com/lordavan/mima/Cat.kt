/*
 * Lists the editor's categories, each with a display label and an emoji icon.
 */
package com.lordavan.mima

/**
 * Declaration order sets each ordinal, and EFFECT's label is Sparkle.
 */
enum class Cat(val label: String, val icon: String) {
    SKIN("Skin", "🧑"), HAIR("Hair", "💇"), EYES("Eyes", "👁"),
    SHADOW("Shadow", "🎨"), LINER("Liner", "✒"), LASHES("Lashes", "🦋"),
    LIPS("Lips", "💋"), BLUSH("Blush", "🌸"), OUTFIT("Outfit", "👗"),
    GEMS("Gems", "💎"), CROWN("Crown", "👑"), SCENE("Scene", "🌅"),
    EFFECT("Sparkle", "✨"),
}
