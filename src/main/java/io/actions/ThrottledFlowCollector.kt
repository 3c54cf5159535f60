/*
 * Animates the source's animatedValue down to 0 using a tween spec with default easing.
 */
package io.actions

import io.actions.AnimationSpecs.tweenSpec

class ThrottledFlowCollector(
    val source: RippleFadeState,
) {
    suspend operator fun invoke() {
        source.animatedValue.animateTo(0.0f, tweenSpec(150, 2, Easings.DEFAULT))
    }
}
