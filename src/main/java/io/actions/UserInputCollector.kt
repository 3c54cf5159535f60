/*
 * Runs a user-input action for owner through its mutator at UserInput priority.
 */
package io.actions

import androidx.compose.foundation.MutatePriority

suspend fun collectUserInput(owner: InputSession, timestamp: Long) {
    owner.mutator.mutate(MutatePriority.UserInput, UserInputAction(owner, timestamp, null))
}
