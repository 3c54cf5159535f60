/*
 * Runs block as the sole mutator of a MutatorMutex. It installs itself as the current mutator,
 * cancelling the previous one unless that one has strictly higher priority, in which case it
 * fails. It then runs block under the mutex. Afterwards it clears the current-mutator slot only if
 * the slot still holds this mutation, leaving any newer mutator in place.
 */
package io.actions

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

suspend fun MutationCoroutine(priority: MutatePriority, holder: MutatorMutex, block: suspend () -> Any?): Any? {
    // Requires a Job in the calling coroutine's context.
    val mutation = MutationEntry(priority, coroutineContext[Job]!!)
    val reference = holder.currentMutator

    while (true) {
        val current = reference.get()
        if (current != null && mutation.priority < current.priority) {
            throw CancellationException("Current mutation had a higher priority")
        }

        if (reference.compareAndSet(current, mutation)) {
            current?.job?.cancel(null)
            break
        }
    }

    val mutex = holder.mutex
    mutex.lock(null)

    try {
        val result = block()
        while (true) {
            if (reference.compareAndSet(mutation, null)) {
                break
            }
            if (reference.get() != mutation) {
                break
            }
        }
        return result
    } catch (e: Throwable) {
        while (true) {
            if (reference.compareAndSet(mutation, null)) {
                break
            }
            if (reference.get() != mutation) {
                break
            }
        }
        throw e
    } finally {
        mutex.unlock(null)
    }
}
