// Stands in for Compose foundation's gesture internals (DraggableNode, DragScope, DragEvent, tap detection, Velocity, a sheet's nested scroll).
package io.actions

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.Channel

/** DragScope. */
fun interface DragPhaseScope { fun dragBy(pixels: Float) }

/** DraggableNode: its drag scope, the delta scope handed to forEachDelta and the event channel. */
class DragPhaseNode(val orientation: Orientation) {
    var currentScope: DragPhaseScope? = null
    val dragHandler: DragPhaseScope get() = currentScope!!
    val deltaScope = DragReceiver(this)
    val eventChannel = Channel<Any>(Channel.UNLIMITED)
}

/** AbstractDragScope of a node. */
class DragReceiver(val owner: DragPhaseNode)

/** DragEvent.DragStopped, DragCancelled and DragDelta (delta is a packed Offset). */
class DragStopEvent
class DragCancelEvent
class DragDeltaEvent(val delta: Long)

/** PointerInputChange: its position (a packed Offset) and consumption. */
class PointerChange(val position: Long) {
    var isConsumed = false
    fun consume() { isConsumed = true }
}
class PointerChangeHolder(@JvmField var change: PointerChange)
enum class PointerPass { Initial, Main, Final }
/** ViewConfiguration: long-press and double-tap timeouts. */
class PointerSettings { fun primaryTimeoutMillis() = 400L; fun secondaryTimeoutMillis() = 300L }
/** AwaitPointerEventScope: no pointer events reach this host, so every wait suspends until cancelled. */
class PointerScope {
    fun settings() = PointerSettings()
    suspend fun <T> withTimeout(timeMillis: Long, block: suspend PointerScope.() -> T): T = block()
    suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend PointerScope.() -> T): T? = block()
    suspend fun awaitEnd(): PointerChange? = awaitCancellation()
    suspend fun awaitNext(first: PointerChange): PointerChange? = awaitCancellation()
    suspend fun awaitUpOrCancel(pass: PointerPass): PointerChange? = awaitCancellation()
}
/** awaitFirstDown and consumeUntilUp. */
suspend fun prepare(scope: PointerScope): PointerChange = awaitCancellation()
suspend fun drainEvents(scope: PointerScope) {}
class EventTimeoutException : CancellationException("PointerEventTimeoutCancellationException")
/** PressGestureScopeImpl. */
class PressGestureScope { fun reset() {}; fun release() {}; fun cancel() {} }
val NO_REPORTER: suspend PressGestureScope.(ElapsedTime) -> Unit = {}

/** Velocity. */
class FlingVelocity(val x: Float, val y: Float) {
    companion object { val Zero = FlingVelocity(0f, 0f) }
}
val ElapsedTime.y: Float get() = OffsetUtils.y(value)
val ElapsedTime.Companion.Zero: ElapsedTime get() = ElapsedTime(0L)
fun packFloats(x: Float, y: Float) = ElapsedTime(Offsets.pack(x, y))
/** NestedScrollConnection (onPostFling, onPreFling, onPreScroll, onPostScroll). */
interface FlingBehaviorLike {
    suspend fun settleFling(velocity: FlingVelocity, offset: FlingVelocity): FlingVelocity
    suspend fun consumeNegativeFling(velocity: FlingVelocity): FlingVelocity
    fun scrollBy(offset: ElapsedTime, direction: Int): ElapsedTime
    fun consumePostFling(direction: Int, offset: ElapsedTime, velocity: ElapsedTime): ElapsedTime
}
/** A sheet's anchored-drag state as its nested scroll sees it: offset, anchors, settle. */
class SheetDragState(val stepValues: SheetAnchors = SheetAnchors(emptyMap())) {
    val offsetState = ParcelableSnapshotMutableFloatState(Float.NaN)
    val currentOffset: Float get() = offsetState.floatValue
    fun scaleOffset(delta: Float) = (if (currentOffset.isNaN()) 0f else currentOffset) + delta
    suspend fun settle(velocity: Float) {}
}
class SheetAnchors(val positions: Map<Any?, Float>)
