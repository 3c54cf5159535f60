package io.actions

import kotlinx.coroutines.CoroutineScope

// ---- Drag state ----
class DragStateCoroutine(private val dragState: DragState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Finishes once dragState.awaitDrag returns; the scope is not read.
        dragState.awaitDrag()
    }
}
