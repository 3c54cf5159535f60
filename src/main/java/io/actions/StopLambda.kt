/*
 * Stops the given repository by delegating to its stop call.
 */
package io.actions

suspend fun stopLambda(repository: FlowOwner) {
    repository.stop()
}
