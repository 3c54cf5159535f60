package io.actions

import io.actions.CoroutineSignal as CoroutineMarker
import io.actions.ResultSupport as ResultChecks
import io.actions.SuspendBlock as SuspendLambdaBase
import kotlinx.coroutines.CoroutineScope as TaskScope
import io.actions.ValueHolder as ValueState
import kotlin.coroutines.Continuation

class ValueEmitCoroutine(
    val emitter: ValueTarget,
    val valueFlow: ValueState,
    completion: Continuation<Any?>?,
) : SuspendLambdaBase(2, completion), Function2<Any?, Any?, Any?> {

    var label = 0

    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        return ValueEmitCoroutine(emitter, valueFlow, completion)
    }

    /**
     * At label 0 the current value is read once and applied. If applyValue suspends, later changes
     * to valueFlow during the wait are not picked up. Label 1 only rethrows a failure.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        val state = label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val value = valueFlow.value as TargetValue
            label = 1
            if (ValueTransitions.applyValue(emitter, value, this, 2042) === suspended) {
                return suspended
            }
        }
        return Unit
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as TaskScope?
        return (create(p2 as Continuation<Any?>?, scope) as ValueEmitCoroutine).invokeSuspend(Unit)
    }
}
