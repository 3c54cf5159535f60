// Stands in for the library internals ActionDispatcher's kinds use (semantics, navigation options, touch interop, drawing, recomposer, channels, placement, typeface cache, window insets), only so they compile.
package io.actions

import android.view.View
import android.view.WindowInsets
import androidx.compose.runtime.MutableState
import androidx.navigation.NavDestination

// Semantics
interface PropertyReceiver { fun set(key: Any?, value: Any?) }
object NodeProperties { @JvmStatic fun setDescription(receiver: PropertyReceiver, description: String) = receiver.set("ContentDescription", description) }
object ActionKeys { @JvmField val BACKPRESSED: Any = "BackPressed" }
class LabeledAction(val label: String?, val action: Any?)

// Navigation options
class AnimOptions(@JvmField var enter: Int = -1, @JvmField var exit: Int = -1)
class NavOptionsScope(@JvmField val anim: AnimOptions = AnimOptions(), @JvmField var popUpToId: Int = -1, @JvmField var inclusive: Boolean = false)
class BackStackEntry(@JvmField val destination: NavDestination?)

// Touch interop
fun interface EventCallback { fun invoke(event: Any?): Any? }
class TouchInteropFilter(@JvmField val onTouchEvent: EventCallback)
class IntHolder(@JvmField var value: Int = 0)

// Drawing
class DpValue(@JvmField val value: Float)
object StrokeDimens { @JvmField val WIDTH = 2f }
object RingDimens { @JvmField val DIAMETER = 20f }
class StrokeStyle(val width: Float, val miter: Float, val cap: Int, val join: Int, val mask: Int)
object FillStyle
open class DrawingScope(private val density: Float = 1f) {
    open fun toPx(dp: Float) = dp * density
    /**
     * Draws nothing in this stub, whereas Compose's DrawScope.drawCircle paints the circle with
     * the given color, radius, center and style.
     */
    companion object { @JvmStatic fun drawCircle(scope: DrawingScope, color: Long, radius: Float, center: Long, style: Any, mask: Int) {} }
}

// Recomposer, flows and channels
class StateCell(private var value: Any?) {
    fun getValue() = value
    @Synchronized fun compareAndSet(expect: Any?, update: Any?): Boolean = (value == expect).also { if (it) value = update }
}
enum class RunnerState { ShutDown }
class ComposeRunner(@JvmField val state: StateCell) {
    @JvmField val lock = Any()
    @JvmField var closeCause: Throwable? = null
}
fun interface ValueSink { fun accept(value: Any?) }
class ValueList : ArrayList<Any?>()
class ValueSnapshot
class SnapshotPair(val previous: ValueSnapshot?, val next: ValueSnapshot?)
class SnapshotHolder(@JvmField val current: MutableState<Any?>)
class ScrollTarget
abstract class ScrollDispatcher(@JvmField val reversed: Boolean) { abstract fun dispatch(target: ScrollTarget, offset: Long, source: Int): Long }
class ClosedResult
interface BufferedQueue { fun close(cause: Throwable?, cancel: Boolean): Boolean; fun poll(): Any? }
class ChannelOwner(@JvmField val channel: BufferedQueue)
object UndeliveredHandlers { @JvmField val ON_UNDELIVERED: (Any?, Throwable?) -> Unit = { _, _ -> } }
class DeltaAccumulator(@JvmField var pendingDelta: Float = 0f)

// Placement
class PlacedItem
class LayerModifierNode(@JvmField val layerBlock: () -> Any?)
class PlacementHelper {
    companion object { @JvmStatic fun placeWithLayer(scope: PlacementHelper, item: PlacedItem, x: Int, y: Int, layer: () -> Any?, mask: Int) {} }
}

// Draw handlers, typeface cache
class DrawHandler
class HandlerList : ArrayList<DrawHandler>()
class CustomViewRoot(@JvmField val drawHandlers: HandlerList = HandlerList())
class DisposeActions(val kind: Int, val first: Any?, val second: Any?)
class RequestKey
interface LoadResult { fun isCacheable(): Boolean }
class SyncLock
class ResultCache : HashMap<RequestKey, LoadResult>()
class LockedCache(@JvmField val lock: SyncLock = SyncLock(), @JvmField val cache: ResultCache = ResultCache())

// Window insets
class EffectScope
open class InsetsListener : View.OnAttachStateChangeListener, View.OnApplyWindowInsetsListener {
    override fun onViewAttachedToWindow(v: View) = v.requestApplyInsets()
    override fun onViewDetachedFromWindow(v: View) {}
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets = insets
}
class WindowInsetsState(@JvmField val insetsListener: InsetsListener = InsetsListener()) { @JvmField var accessCount = 0 }
object ViewInsets {
    /**
     * Registers nothing in this stub, unlike ViewCompat.setWindowInsetsAnimationCallback, which
     * attaches the listener so the view receives inset animation events.
     */
    @JvmStatic fun setAnimationCallback(view: View, listener: InsetsListener) {}
}
