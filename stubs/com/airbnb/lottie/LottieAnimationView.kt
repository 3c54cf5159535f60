// Stands in for Lottie's LottieAnimationView: keeps its progress (0..1), frame, play state and composition (JSON), draws nothing.
package com.airbnb.lottie

import android.content.Context
import android.util.AttributeSet
import android.view.View

open class LottieAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var progress = 0f
    var frame = 0
    var isAnimating = false
    fun setRenderMode(renderMode: RenderMode) {}
    /** The composition's JSON, as setAnimationFromJson gave it. */
    var compositionJson: String? = null
    /** lottieDrawable. */
    @JvmField val L7o8s7 = LottieDrawable()
    fun pauseAnimation() { isAnimating = false }
    /** playAnimation. */
    fun u1tBRq() { isAnimating = true }
    fun setAnimationFromJson(json: String?, cacheKey: String?) { compositionJson = json; L7o8s7.GgetO0 = json }
}

enum class RenderMode { AUTOMATIC, HARDWARE, SOFTWARE }

/** Lottie's LottieDrawable: its feature flags (Xw0xTv.wFoU3C), composition (GgetO0) and buildCompositionLayer (YY0had). */
class LottieDrawable {
    class Flags { @JvmField val wFoU3C = HashSet<Any>() }
    @JvmField val Xw0xTv = Flags()
    @JvmField var GgetO0: Any? = null
    fun YY0had() {}
}

enum class LottieFeatureFlag { MergePathsApi19 }
