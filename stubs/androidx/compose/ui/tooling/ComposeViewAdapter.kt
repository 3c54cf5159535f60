// Stand-in for Compose ui-tooling's ComposeViewAdapter (preview host): only its slot table record field.
package androidx.compose.ui.tooling

class ComposeViewAdapter(context: android.content.Context) : android.widget.FrameLayout(context) {
    class DelayedException { val lock = Any(); var lastError: Throwable? = null }
    @JvmField val pfoG9i = DelayedException()
    @JvmField var aduE8t: Any? = null
}
