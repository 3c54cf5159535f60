// Stand-in for lottie-compose's LottieAnimationState: the composition it plays and its progress (no frames run).
package com.airbnb.lottie.compose

import io.actions.AnimationComposition

class LottieAnimationState(private val composition: AnimationComposition?) {
    @JvmField var progress = 0f
    fun getComposition() = composition
}
