// Stands in for Compose foundation's MutatorMutex parts (a mutation's entry and the lock), a user-input session that mutates through it and the anchored drag's finish signal.
package io.actions

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex

class MutationEntry(val priority: MutatePriority, val job: Job)
/** The mutex, lockable Java-style with an explicit continuation. */
class SimpleLock {
    val mutex = Mutex()
    fun lock(owner: Any?, cont: Continuation<*>): Any? = callSuspend(cont) { mutex.lock(owner) }
    fun unlock(owner: Any?) = mutex.unlock(owner)
}
class InputSession(val mutator: MutatorMutex = MutatorMutex())
class UserInputAction(val owner: InputSession, val position: Long, completion: Continuation<Any?>?) : suspend () -> Any? {
    override suspend fun invoke(): Any? = Unit
}
class CancelSignal : CancellationException("AnchoredDragFinishedSignal")
