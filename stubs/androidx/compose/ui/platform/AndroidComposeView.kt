// Stand-in for Compose UI's AndroidComposeView, its AndroidViewsHandler and accessibility delegate (obfuscated members), only so the interop kinds compile.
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

class AndroidComposeView(context: Context) : ViewGroup(context) {
    @get:JvmName("getAndroidViewsHandler\$ui_release") val androidViewsHandler = AndroidViewsHandler(context)
    /** previousMotionEvent, relayoutTime, resendMotionEventRunnable */
    @JvmField var W2Tqmr: android.view.MotionEvent? = null
    @JvmField var pvzzhQ = 0L
    @JvmField val c = Runnable {}
    companion object { @JvmStatic fun iXT2ys(view: AndroidComposeView): Any = Unit }
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {}
}

class AndroidComposeViewAccessibilityDelegateCompat(@JvmField val eMAFuu: View) {
    /** focusedVirtualViewId */
    @JvmField var eoIW8F = 0
    /** currentlyFocusedANI */
    @JvmField var Xw0xTv: AccessibilityNodeInfo? = null
    @JvmField val NQ27es = HashMap<Int, Any>()
    @JvmField val ZALVvz = HashMap<Int, Any>()
    /** semanticsNodeIdToAccessibilityVirtualNodeId */
    fun o84dkI(id: Int): Int = id
    /** currentSemanticsNodes */
    fun hbmwqv(): Map<Int, Any?> = emptyMap()
    /** boundsInScreen */
    fun njVAPW(node: Any): Rect = Rect()
    /** sendSubtreeChangeAccessibilityEvents */
    fun aduE8t(node: LayoutNode) {}
}
