// Stand-in for AndroidX's setContent: the content is shown in a phone-sized Compose desktop window
// titled with the activity's title, with LocalContext providing the activity.
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.awt.ComposeWindow
import androidx.compose.ui.platform.LocalContext
import java.awt.Dimension
import javax.swing.SwingUtilities
import javax.swing.WindowConstants

fun ComponentActivity.setContent(content: @Composable () -> Unit) {
    val activity = this
    SwingUtilities.invokeAndWait {
        // Each call opens a new window; AndroidX's setContent reuses the ComposeView that is
        // already set.
        ComposeWindow().apply {
            title = activity.title.toString()
            size = Dimension(412, 892)
            defaultCloseOperation = WindowConstants.DISPOSE_ON_CLOSE
            setContent { CompositionLocalProvider(LocalContext provides activity) { content() } }
            isVisible = true
        }
    }
}
