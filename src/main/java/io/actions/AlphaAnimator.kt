package io.actions

import androidx.compose.animation.core.AnimationSpec as MotionSpec

suspend fun animateAlpha(source: AnimatedValue, isPressed: Boolean, alpha: MotionSpec) {
    // Targets alpha 1 when pressed and 0.8 otherwise.
    source.animateTo(if (isPressed) 1f else 0.8f, alpha)
}
