package com.lordavan.mima

/** The app's navigation screens. */
internal enum class Screen { MENU, SETUP, STUDIO, HANDOFF, REVEAL }
