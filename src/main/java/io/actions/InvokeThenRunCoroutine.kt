/*
 * Runs a suspending delegate with one captured argument and, once the delegate completes, cancels
 * the captured scope with a CancelSignal. invokeSuspend is a two-state machine: label 0 starts the
 * delegate, and label 1 handles the resume after it suspended. Both paths then reach the cancel,
 * unless throwOnFailure rethrows a failed result first.
 */
package io.actions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class InvokeThenRunCoroutine(
    function: Function2<Any?, Any?, Any?>,
    argument: Any?,
    scope: CoroutineScope,
    completion: Continuation<Any?>?,
) : SuspendBlock(2, completion), Function2<Any?, Any?, Any?> {

    var label = 0
    val delegate: SuspendBlock = function as SuspendBlock
    val argument: Any? = argument
    val scope: CoroutineScope = scope

    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        return InvokeThenRunCoroutine(delegate as Function2<Any?, Any?, Any?>, argument, scope, completion)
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
            // label is set to 1 before the call so that, if the delegate suspends, the resume goes
            // to the finished branch instead of invoking it again.
            label = 1
            if ((delegate as Function2<Any?, Any?, Any?>).invoke(argument, this) === suspended) {
                return suspended
            }
        }
        // Cancel the scope once the delegate has finished
        scope.cancel(CancelSignal())
        return Unit
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val requestScope = p1 as CoroutineScope?
        return (create(p2 as Continuation<Any?>?, requestScope) as InvokeThenRunCoroutine).invokeSuspend(Unit)
    }
}
