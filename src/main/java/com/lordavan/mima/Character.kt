/*
 * Describes one roster entry by its id, display name, CharType and tagline.
 */
package com.lordavan.mima

data class Character(val id: String, val name: String, val type: CharType, val tagline: String)
