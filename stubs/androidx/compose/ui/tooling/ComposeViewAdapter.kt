// Stand-in for Compose ui-tooling's ComposeViewAdapter (preview host): only its slot table record field.
package androidx.compose.ui.tooling

class ComposeViewAdapter {
    @JvmField var aduE8t: Any? = null
}
