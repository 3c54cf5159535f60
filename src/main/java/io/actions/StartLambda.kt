/*
 * Starts everything the starter manages by calling its startAll.
 */
package io.actions

suspend fun startLambda(starter: Starter) {
    starter.startAll()
}
