package io.actions

class ThrottledFlowCollector(
    val source: AnimatedState,
) {
    suspend operator fun invoke() {
        animateValue(source.animatedValue, 0.0f, tweenSpec(150, 2, EasingCurves.DEFAULT))
    }
}
