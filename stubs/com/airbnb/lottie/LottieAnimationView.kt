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
    @JvmField val lottieDrawable = LottieDrawable()
    fun pauseAnimation() { isAnimating = false }
    fun playAnimation() { isAnimating = true }
    fun setAnimationFromJson(json: String?, cacheKey: String?) { compositionJson = json; lottieDrawable.composition = json }
}

enum class RenderMode { AUTOMATIC, HARDWARE, SOFTWARE }

/** Lottie's LottieDrawable: its feature flags, composition and buildCompositionLayer. */
class LottieDrawable {
    @JvmField val lottieFeatureFlags = LottieFeatureFlags()
    @JvmField var composition: Any? = null
    fun buildCompositionLayer() {}
}

class LottieFeatureFlags { @JvmField val enabledFlags = HashSet<LottieFeatureFlag>() }

enum class LottieFeatureFlag { MergePathsApi19 }
