/*
 * Suspending block that reads the current value from valueFlow and passes it to
 * ValueTransitions.applyValue for emitter, completing with Unit. The value is read once, when
 * label 0 runs, so a later change to valueFlow does not affect a transition already started. A
 * resume in label 1 only rethrows a failure result.
 */
package io.actions

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class ValueEmitCoroutine(
    val emitter: ValueTarget,
    val valueFlow: ValueHolder,
    completion: Continuation<Any?>?,
) : SuspendBlock(2, completion), Function2<Any?, Any?, Any?> {

    var label = 0

    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        return ValueEmitCoroutine(emitter, valueFlow, completion)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val state = label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultSupport.throwOnFailure(result)
        } else {
            ResultSupport.throwOnFailure(result)
            // The cast fails with ClassCastException if the held value is not a TargetValue.
            val value = valueFlow.value as TargetValue
            label = 1
            if (ValueTransitions.applyValue(emitter, value, this, 2042) === suspended) {
                return suspended
            }
        }
        return Unit
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope?
        return (create(p2 as Continuation<Any?>?, scope) as ValueEmitCoroutine).invokeSuspend(Unit)
    }
}
