package io.actions

import io.actions.nt0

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
