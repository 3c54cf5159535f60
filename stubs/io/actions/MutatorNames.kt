// Stands in for Compose foundation's MutatorMutex and MutatePriority (its mutate is MutationCoroutine).
package io.actions

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex

enum class MutationPriority { Default, UserInput, PreventUserInput }
class MutationEntry(val priority: MutationPriority, val job: Job)
/** The mutex, lockable Java-style with an explicit continuation. */
class SimpleLock {
    val mutex = Mutex()
    fun lock(owner: Any?, cont: Continuation<*>): Any? = callSuspend(cont) { mutex.lock(owner) }
    fun unlock(owner: Any?) = mutex.unlock(owner)
}
class MutationGuard {
    val currentMutator = AtomicReference<MutationEntry?>(null)
    val lock = SimpleLock()
    val mutex get() = lock.mutex
    suspend fun mutate(priority: MutationPriority, block: suspend () -> Any?) = MutationCoroutine(priority, this, block)

    companion object {
        fun tryMutateOrCancel(guard: MutationGuard, entry: MutationEntry) {
            while (true) {
                val old = guard.currentMutator.get()
                if (old != null && entry.priority < old.priority) throw CancellationException("Current mutation had a higher priority")
                if (guard.currentMutator.compareAndSet(old, entry)) { old?.job?.cancel(); return }
            }
        }
    }
}
class InputSession(val mutator: MutationGuard = MutationGuard())
class UserInputAction(val owner: InputSession, val position: Long, completion: Continuation<Any?>?) : suspend () -> Any? {
    override suspend fun invoke(): Any? = Unit
}
class CancelSignal : CancellationException("AnchoredDragFinishedSignal")
