package io.actions

import androidx.compose.foundation.gestures.DragScope
import androidx.compose.foundation.gestures.DraggableNode

class StateUpdateLambda(
    private val node: DraggableNode,
    private val action: DragDeltaSuspend
) : suspend (DragScope) -> Unit {

    override suspend fun invoke(scope: DragScope) {
        // Remember the active scope before handing the deltas to the action
        node.currentScope = scope
        // The action gets the node's deltaScope, not the phase scope passed in.
        action.invoke(node.deltaScope)
    }
}
