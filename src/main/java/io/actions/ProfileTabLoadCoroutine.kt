/*
 * Suspending block that runs the view model's startupAction once and completes with Unit. Label 0
 * reads the action and executes it with this as its continuation. If that suspends, the later
 * resume lands in label 1, which only rethrows a failure result. invoke builds a fresh instance on
 * each call, so each launch runs the action again.
 */
package io.actions

import com.evnovik.typography.ui.home.tabs.profileTab.ProfileTabVm
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class ProfileTabLoadCoroutine(
    val viewModel: ProfileTabVm,
    completion: Continuation<Any?>?,
) : SuspendBlock(2, completion), Function2<Any?, Any?, Any?> {

    var label = 0

    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        return ProfileTabLoadCoroutine(viewModel, completion)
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
            val action = viewModel.startupAction
            // label is raised before execute so that a resume never runs the action a second time.
            label = 1
            if (action.execute(this) === suspended) {
                return suspended
            }
        }
        return Unit
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope?
        return (create(p2 as Continuation<Any?>?, scope) as ProfileTabLoadCoroutine).invokeSuspend(Unit)
    }
}
