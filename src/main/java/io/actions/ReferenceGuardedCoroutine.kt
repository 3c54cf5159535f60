package io.actions

import io.actions.ContinuationHandle as Resumable
import io.actions.CoroutineSignal as CoroutineMarker
import io.actions.PairFunction as TwoArgFunction
import io.actions.ResultSupport as ResultChecks
import io.actions.SuspendBlock as SuspendLambdaBase
import kotlinx.coroutines.CoroutineScope as TaskScope
import io.actions.ComposeContext as MutationBlock
import io.actions.ComposeContext as SuspendBlock
import kotlinx.coroutines.Job as TaskJob
import kotlin.jvm.internal.Intrinsics

/**
 * Registers a MutationEntry for the caller's job as the owner's current mutator, then runs
 * scopeValue while holding the owner's lock. The slot is cleared and the lock released whether the
 * block finishes normally or throws.
 */
class ReferenceGuardedCoroutine(
    val registry: MutationPriority,
    val owner: MutationGuard,
    val scopeValue: MutationBlock,
    completion: Resumable?,
) : SuspendLambdaBase(2, completion), TwoArgFunction {

    var cachedDelegate: LockHandle? = null
    var pendingOwner: MutationGuard? = null
    var label = 0
    var scopeValueTemp: Any? = null
    var savedOwner: Any? = null

    override fun create(completion: Resumable?, value: Any?): Resumable {
        val guarded = ReferenceGuardedCoroutine(registry, owner, scopeValue, completion)
        guarded.scopeValueTemp = value
        return guarded
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        var outcome = result
        val guard: MutationGuard
        val lockHandle: LockHandle?
        val entry: MutationEntry
        var failure: Throwable? = null
        // Label 2 resumes after the block suspended. A failure is kept so that cleanup below still
        // runs before it is rethrown.
        if (label == 2) {
            guard = savedOwner as MutationGuard
            lockHandle = cachedDelegate
            entry = scopeValueTemp as MutationEntry
            try {
                ResultChecks.throwOnFailure(outcome)
            } catch (e: Throwable) {
                failure = e
            }
        } else {
            val block: SuspendBlock
            if (label == 1) {
                guard = pendingOwner!!
                block = savedOwner as SuspendBlock
                lockHandle = cachedDelegate
                entry = scopeValueTemp as MutationEntry
                ResultChecks.throwOnFailure(outcome)
            } else if (label == 0) {
                ResultChecks.throwOnFailure(outcome)
                val element = (scopeValueTemp as TaskScope).coroutineContext.get(JobKeys.KEY)
                Intrinsics.checkNotNull(element)
                val job = element as TaskJob
                entry = MutationEntry(registry, job)
                guard = owner
                // The entry is registered before waiting for the lock.
                MutationGuard.tryMutateOrCancel(guard, entry)
                scopeValueTemp = entry
                val lock = guard.lock
                lockHandle = lock
                cachedDelegate = lockHandle
                block = scopeValue
                savedOwner = block
                pendingOwner = guard
                label = 1
                // Everything needed on resume is saved in fields before this call, because a
                // suspension re-enters at label 1 and reads it back from there.
                if (lock.lock(null, this) === suspended) {
                    return suspended
                }
            } else {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            try {
                scopeValueTemp = entry
                cachedDelegate = lockHandle
                savedOwner = guard
                pendingOwner = null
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
                // The slot is cleared only while it still holds this entry. If another entry has
                // replaced it, the loop stops and leaves that entry in place.
                while (!reference.compareAndSet(entry, null) && reference.get() === entry) {
                }
                // The lock is released before the original failure leaves this method.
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
        return outcome
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // This scope becomes scopeValueTemp, and its job is read at label 0 to build the entry.
        val scope = p1 as TaskScope?
        return (create(p2 as Resumable?, scope) as ReferenceGuardedCoroutine).invokeSuspend(Unit)
    }
}
