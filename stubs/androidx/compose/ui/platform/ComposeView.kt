// Stand-in for Compose UI's ComposeView and AbstractComposeView: composes when attached, recomposes after state writes, exposes the node tree.
package androidx.compose.ui.platform

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.node.LayoutNode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class AbstractComposeView @JvmOverloads constructor(context: Context, attrs: android.util.AttributeSet? = null) : ViewGroup(context, attrs) {
    private var composer: Composer? = null
    private var scope: CoroutineScope? = null
    private var pending = false
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Any state write anywhere schedules one whole recomposition of this view on the main thread,
     * while Compose recomposes only scopes that read the changed state.
     */
    private val listener: () -> Unit = {
        if (!pending) {
            pending = true
            handler.post { pending = false; recompose() }
        }
    }

    abstract fun Content(composer: Composer, changed: Int)

    /** The tree of the last composition. */
    val root: LayoutNode get() = composer?.root ?: LayoutNode("Root")

    fun recompose() {
        composer?.compose { c, changed -> Content(c, changed) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val s = MainScope()
        scope = s
        composer = Composer(context, s)
        Recomposer.register(listener)
        recompose()
    }

    override fun onDetachedFromWindow() {
        Recomposer.unregister(listener)
        scope?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {}
}

class ComposeView @JvmOverloads constructor(context: Context, attrs: android.util.AttributeSet? = null) : AbstractComposeView(context, attrs) {
    private var content: (Composer, Int) -> Unit = { _, _ -> }

    fun setContent(content: (Composer, Int) -> Unit) {
        this.content = content
        if (isAttachedToWindow) recompose()
    }

    fun setContent(content: androidx.compose.runtime.internal.ComposableLambdaImpl) = setContent { c, changed -> content.invoke(c, changed); Unit }

    override fun Content(composer: Composer, changed: Int) = content(composer, changed)
}

/** The attach listener ViewCompositionStrategy installs: it disposes the composition when the view detaches. */
open class DisposeOnDetachListener : View.OnAttachStateChangeListener {
    /**
     * Both callbacks are empty, so nothing is disposed, while the real listener disposes the
     * composition on detach.
     */
    override fun onViewAttachedToWindow(v: View) {}
    override fun onViewDetachedFromWindow(v: View) {}
}
