// Stands in for the library internals MultiActionFunction's kinds use (Compose UI interop, semantics, placement, anchored drag, navigation back stack, DataStore, dialogs).
package io.actions

import android.graphics.Rect
import android.view.View
import androidx.compose.ui.node.LayoutNode

class InteropViewHolder(context: android.content.Context) : View(context)

// Navigation back stack
class NavigatorStateRef { fun pop(entry: BackStackEntry, saveState: Boolean) {} }
/**
 * Each call gives a fresh state whose pop does nothing; Navigation's Navigator keeps one state,
 * whose pop takes the entry and those above it off the back stack.
 */
open class BackStackNavigator { fun navigatorState() = NavigatorStateRef() }
class EntryPoppingNavigator : BackStackNavigator()
class BackStackController { fun complete(entry: BackStackEntry) {} }

// Anchored draggable
class FloatValue(var value: Float = 0f) { fun update(v: Float) { value = v } }
class DragOwner(val offset: FloatValue = FloatValue(), val lastVelocity: FloatValue = FloatValue())
class DragScopeRef(val owner: DragOwner = DragOwner())
/**
 * Every value gives NaN here; Compose's DraggableAnchors.positionOf gives NaN only for a value
 * that is not an anchor.
 */
class AnchorPositions { fun toFloat(value: Any?): Float = Float.NaN }
class DragAnimatable { fun dragTo(offset: Float, velocity: Float) {} }
open class AnchoredOffsetState(val dragScope: DragScopeRef = DragScopeRef(), val animatable: DragAnimatable = DragAnimatable()) {
    fun state() = AnchorPositions()
    fun reset(target: Any?) {}
    fun apply(value: Any?) {}
}
class DraggableAnchorState : AnchoredOffsetState()

// Accessibility scroll observation
class ValueCallback(val currentValue: () -> Any?)
class ScrollObservation(val kind: Int, val startCallback: ValueCallback?, val endCallback: ValueCallback?, var start: Float?, var end: Float?)
class SemanticsRef(val layoutNode: LayoutNode?)
class SemanticsNodeEntry(val semantics: SemanticsRef?)

// Placement
class CoordinatorRef(val parentCoordinator: CoordinatorRef?, val placementScope: Any?)
class PlacementHost(val layoutNode: LayoutNode) { fun outerCoordinator() = CoordinatorRef(null, null) }
object OwnerLookup { @JvmStatic fun requireOwner(node: LayoutNode) = CoordinatorRef(null, null) }
class PlacementRequest(val offset: Long, val zIndex: Float, val layerBlock: Any?)
object PlacementScopeBase {
    @JvmStatic fun place(coordinator: CoordinatorRef, offset: Long, zIndex: Float) {}
    @JvmStatic fun placeWithLayer(coordinator: CoordinatorRef, offset: Long, zIndex: Float, layer: Any) {}
}

// Bring-into-view shape
class SizedShape
class LayoutBoxRef { fun size(): Long = 0L }
class ShapeNode { fun layoutBox(): LayoutBoxRef? = null }
object SizeUnits { @JvmStatic fun toSize(size: Long): Long = size }
enum class ShapeKind { DEFAULT }
object SizedShapes { @JvmStatic fun create(kind: ShapeKind, size: Long) = SizedShape() }

// Bound content, dialogs, listeners, slots
class ObservedState(val value: Any?)
class ProvidedContent
class ContentSource
class ContentOwnerRef(val state: ObservedState)
class ContentOwner(val owner: ContentOwnerRef)
class ContentBinding(val source: ContentSource, val value: ProvidedContent)
class BoundContent(val owner: ContentOwner, val value: ProvidedContent, val binding: ContentBinding)
fun interface DialogAction { fun run() }
open class DismissibleDialog(val isAdded: Boolean) { fun dismissSafely(allowStateLoss: Boolean, fromOnDismiss: Boolean) {} }
fun interface ValueReceiver { fun accept(value: Any?) }
class DialogResult
class ListenerEvent
class NodeCoordinatorBase { fun drawTo(target: DrawTarget) {} }
class DrawTarget
class PreferencesStoreSpec(val name: String)
class IdentityItemSet(val values: Array<Any?>, val size: Int)
class CompositionHandle { fun record(value: Any) {} }
class LocalConsumer
object ProvidedLocals { @JvmField val primary: Any = "primary" }
/**
 * Every read gives null here, where Compose's currentValueOf gives the value provided for the
 * local, or its default.
 */
object LocalReads { @JvmStatic fun read(consumer: LocalConsumer, local: Any): Any? = null }
class ValueRef(@JvmField var value: Any? = null)
fun interface CurrentValueSource { fun current(): Any? }
class ValueSlot(@JvmField var value: SlotContent? = null)
class SlotContent

// Semantics walk over the modifier node chain
open class ModifierNodeBase(@JvmField val kindSet: Int = 0, @JvmField val aggregateChildKindSet: Int = 0) {
    @JvmField var parent: ModifierNodeBase? = null
    @JvmField var child: ModifierNodeBase? = null
}
class TailNode(@JvmField val attached: Boolean) : ModifierNodeBase()
open class DelegatingNodeBase(@JvmField val delegate: ModifierNodeBase?) : ModifierNodeBase()
abstract class SemanticsNodeModifier : ModifierNodeBase() {
    abstract fun clearsDescendants(): Boolean
    abstract fun mergesDescendants(): Boolean
    abstract fun applyTo(settings: SemanticsSettings)
}
class SemanticsSettings(@JvmField var isClearing: Boolean = false, @JvmField var isMerging: Boolean = false)
class NodeVector(val content: Array<ModifierNodeBase?>) {
    private val items = ArrayList<ModifierNodeBase>()
    fun add(node: ModifierNodeBase) { items.add(node) }
    fun pop(): ModifierNodeBase? = items.removeLastOrNull()
}

// Tracked value (RecomposeScope invalidation)
class TrackedState
class ScopeOwner { fun invalidate(scope: TrackedScope, instance: Any?) {} }
class TrackedScope(val owner: ScopeOwner?)
val TrackedValue.listeners: List<Any?> get() = emptyList()
val TrackedValue.scope: TrackedScope? get() = null
class ValueChangeNotice(val state: TrackedState, val kind: Int)
object ListenerDispatch { @JvmStatic fun dispatch(listeners: List<Any?>, notice: ValueChangeNotice) {} }
/** ListenerHolder's listener called as the function it is here. */
@Suppress("UNCHECKED_CAST")
fun Any.invoke(event: ListenerEvent): Any? = (this as Function1<Any?, Any?>).invoke(event)
