/*
 * Suspend lambda that emits one request into the repository's requests and finishes with Unit.
 * invoke builds a fresh copy through create and runs it from label 0. Label 1 is where it resumes
 * if emit suspended, and it rethrows any failure that emit resumed with.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.actions

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

internal class FlowCollectLambda(
    val repository: UpdateRepository,
    val request: UpdateRequest, completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    var label = 0
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return FlowCollectLambda(repository, request, completion as Continuation<Any?>)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (
            label
        ) {
            0 -> {
                result.getOrThrow()
                label = 1
                // label is set to 1 before the call so that a later resume lands in the right
                // branch.
                if (repository.requests.emit(request, this) === suspended) return suspended
            }

            1 -> {
                result.getOrThrow()
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        return (create(scope, completion) as FlowCollectLambda).invokeSuspend(Result.success(Unit))
    }
}
