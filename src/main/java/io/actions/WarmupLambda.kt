/*
 * Each invoke creates a fresh copy through create and drives it, so one copy's label is never
 * reused by another run. A failure from loadRawTemplates after it suspends reaches label 1 through
 * result and is rethrown there by getOrThrow.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.actions

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Runs RawPanelViewModel.loadRawTemplates once with the default (null) list. label 0 starts the call, and
 * label 1 is the resume point after it suspends.
 */
internal class WarmupLambda(
    val owner: RawPanelViewModel, completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    var label = 0
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return WarmupLambda(owner, completion as Continuation<Any?>)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        // Any label other than 0 or 1 means resume was called before invoke.
        when (label) {
            0 -> {
                result.getOrThrow()
                label = 1
                // The block is started uninterceptedly on this continuation, so it runs at once on
                // the current thread. When it returns something other than COROUTINE_SUSPENDED,
                // control falls through to return Unit without resuming.
                if (suspend { owner.loadRawTemplates(null) }.startCoroutineUninterceptedOrReturn(this) === suspended) return suspended
            }

            1 -> {
                result.getOrThrow()
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        return (create(scope, completion) as WarmupLambda).invokeSuspend(Result.success(Unit))
    }
}
