// Stand-ins for the library names of MultiCaseLambda's library cases (interop drawing, back handler, bring-into-view, drag and drop, lazy semantics, placement, livedata, drawer semantics, saveable keys, event routing, pre-draw listener).
package io.actions

import android.graphics.Canvas
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.MutableState
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.layout.PlacementScope
import androidx.compose.ui.unit.LayoutDirection
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

/** Compose's Canvas and its nativeCanvas. */
class DrawHostResolver(@JvmField val nativeCanvas: Canvas = Canvas())
class CallbackRemover(val kind: Int, val callback: OnBackPressedCallback)
/** Bring-into-view: the node's direction, its ScrollScope and the animation job. */
class ScrollState(@JvmField val isForward: Boolean)
fun interface ScrollConsumer { fun scrollBy(delta: Float): Float }
fun interface ScrollContinuation { fun cancel(cause: CancellationException) }
/** Drag and drop: a target node (its owner's manager is its own here), the drop flag, the found target. */
open class DragTarget { val dragAndDropManager = DragAndDropState(); open fun acceptDrop(event: DragAndDropEvent): Boolean = false }
class DragAndDropState { @JvmField val targets = HashSet<DragTarget>() }
class DragTargetOwner { @JvmField var dropped = false }
class DragTargetRef { @JvmField var target: DragTarget? = null }
enum class TraversalResult { ContinueTraversal, CancelTraversal }
object RecordReader { @JvmStatic fun hostOf(target: DragTarget) = target }
/** contains(positionInRoot): no layout here, so nothing contains it. */
object ResultKt {
    @JvmStatic fun contains(target: DragTarget, offset: Long) = false
    @JvmStatic fun callUndeliveredElementCatchingException(onUndelivered: (Any?) -> Any?, element: Any?, previous: ErrorInfo?): ErrorInfo? =
        try { onUndelivered(element); previous } catch (e: Throwable) { ErrorInfo(e) }
}
class ErrorInfo(cause: Throwable) : RuntimeException("Exception in undelivered element handler", cause)
/** Lazy layout semantics: the item count and scrollToItem. */
fun interface CountLambda { fun invoke(): Any? }
interface ItemCountHolder { val count: Int }
open class ScrollableListState { open fun scrollToItem(index: Int) {} }
class ScrollToIndexAction(val state: ScrollableListState, val index: Int, completion: Any?) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? { state.scrollToItem(index); return Unit }
}
/** Placement: a measured item, offsets in dp, density, padding, row/column data. */
fun interface PendingCallback { fun invokeWith(scope: PlacementScope) }
class PlacementParams(@JvmField val reversed: Boolean, @JvmField val xDp: Float, @JvmField val yDp: Float)
class RelativePlacementParams(@JvmField val reversed: Boolean, @JvmField val xDp: Float, @JvmField val yDp: Float)
interface DensityScope { fun toPx(dp: Float): Int }
open class DensityScopeImpl(val density: Float = 1f, val layoutDirection: LayoutDirection = LayoutDirection.Ltr) : DensityScope {
    override fun toPx(dp: Float) = Math.round(dp * density)
}
class OffsetParams(@JvmField val lambda: (Any?) -> Any?, @JvmField val relative: Boolean)
class AlignmentParams(@JvmField val alignment: AlignmentSpec)
interface AlignmentSpec { fun align(direction: LayoutDirection): Float; val spacing: Float }
interface DensityHolder { val layoutDirection: LayoutDirection }
class RowColumnMeasure(@JvmField val placeables: Any, @JvmField val parentData: Any, @JvmField val defaultArrangement: Any, @JvmField val orientation: Int)
class ArrangeParams(@JvmField val count: Int, @JvmField val totalSize: Int, @JvmField val positions: Any)
interface ParentDataHolder { val parentData: Any? }
class ParentDataNode(@JvmField val arrangementOverride: HorizontalArrangement?)
fun interface HorizontalArrangement { fun arrange(size: Int, direction: LayoutDirection): Int }
/** observeAsState's observer and the effects' onDispose. */
class ValueListener(val kind: Int, val state: MutableState<Any?>) : androidx.lifecycle.Observer<Any?> { override fun onChanged(value: Any?) { state.value = value } }
class DisposableHandle(val kind: Int, val first: Any?, val second: Any?)
class EntryItem
/** The drawer's semantics: pane title, dismiss action, drawer state. */
class EventData
object Events { @JvmStatic fun dispatch(receiver: EventData, action: PanelOpenAction) {} }
fun interface Tracker { fun track(receiver: EventData, title: String) }
object TrackerHolder { @JvmField val tracker = Tracker { _, _ -> } }
enum class PanelValue { Closed, Open }
class DragStateHolder(@JvmField val currentValue: MutableState<Any?>)
class PanelController(@JvmField val dragState: DragStateHolder)
class PanelOpenAction(val controller: PanelController, val scope: CoroutineScope)
/** SaveableStateHolder's registry holders. */
class KeyRegistry { @JvmField val active = HashMap<Any?, Any?>(); @JvmField val pending = HashMap<Any?, Any?>() }
class KeyEntry
class KeyDisposable(val entry: KeyEntry, val registry: KeyRegistry, val key: Any?)
/** Routed input events and their filters. */
open class UiEvent
class ClickEvent(val filter: EventFilter?) : UiEvent()
class LongClickEvent : UiEvent()
class ScrollEvent(val filter: EventFilter?, @JvmField val source: ScrollSource) : UiEvent()
class EventFilter
class ScrollSource(@JvmField val sourceKind: Any?)
object WheelKind
interface PreDrawListener : ViewTreeObserver.OnPreDrawListener
