// Stands in for Compose foundation's gesture internals (DragEvent, tap detection, a sheet's nested scroll).
package io.actions

import androidx.compose.foundation.gestures.DraggableNode
import androidx.compose.foundation.gestures.PressGestureScopeImpl
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange
import java.util.concurrent.CancellationException
import kotlinx.coroutines.awaitCancellation

/** AbstractDragScope of a node. */
class DragReceiver(val owner: DraggableNode)

/** DragEvent.DragStopped, DragCancelled and DragDelta (delta is a packed Offset). */
class DragStopEvent
class DragCancelEvent
class DragDeltaEvent(val delta: Long)

class PointerChangeHolder(@JvmField var change: PointerInputChange)
enum class PointerPass { Initial, Main, Final }
/** awaitFirstDown and consumeUntilUp. */
suspend fun prepare(scope: AwaitPointerEventScope): PointerInputChange = awaitCancellation()
suspend fun drainEvents(scope: AwaitPointerEventScope) {}
class EventTimeoutException : CancellationException("PointerEventTimeoutCancellationException")
val NO_REPORTER: suspend PressGestureScopeImpl.(ElapsedTime) -> Unit = {}

val ElapsedTime.y: Float get() = OffsetUtils.y(value)
val ElapsedTime.Companion.Zero: ElapsedTime get() = ElapsedTime(0L)
fun packFloats(x: Float, y: Float) = ElapsedTime(Offsets.pack(x, y))
/** A sheet's anchored-drag state as its nested scroll sees it: offset, anchors, settle. */
class SheetDragState(val stepValues: SheetAnchors = SheetAnchors(emptyMap())) {
    val offsetState = ParcelableSnapshotMutableFloatState(Float.NaN)
    val currentOffset: Float get() = offsetState.floatValue
    fun scaleOffset(delta: Float) = (if (currentOffset.isNaN()) 0f else currentOffset) + delta
    suspend fun settle(velocity: Float) {}
}
class SheetAnchors(val positions: Map<Any?, Float>)
