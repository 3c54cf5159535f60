package io.actions

class StateUpdateLambda(
    private val node: DragPhaseNode,
    private val action: DragDeltaSuspend
) : suspend (DragPhaseScope) -> Unit {

    override suspend fun invoke(scope: DragPhaseScope) {
        // Remember the active scope before handing the deltas to the action
        node.currentScope = scope
        // The action gets the node's deltaScope, not the phase scope passed in.
        action.invoke(node.deltaScope)
    }
}
