// Stands in for the library helpers ComposeSupport calls (Compose colour space, collection, lazy pinning and snapshot internals, Guava, Firebase components, kotlinx.coroutines internals, Play Core factory).
package io.actions

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.node.LayoutNode
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class ShapeImpl(val kind: Int)
class WhitePointXy(val x: Float, val y: Float)
class IntSparseArray(@JvmField var size: Int, @JvmField val keys: IntArray, @JvmField val values: Array<Any?>, @JvmField var garbage: Boolean)
/**
 * Every constraint packs to 0 here, and the readers below give 0 for any field. Compose's
 * Constraints encodes the given bounds and reads them back.
 */
object ConstraintsFactory { @JvmStatic fun create(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long = 0L }
object ConstraintsOps {
    @JvmStatic fun minWidth(c: Long) = 0
    @JvmStatic fun maxWidth(c: Long) = 0
    @JvmStatic fun minHeight(c: Long) = 0
    @JvmStatic fun maxHeight(c: Long) = 0
}
class ObjectList(@JvmField val content: Array<Any?>, @JvmField val size: Int)
class Anchor(@JvmField val location: Int)

// Play Core style component factory
class ServiceClient { fun resetSession() {} }
fun interface InstanceProvider { fun get(): Any }
class ContextModule(val context: Context, val kind: Int)
class AppComponent(val module: ContextModule) { val provider: Any = InstanceProvider { ServiceClient() } }
object Registry {
    /** Room InvalidationTracker's observer map. */
    @JvmField val observers = ObserverMap()
    @JvmField var component: AppComponent? = null
    @JvmStatic fun CompositionLocalProvider(provided: ProvidedLocal, content: Function2<Any?, Any?, Any?>, composer: Composer, changed: Int) =
        composer.provide(provided.local, provided.value) { content.invoke(composer, changed) }
}
class ProvidedLocal(val local: CompositionLocal<Any?>, val value: Any?)
fun CompositionLocal<Any?>.provides(value: Any?) = ProvidedLocal(this, value)

// Lazy layout pinning and snapshots
class PinnedItems
class IntValueState(@JvmField var intValue: Int = 0)
class ValueState(@JvmField var value: Any? = null)
class PinCount { fun currentCount() = 0 }
class PinnableEntry(val key: Any?, val pinnedItems: PinnedItems) {
    val indexState = IntValueState()
    val parentHandleState = ValueState()
    val parentState = ValueState()
    val pinCount = PinCount()
    /**
     * pin and release do nothing and the count stays 0. Compose's pinnable lazy item counts its
     * pins and pins its parent on the first one.
     */
    fun pin() {}
    fun release() {}
}
object PinnableLocals { @JvmField val localPinnableContainer = CompositionLocal<Any?> { null } }
class PinDisposer(val kind: Int, val item: PinnableEntry) : Function1<Any?, Any?> { override fun invoke(p1: Any?): Any? = Unit }
class PinnableRestarter(val key: Any?, val index: Int, val items: PinnedItems, val content: Function2<Any?, Any?, Any?>, val changed: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = ComposeSupport.PinnableItem(key, index, items, content, p1 as Composer, changed or 1)
}
class StateSnapshot {
    /**
     * This returns null and changes nothing, and restoreCurrent ignores its argument. Compose's
     * makeCurrent installs the snapshot for the thread and returns the one it replaced.
     */
    fun makeCurrent(): StateSnapshot? = null
    fun dispose() {}
    companion object { @JvmStatic fun restoreCurrent(previous: StateSnapshot?) {} }
}
object SnapshotSupport {
    @JvmField val currentSnapshot = ThreadLocal<StateSnapshot?>()
    @JvmStatic fun createTransparent(parent: StateSnapshot?, observer: Any?, merge: Boolean) = StateSnapshot()
}

// Guava helpers
object CommonUtils {
    @JvmStatic fun smearedHash(o: Any?): Int = 461845907 * Integer.rotateLeft((o?.hashCode() ?: 0) * -862048943, 15)
    @JvmStatic fun checkNonNegative(value: Int, name: String): Int = if (value < 0) throw IllegalArgumentException("$name cannot be negative but was: $value") else value
}
class AtomicHolder

// kotlinx.coroutines internals
open class QueueSegment
object SegmentMarkers { @JvmField val closed = Any() }
open class TaskDelegate
class DispatchedTask : TaskDelegate() {
    @Volatile @JvmField var reusable: Any? = null
    companion object {
        @JvmField val reusableUpdater: AtomicReferenceFieldUpdater<DispatchedTask, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(DispatchedTask::class.java, Any::class.java, "reusable")
    }
}
class CancellableTask(val mode: Int, val delegate: TaskDelegate) {
    @Volatile @JvmField var state: Any? = null
    @Volatile @JvmField var decision: Int = 0
    fun detachChild() {}
    companion object {
        @JvmField val stateUpdater: AtomicReferenceFieldUpdater<CancellableTask, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(CancellableTask::class.java, Any::class.java, "state")
        @JvmField val decisionUpdater: AtomicIntegerFieldUpdater<CancellableTask> =
            AtomicIntegerFieldUpdater.newUpdater(CancellableTask::class.java, "decision")
    }
}
object ReusableMarkers { @JvmField val claimed = Any() }
class CompletedState(@JvmField val idempotentResume: Any?)
object ActiveState { @JvmField val instance = Any() }

// Compose UI node helpers
interface UiNode
class NodeChain(val tail: Any?)
class UiLayoutNode(val nodes: NodeChain)
object NodeUtils { @JvmStatic fun requireLayoutNode(node: UiNode) = UiLayoutNode(NodeChain(TailNode(false))) }

// View tree walk (generateSequence's next step and mapNotNull's lookup)
object ViewTreeFunctions {
    @JvmField val parent: (Any) -> Any? = { (it as View).parent as? View }
    @JvmField val savedStateOwner: (Any) -> Any? = { (it as View).getTag(com.evnovik.typography.R.id.view_tree_saved_state_registry_owner) }
}

// Firebase components
class ServiceKey
class ComponentSpec(@JvmField val providedInterfaces: Set<*>, @JvmField val type: Int, @JvmField val dependencies: Set<*>)
class DependencySpec(@JvmField val injection: Int, @JvmField val type: Int, @JvmField val key: ServiceKey)
data class ProviderKey(val key: ServiceKey, val isSet: Boolean)
class ComponentNode(@JvmField val component: ComponentSpec) {
    @JvmField val dependencies = HashSet<ComponentNode>()
    @JvmField val dependents = HashSet<ComponentNode>()
}
class CycleException(message: String) : RuntimeException(message)
