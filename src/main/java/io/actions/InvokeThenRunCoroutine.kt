package io.actions

import io.actions.ContinuationHandle as Resumable
import io.actions.CoroutineSignal as CoroutineMarker
import io.actions.PairFunction as TwoArgFunction
import io.actions.ResultSupport as ResultChecks
import io.actions.SuspendBlock as SuspendLambdaBase
import kotlinx.coroutines.CoroutineScope as TaskScope

class InvokeThenRunCoroutine(
    function: TwoArgFunction,
    argument: Any?,
    scope: TaskScope,
    completion: Resumable?,
) : SuspendLambdaBase(2, completion), TwoArgFunction {

    var label = 0
    val delegate: SuspendLambdaBase = function as SuspendLambdaBase
    val argument: Any? = argument
    val scope: TaskScope = scope

    override fun create(completion: Resumable?, value: Any?): Resumable {
        return InvokeThenRunCoroutine(delegate as TwoArgFunction, argument, scope, completion)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        val state = label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // A failure from the delegate is thrown here, so the scope is cancelled only when the
            // delegate completes normally.
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            label = 1
            // The delegate receives the stored argument and this coroutine as its continuation.
            if ((delegate as TwoArgFunction).invoke(argument, this) === suspended) {
                return suspended
            }
        }
        // Cancel the scope once the delegate has finished
        val signal = CancelSignal()
        ScopeOps.cancel(scope, signal)
        return Unit
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // requestScope goes to create as its value, but create builds the copy from the
        // constructor's scope, so that scope is the one cancelled.
        val requestScope = p1 as TaskScope?
        return (create(p2 as Resumable?, requestScope) as InvokeThenRunCoroutine).invokeSuspend(Unit)
    }
}
