/*
 * Coroutine state machine behind the guarded mutation. Label 0 builds a MutationEntry from the
 * scope's Job, calls tryMutateOrCancel and takes the mutex lock. Label 1 resumes after the lock
 * was acquired, and label 2 resumes after block suspended. The same fields carry different values
 * in each state, so the order in which they are saved before each possible suspension matters.
 */
package io.actions

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Intrinsics

/**
 * Registers a MutationEntry for the caller's job as the owner's current mutator, then runs
 * block while holding the owner's lock. The slot is cleared and the lock released whether the
 * block finishes normally or throws.
 */
class ReferenceGuardedCoroutine(
    val priority: MutatePriority,
    val owner: MutatorMutex,
    val block: Function1<Any?, Any?>,
    completion: Continuation<Any?>?,
) : SuspendBlock(2, completion), Function2<Any?, Any?, Any?> {

    var savedLock: SimpleLock? = null
    /**
     * Set only while waiting for the lock; cleared to null before block runs.
     */
    var pendingOwner: MutatorMutex? = null
    var label = 0
    /**
     * Holds the CoroutineScope from create until label 0 replaces it with the MutationEntry.
     */
    var scopeValueTemp: Any? = null
    /**
     * Holds block while waiting for the lock and the MutatorMutex once block runs.
     */
    var savedOwner: Any? = null

    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        val guarded = ReferenceGuardedCoroutine(priority, owner, block, completion)
        guarded.scopeValueTemp = value
        return guarded
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        var outcome = result
        val guard: MutatorMutex
        val lockHandle: SimpleLock?
        val entry: MutationEntry
        var failure: Throwable? = null
        if (label == 2) {
            guard = savedOwner as MutatorMutex
            lockHandle = savedLock
            entry = scopeValueTemp as MutationEntry
            try {
                ResultSupport.throwOnFailure(outcome)
            } catch (e: Throwable) {
                failure = e
            }
        } else {
            val block: Function1<Any?, Any?>
            if (label == 1) {
                guard = pendingOwner!!
                block = savedOwner as Function1<Any?, Any?>
                lockHandle = savedLock
                entry = scopeValueTemp as MutationEntry
                ResultSupport.throwOnFailure(outcome)
            } else if (label == 0) {
                ResultSupport.throwOnFailure(outcome)
                val element = (scopeValueTemp as CoroutineScope).coroutineContext.get(Job)
                // A scope without a Job fails here, before any entry is registered or the lock is
                // taken.
                Intrinsics.checkNotNull(element)
                val job = element as Job
                entry = MutationEntry(priority, job)
                guard = owner
                MutatorMutex.tryMutateOrCancel(guard, entry)
                scopeValueTemp = entry
                val lock = guard.lock
                lockHandle = lock
                savedLock = lockHandle
                block = this.block
                savedOwner = block
                pendingOwner = guard
                label = 1
                // If the lock is free, execution falls through and runs block within this same
                // call.
                if (lock.lock(null, this) === suspended) {
                    return suspended
                }
            } else {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            try {
                scopeValueTemp = entry
                savedLock = lockHandle
                savedOwner = guard
                pendingOwner = null
                // label becomes 2 before block runs, so a resumed block goes straight to the
                // cleanup with its result.
                label = 2
                outcome = block.invoke(this)
                if (outcome === suspended) {
                    return suspended
                }
            } catch (e: Throwable) {
                failure = e
            }
        }
        // Clear this mutation's slot, then release the lock
        if (failure != null) {
            try {
                val reference = guard.currentMutator
                // Retries the compare-and-set only while the slot still holds this entry; if
                // another mutation has replaced it, the loop stops and leaves that newer entry in
                // place.
                while (!reference.compareAndSet(entry, null) && reference.get() === entry) {
                }
                // Rethrowing inside the try sends the failure to the catch, which releases the
                // lock before propagating it.
                throw failure
            } catch (e: Throwable) {
                (lockHandle as SimpleLock).unlock(null)
                throw e
            }
        }
        try {
            val reference = guard.currentMutator
            while (!reference.compareAndSet(entry, null) && reference.get() === entry) {
            }
        } catch (e: Throwable) {
            (lockHandle as SimpleLock).unlock(null)
            throw e
        }
        (lockHandle as SimpleLock).unlock(null)
        // Returns block's result, or the value it resumed with after suspending.
        return outcome
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope?
        return (create(p2 as Continuation<Any?>?, scope) as ReferenceGuardedCoroutine).invokeSuspend(Unit)
    }
}
