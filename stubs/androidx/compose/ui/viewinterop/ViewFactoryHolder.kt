// Stand-in for Compose UI's ViewFactoryHolder: the node that hosts an Android view.
package androidx.compose.ui.viewinterop

import android.content.Context
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.ui.node.LayoutNode
import io.actions.ComposeOwner

class ViewFactoryHolder(context: Context, factory: Function1<Any?, Any?>, parent: CompositionContext, registry: SaveableStateRegistry, compositeKeyHash: Int, owner: ComposeOwner) {
    val layoutNode = LayoutNode("AndroidView")
    /** AndroidViewHolder: its view, drawn into the canvas while isDrawing. */
    val view = android.view.View(context)
    @JvmField var isDrawing = false
    fun draw(canvas: android.graphics.Canvas) = view.draw(canvas)
}
