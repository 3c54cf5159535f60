package io.actions

import io.actions.FlowOwner

/**
 * Suspend state machine: label 0 runs owner.execute once, and label 1 only resumes after it
 * suspended.
 */
class ResumeCoroutine(
    val owner: FlowOwner,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), SuspendFunction2<CoroutineScope, Continuation<Unit>, Any?> {

    var label: Int = 0

    override fun create(completion: Continuation<*>, value: Any?): Continuation<Unit> {
        return ResumeCoroutine(owner, completion as Continuation<Any?>)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspensionState.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                // Label is set before the call so a later resume lands in branch 1 instead of
                // running execute again.
                label = 1
                if (owner.execute(this) === suspended) {
                    return suspended
                }
            }
            1 -> ResultKt.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return UnitValue.INSTANCE
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p2, p1) as ResumeCoroutine).invokeSuspend(UnitValue.INSTANCE)
    }
}
