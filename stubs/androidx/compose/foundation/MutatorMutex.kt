// Stands in for Compose foundation's MutatorMutex and MutatePriority (its mutate is MutationCoroutine).
package androidx.compose.foundation

import io.actions.MutationCoroutine
import io.actions.MutationEntry
import io.actions.SimpleLock
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference

enum class MutatePriority { Default, UserInput, PreventUserInput }
class MutatorMutex {
    val currentMutator = AtomicReference<MutationEntry?>(null)
    val lock = SimpleLock()
    val mutex get() = lock.mutex
    suspend fun mutate(priority: MutatePriority, block: suspend () -> Any?) = MutationCoroutine(priority, this, block)

    companion object {
        fun tryMutateOrCancel(guard: MutatorMutex, entry: MutationEntry) {
            while (true) {
                val old = guard.currentMutator.get()
                if (old != null && entry.priority < old.priority) throw CancellationException("Current mutation had a higher priority")
                if (guard.currentMutator.compareAndSet(old, entry)) { old?.job?.cancel(); return }
            }
        }
    }
}
