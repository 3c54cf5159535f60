// Stand-in for lottie-compose's LottieAnimatable: the composition it plays, its progress and play state.
package com.airbnb.lottie.compose

import androidx.compose.runtime.mutableStateOf
import com.airbnb.lottie.LottieComposition

class LottieAnimatable {
    @JvmField var composition: LottieComposition? = null
    @JvmField var progress = 0f
    val playing = mutableStateOf(false)
    fun currentTemplate() = composition
}
