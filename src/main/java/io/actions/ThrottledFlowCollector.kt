package io.actions

import io.actions.AnimationSpecs.tweenSpec
import io.actions.Easings as EasingCurves
import io.actions.RippleFadeState as AnimatedState

class ThrottledFlowCollector(
    val source: AnimatedState,
) {
    suspend operator fun invoke() {
        animateValue(source.animatedValue, 0.0f, tweenSpec(150, 2, EasingCurves.DEFAULT))
    }
}
