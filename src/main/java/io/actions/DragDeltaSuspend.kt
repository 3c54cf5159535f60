/*
 * Drains drag events for a draggable node, passing each delta's component along the node's
 * orientation to its drag handler, until a stop or cancel event ends the loop.
 */
package io.actions

import androidx.compose.foundation.gestures.DraggableNode
import androidx.compose.foundation.gestures.Orientation

/** The block a draggable node hands its delta scope to (forEachDelta). */
typealias DragDeltaSuspend = suspend (DragReceiver) -> Unit

suspend fun dragDeltaSuspend(scope: DragReceiver, stateSource: ValueHolder, dragNode: DraggableNode) {
    while (true) {
        val value = stateSource.value
        if (value is DragStopEvent) {
            return
        }
        if (value is DragCancelEvent) {
            return
        }
        if (value is DragDeltaEvent) {
            val node = scope.owner
            if (node.orientation == Orientation.Vertical) {
                node.dragHandler.dragBy(OffsetUtils.y(value.delta))
            } else {
                node.dragHandler.dragBy(OffsetUtils.x(value.delta))
            }
        }
        // The first pass reads whatever stateSource already held; later passes suspend here for
        // the channel's next event.
        stateSource.value = dragNode.eventChannel.receive()
    }
}
