package io.actions

import androidx.compose.animation.core.AnimationSpec as AnimSpec
import io.actions.ScrollHandler as StepScope

suspend fun StepScope.progressAnimationJob(
    value: Float,
    animation: AnimSpec,
    block: FloatHolder,
) {
    // StepCallback ties each animation step to block within this scope.
    val callback = StepCallback(block, this)
    animateValue(
        0f,
        value,
        0f,
        animation,
        callback,
    )
}
