/*
 * Keeps the exit-feedback choices as live data: one Boolean per reason, plus the free text.
 */
package io.actions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evnovik.typography.type.ExitFeedbackType

/** What the exit-feedback dialog has chosen so far: three reasons and a text. */
class ExitFeedbackViewModel(val userService: UserService) : ViewModel() {
    @JvmField val hardToEdit = MutableLiveData<Boolean>()
    @JvmField val featureIsMissing = MutableLiveData<Boolean>()
    @JvmField val notSatisfiedWithAnimations = MutableLiveData<Boolean>()
    @JvmField val feedbackText = MutableLiveData<String>()

    /**
     * Picks the live data for the reason type and sets it with setValue, so this must be called on
     * the main thread.
     */
    fun setOption(type: ExitFeedbackType, checked: Boolean) = when (type) {
        ExitFeedbackType.HardToEdit -> hardToEdit
        ExitFeedbackType.FeatureIsMissing -> featureIsMissing
        ExitFeedbackType.NotSatisfiedWithAnimations -> notSatisfiedWithAnimations
    }.setValue(checked)
}
