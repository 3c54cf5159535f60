// Stand-in for Compose ui-tooling's ComposeViewAdapter (preview host view): its slot table record field and delayed-exception holder.
package androidx.compose.ui.tooling

class ComposeViewAdapter(context: android.content.Context) : android.widget.FrameLayout(context) {
    class DelayedException { val lock = Any(); var lastError: Throwable? = null }
    @JvmField val delayedException = DelayedException()
    @JvmField var slotTableRecord: Any? = null
    companion object { @JvmStatic fun hasDesignInfo(adapter: ComposeViewAdapter, group: Any?) = false }
}
