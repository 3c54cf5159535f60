/*
 * Implements by hand a two-argument suspend lambda that takes a Flow and collects it into the
 * owner collector. It wraps the owner in a FlowCollectAction and hands both to
 * FlowCollectUtils.collect. invoke builds a fresh instance through create, which holds the flow in
 * value, and then starts it. label is the state: 0 starts collecting, and 1 resumes once
 * collection finishes. The suppressions let the class extend the internal SuspendLambda.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package io.actions

import io.actions.ResultSupport as ResultKt
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CollectFlowLambda(val owner: FlowCollector<Any?>, continuation: Continuation<Any?>?) : SuspendLambda(2, continuation), Function2<Flow<Any?>, Continuation<Unit>, Any?> {

    var label: Int = 0

    var value: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Each invocation gets its own instance, so label and value are never shared between runs.
        val instance = CollectFlowLambda(owner, completion as Continuation<Any?>)
        instance.value = value
        return instance
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                val flowValue = value as Flow<Any?>
                val action = FlowCollectAction(owner, null)
                // label is set before the call so that if collect suspends, the later resume
                // enters branch 1 and does not restart collection.
                label = 1
                if (FlowCollectUtils.collect(flowValue, action, this) === suspended) {
                    return suspended
                }
            }
            // On resume, a failed result is rethrown here; a successful one falls through and
            // completes with Unit.
            1 -> ResultKt.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    override fun invoke(p1: Flow<Any?>, p2: Continuation<Unit>): Any? {
        // p1 becomes value through create, and Result.success(Unit) starts the state machine at
        // label 0.
        return (create(p1, p2) as CollectFlowLambda).invokeSuspend(Result.success(Unit))
    }
}
