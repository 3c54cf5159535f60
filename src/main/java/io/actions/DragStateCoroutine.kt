package io.actions

import kotlinx.coroutines.CoroutineScope as TaskScope

// ---- Drag state ----
class DragStateCoroutine(private val dragState: DragState) : suspend (TaskScope) -> Unit {
    override suspend fun invoke(taskScope: TaskScope) {
        // Finishes once dragState.awaitDrag returns; the task scope is not read.
        dragState.awaitDrag()
    }
}
