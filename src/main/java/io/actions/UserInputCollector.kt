package io.actions

suspend fun collectUserInput(owner: InputSession, timestamp: Long) {
    // The timestamp is passed to an action run at UserInput priority.
    owner.mutator.mutate(MutationPriority.UserInput, UserInputAction(owner, timestamp, null))
}
