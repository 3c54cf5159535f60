/*
 * Implements by hand a suspend lambda, run with a CoroutineScope receiver, that just awaits
 * owner.execute. invoke uses create to build a fresh instance and ignores the scope argument. It
 * then starts the state machine with a success result. label is 0 on start and 1 after the execute
 * call, whether that call returned directly or suspended and was resumed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package io.actions

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class ResumeCoroutine(
    val owner: FlowOwner,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ResumeCoroutine(owner, completion as Continuation<Any?>)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultSupport.throwOnFailure(result)
                // label is set before execute so that a resume after suspension goes to branch 1.
                label = 1
                if (owner.execute(this) === suspended) {
                    return suspended
                }
            }
            // On resume, a failure from execute is rethrown; otherwise the coroutine completes
            // with Unit.
            1 -> ResultSupport.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as ResumeCoroutine).invokeSuspend(Result.success(Unit))
    }
}
