// Stand-in for AndroidX's ComponentActivity, which no registry here serves: a plain Activity.
package androidx.activity

/**
 * Unlike AndroidX's class, it provides no lifecycle, ViewModel store or saved-state registry.
 */
open class ComponentActivity : android.app.Activity()
