package io.actions

import com.evnovik.typography.ui.home.tabs.profileTab.ProfileTabVm
import io.actions.ContinuationHandle as Resumable
import io.actions.CoroutineSignal as CoroutineMarker
import io.actions.PairFunction as TwoArgFunction
import io.actions.ResultSupport as ResultChecks
import io.actions.SuspendBlock as SuspendLambdaBase
import kotlinx.coroutines.CoroutineScope as TaskScope

class ProfileTabLoadCoroutine(
    val viewModel: ProfileTabVm,
    completion: Resumable?,
) : SuspendLambdaBase(2, completion), TwoArgFunction {

    var label = 0

    override fun create(completion: Resumable?, value: Any?): Resumable {
        return ProfileTabLoadCoroutine(viewModel, completion)
    }

    /**
     * startupAction runs once, at label 0. On resume at label 1, a failure is rethrown and success
     * returns Unit.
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
            val action = viewModel.startupAction
            label = 1
            if (action.execute(this) === suspended) {
                return suspended
            }
        }
        return Unit
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as TaskScope?
        return (create(p2 as Resumable?, scope) as ProfileTabLoadCoroutine).invokeSuspend(Unit)
    }
}
