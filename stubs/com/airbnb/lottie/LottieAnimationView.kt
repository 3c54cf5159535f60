// Stands in for Lottie's LottieAnimationView: keeps its progress (0..1), frame and play state, draws nothing.
package com.airbnb.lottie

import android.content.Context
import android.view.View

open class LottieAnimationView(context: Context) : View(context) {
    var progress = 0f
    var frame = 0
    var isAnimating = false
    fun pauseAnimation() { isAnimating = false }
}
