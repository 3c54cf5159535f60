// Stands in for Compose UI internals (accessibility manager, AndroidView's node factory, preview parameters, packed colors) and small hash and text helpers.
package io.actions

import android.content.Context
import androidx.compose.ui.node.LayoutNode

/** androidx.compose.ui.platform.AccessibilityManager. */
interface AccessibilityHolder
/** CompositionContext, SaveableStateRegistry and the node Owner. */
interface ComposeSlot
interface ComposeScope
interface ComposeOwner
/** ViewFactoryHolder: the node that hosts an Android view. */
class ComposeLayoutNode(context: Context, factory: Function1<Any?, Any?>, parent: ComposeSlot, registry: ComposeScope, compositeKeyHash: Int, owner: ComposeOwner) {
    val layoutNode = LayoutNode("AndroidView")
    /** AndroidViewHolder: its view, drawn into the canvas while isDrawing. */
    val view = android.view.View(context)
    @JvmField var isDrawing = false
    fun draw(canvas: android.graphics.Canvas) = view.draw(canvas)
}
/** Preview parameters: no provider gives any here. */
object ReflectionArgs { fun previewArguments(provider: Class<*>, index: Int): Array<Any?> = emptyArray() }
/** Color(Long) packed as Compose packs an sRGB colour, its equality, hash and text. */
object ColorPacking { fun packColor(argb: Long): Long = argb shl 32 }
object ColorOps { fun colorEquals(a: Long, b: Long) = a == b }
object ColorText { fun appendColor(color: Long, suffix: String, builder: StringBuilder) { builder.append("Color(#").append(java.lang.Long.toHexString(color ushr 32)).append(')').append(suffix) } }
object HashHelpers { @JvmStatic fun mixFloat(value: Float, hash: Int, multiplier: Int) = (value.hashCode() + hash) * multiplier }

