package com.lordavan.mima

/**
 * Character choices. Each field is an option index; fields defaulting to -1 use -1 for none.
 */
data class Look(
    val skin: Int = 0,
    val hair: Int = 0,
    val eyeColor: Int = 0,
    val outfit: Int = 0,
    val eyeshadow: Int = -1,   // -1 = none
    val lip: Int = -1,         // -1 = none
    val lipFinish: Int = 0,
    val blush: Int = -1,        // -1 = none
    val lashes: Int = 0,
    val liner: Int = 0,
    val gems: Int = 0,
    val headAcc: Int = 0,
    val background: Int = 0,
    val effect: Int = 0,
) : java.io.Serializable  // saved with the activity's state
