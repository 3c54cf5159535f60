// Stands in for the library internals ComposeLambdaBlock's labels carry (navigation destination content, Recomposer and snapshot observers, flow context check, alignment, Media3 player controls).
package io.actions

import java.util.concurrent.atomic.AtomicReference

class Holder(@JvmField val owner: Any?) { fun release() {} }
class Owner(@JvmField val content: Function3<Any?, Any?, Any?, Any?>)
class LayoutContext
class PackedLong(@JvmField val packed: Long)
class PackedSize(@JvmField val packed: Long)
class PackedOffset(@JvmField val packed: Long) {
    companion object { @JvmStatic fun x(packed: Long) = Float.fromBits((packed shr 32).toInt()); @JvmStatic fun y(packed: Long) = Float.fromBits(packed.toInt()) }
}
class Direction
fun interface ValueMapper { fun invoke(context: LayoutContext): Any }
fun interface BoxAlignment { fun align(size: Long, space: Long, direction: Direction): Long }

// Recomposer and snapshot observers
enum class State { ShutDown, Idle, PendingWork }
class ChangeHolder(@JvmField val lock: Any, @JvmField val state: androidx.compose.runtime.MutableState<Any?>, @JvmField val pending: MutableList<Any?>) {
    fun takeSnapshot(): Any? = null
}
class IdentitySet<T>(@JvmField val values: Array<Any?>, @JvmField val itemCount: Int) : AbstractSet<T>() {
    override val size get() = itemCount
    @Suppress("UNCHECKED_CAST")
    override fun iterator(): Iterator<T> = values.take(itemCount).iterator() as Iterator<T>
}
interface Scope { fun isValid(kind: Int): Boolean }
class SnapshotRef
fun interface PendingResume { fun resume(value: Any?) }
fun interface ChangeObserver { fun onChanged(changes: Any?): Any? }
class PendingChanges(@JvmField val pendingRef: AtomicReference<Any?>, @JvmField val onChange: Function1<Any?, Any?>) {
    companion object { @JvmStatic fun hasPending(changes: PendingChanges) = changes.pendingRef.get() != null }
}
object RuntimeErrors { @JvmStatic fun fail(message: String) { throw IllegalStateException(message) } }
/** A merged lambda of the snapshot observer (21) and the player view factory (23). */
class IndexedAction(val kind: Int, val target: Any?) : Function1<Any?, Any?> { override fun invoke(p1: Any?): Any? = Unit }
class IndexedCallback(val callback: () -> Any?, val kind: Int) : () -> Any? { override fun invoke(): Any? = callback.invoke() }

// Flow context check
interface ContextElement { fun getKey(): Any }
class CheckedCollector(@JvmField val collectContext: Map<Any, Any?>)
object TaskJobKey { @JvmField val KEY: Any = "Job" }
interface TaskJob : ContextElement { fun getParent(): TaskJob? }
interface ScopedTask : TaskJob

/** Media3 Player's duration, seek and play controls. */
interface Seekable {
    fun duration(): Long
    fun seekTo(positionMs: Long, command: Int)
    fun setPlaying(playing: Boolean)
}
