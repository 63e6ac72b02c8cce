/*
 * Runs the app on the desktop: main hands Launch to JUnit, and its Robolectric runner sets
 * MainActivity up, then idles Android's main looper every 16 ms, about one frame at 60 Hz, while
 * any AWT window is still displayable. Closing the last window ends that loop, and the activity is
 * paused, stopped and destroyed.
 */
package com.lordavan.mima

import android.os.Looper
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.awt.GraphicsEnvironment
import java.awt.Window
import kotlin.system.exitProcess

/**
 * The host's part, and no more: Robolectric builds and sets up MainActivity, Android's main looper
 * runs while its window is open, and the launch ends when the window is closed.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun run() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        while (Window.getWindows().any { it.isDisplayable }) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(16)
        }
        controller.pause().stop().destroy()
    }
}

fun main() {
    // Asked before Robolectric's runner can set java.awt.headless, so that the answer kept is the
    // display's own.
    GraphicsEnvironment.isHeadless()
    val result = JUnitCore.runClasses(Launch::class.java)
    result.failures.forEach { System.err.println(it.trace) }
    // The trace of each failure has gone to stderr, and the exit code, 0 or 1, tells the calling
    // shell whether the run passed.
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
