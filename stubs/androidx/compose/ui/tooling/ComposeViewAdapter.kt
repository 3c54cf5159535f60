// Stand-in for Compose ui-tooling's ComposeViewAdapter (preview host view): its slot table record field and delayed-exception holder.
package androidx.compose.ui.tooling

class ComposeViewAdapter(context: android.content.Context) : android.widget.FrameLayout(context) {
    class DelayedException { val lock = Any(); var lastError: Throwable? = null }
    @JvmField val pfoG9i = DelayedException()
    @JvmField var aduE8t: Any? = null
    companion object { /** hasDesignInfo. */ @JvmStatic fun ucbg53(adapter: ComposeViewAdapter, group: Any?) = false }
}
