package io.actions

import androidx.compose.foundation.gestures.Orientation as nt0
import io.actions.DragPhaseNode as DragHandlerNode
import io.actions.ValueHolder as WaitableSource

/** The block a draggable node hands its delta scope to (forEachDelta). */
typealias DragDeltaSuspend = suspend (DragReceiver) -> Unit

suspend fun dragDeltaSuspend(_this: DragReceiver, stateSource: WaitableSource, additionalParams: DragHandlerNode) {
    // Stops only on a stop or cancel event. Other non-delta values are skipped, and each pass
    // suspends for the next event.
    while (true) {
        val value = stateSource.value
        if (value is DragStopEvent) {
            return
        }
        if (value is DragCancelEvent) {
            return
        }
        if (value is DragDeltaEvent) {
            val node = _this.owner
            // Any orientation other than vertical uses the horizontal part.
            if (node.orientation == nt0.Vertical) {
                node.dragHandler.dragBy(ElapsedTime.verticalPart(value.delta))
            } else {
                node.dragHandler.dragBy(ElapsedTime.horizontalPart(value.delta))
            }
        }
        stateSource.value = additionalParams.eventChannel.receive()
    }
}
