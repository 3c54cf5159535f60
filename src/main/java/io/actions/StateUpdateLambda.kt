package io.actions

class StateUpdateLambda(
    private val `$this_suspendIntPhase`: DragPhaseNode,
    private val `$suspendAction`: DragDeltaSuspend
) : suspend (DragPhaseScope) -> Unit {

    override suspend fun invoke(scope: DragPhaseScope) {
        // Remember the active scope before handing the deltas to the action
        `$this_suspendIntPhase`.currentScope = scope
        // The action gets the node's deltaScope, not the phase scope passed in.
        `$suspendAction`.invoke(`$this_suspendIntPhase`.deltaScope)
    }
}
