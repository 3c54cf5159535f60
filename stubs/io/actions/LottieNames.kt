// Stands in for lottie-compose's LottieAnimation (TemplateRenderer) and the target it renders to; draws nothing.
package io.actions

class RenderTarget

class TemplateRenderer {
    fun render(state: TemplateViewState, target: RenderTarget) {}

    /** LottieAnimation(composition, progress, ...) with its 17 arguments: a node holding the composition (the composer is the 18th argument). */
    companion object { fun render(vararg a: Any?) = (a[17] as androidx.compose.runtime.Composer).emit("LottieAnimation", image = a[0]) }
}
