// Stand-in for Compose for Android's AndroidView: the desktop Compose used here can't draw an
// Android view, so the view is created once and the modifier's space is held empty.
package androidx.compose.ui.viewinterop

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

@Composable
fun <T : View> AndroidView(factory: (Context) -> T, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // The view is never attached or measured, unlike in Android's AndroidView.
    remember(context) { factory(context) }
    Box(modifier)
}
