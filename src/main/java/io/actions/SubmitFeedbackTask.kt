package io.actions

import com.evnovik.typography.SubmitFeedbackMutation
import kotlinx.coroutines.CoroutineScope
import unnamed.FragmentCallback

/** Sends the reasons and text chosen in [vm] with the user's [token], then hands the result to [callback]. */
class SubmitFeedbackTask(
    private val vm: ExitFeedbackViewModel,
    private val token: String,
    private val callback: FragmentCallback
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val feedback = SubmitFeedbackMutation(
            vm.hardToEdit.value == true, vm.featureIsMissing.value == true,
            vm.notSatisfiedWithAnimations.value == true, vm.feedbackText.value.orEmpty()
        )
        callback.onResult(vm.userService.submitFeedback(token, feedback))
    }
}
