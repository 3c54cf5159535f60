// Stand-in for Compose UI's AndroidComposeView, its AndroidViewsHandler and accessibility delegate, only so the interop kinds compile.
package androidx.compose.ui.platform

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.ui.node.LayoutNode

class AndroidViewsHandler(context: Context) : ViewGroup(context) {
    val layoutNodeToHolder = HashMap<LayoutNode?, View>()
    val holderToLayoutNode = HashMap<View, LayoutNode>()
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {}
}

/**
 * onLayout and the resend runnable do nothing here, unlike Compose's view.
 */
class AndroidComposeView(context: Context) : ViewGroup(context) {
    @get:JvmName("getAndroidViewsHandler\$ui_release") val androidViewsHandler = AndroidViewsHandler(context)
    @JvmField var previousMotionEvent: android.view.MotionEvent? = null
    @JvmField var relayoutTime = 0L
    @JvmField val resendMotionEventRunnable = Runnable {}
    /** Runs the view's other no-argument callback (HoverDispatchLambda's other ids). */
    companion object { @JvmStatic fun runCallback(view: AndroidComposeView): Any = Unit }
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {}
}

class AndroidComposeViewAccessibilityDelegateCompat(@JvmField val view: View) {
    @JvmField var focusedVirtualViewId = 0
    @JvmField var currentlyFocusedANI: AccessibilityNodeInfo? = null
    @JvmField val pendingHorizontalScrollEvents = HashMap<Int, Any>()
    @JvmField val pendingVerticalScrollEvents = HashMap<Int, Any>()
    /**
     * No semantics nodes are reported and bounds are an empty Rect, unlike Compose's delegate.
     */
    val currentSemanticsNodes: Map<Int, Any?> get() = emptyMap()
    fun semanticsNodeIdToAccessibilityVirtualNodeId(id: Int): Int = id
    fun boundsInScreen(node: Any): Rect = Rect()
    fun notifySubtreeAccessibilityStateChangedIfNeeded(node: LayoutNode) {}
}
