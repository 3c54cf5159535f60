// Stands in for Compose foundation's draggable internals under renamed names (DraggableNode, DragScope, DragEvent, Orientation).
package io.actions

import kotlinx.coroutines.channels.Channel

/** Orientation. */
enum class nt0 { Vertical, Horizontal }

/** DragScope. */
fun interface DragPhaseScope { fun dragBy(pixels: Float) }

/** DraggableNode: its drag scope, the delta scope handed to forEachDelta and the event channel. */
class DragPhaseNode(val orientation: nt0) {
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
