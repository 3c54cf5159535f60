/*
 * Pushes a new step target and configuration into a SliderState. When a value range is set and the
 * value is not infinite, it then runs a step animation in a context chosen by the cancel behavior.
 * All settings are written before one of three outcomes is picked. On the animated path,
 * finish(false) runs however the block exits.
 */
package io.actions

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext

// ---- Slider animation ----
class SliderAnimationCoroutine(
    private val sliderState: SliderState,
    private val targetStep: Int,
    private val stepCount: Int,
    private val enabled: Boolean,
    private val value: Float,
    private val valueRange: ValueRange?,
    private val initialFraction: Float,
    private val animateChange: Boolean,
    private val resetPosition: Boolean,
    private val cancelBehavior: CancelBehavior
) : suspend () -> Unit {
    override suspend fun invoke() {
        sliderState.apply {
            setTargetStep(targetStep)
            stepCountState.value = stepCount
            enabledState.value = enabled
            valueState.value = value
            limitState.value = null
            valueRangeState.value = valueRange
            setInitialFraction(initialFraction)
            animateChangeState.value = animateChange
            // When resetPosition is true, the stored reset position is left as it was.
            if (!resetPosition) resetPositionState.value = Long.MIN_VALUE

            // A NaN value reaches the animated branch, because isInfinite is false for NaN.
            if (valueRange == null) {
                runningState.value = false
            } else if (value.isInfinite()) {
                // An infinite value replaces the fraction set above with the state's current
                // fraction and sets the target step to stepCount.
                setInitialFraction(currentFraction)
                runningState.value = false
                setTargetStep(stepCount)
            } else {
                runningState.value = true
                try {
                    // Ordinal 0 runs forward and 1 backward; any other value throws.
                    val stepContext = when (cancelBehavior.ordinal) {
                        0 -> ForwardStepContext
                        1 -> BackwardStepContext
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val parentJob = coroutineContext.job
                    withContext(
                        stepContext,
                        StepAnimationBlock(cancelBehavior, parentJob, stepCount, targetStep, sliderState)
                    )
                    // Throws if the job was cancelled while the block ran, even when withContext
                    // itself returned normally.
                    coroutineContext.ensureActive()
                } finally {
                    finish(false)
                }
            }
        }
    }
}
