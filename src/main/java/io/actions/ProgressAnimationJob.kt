package io.actions

import androidx.compose.animation.core.AnimationSpec

suspend fun ScrollHandler.progressAnimationJob(
    value: Float,
    animation: AnimationSpec,
    previous: FloatHolder,
) {
    // StepCallback ties each animation step to previous within this scope.
    val callback = StepCallback(previous, this)
    animateValue(
        0f,
        value,
        0f,
        animation,
        callback,
    )
}
