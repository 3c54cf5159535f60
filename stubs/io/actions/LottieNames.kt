// Stands in for lottie-compose's LottieAnimation under its renamed name (TemplateRenderer) and the target it renders to; draws nothing.
package io.actions

class RenderTarget

class TemplateRenderer {
    fun render(state: TemplateViewState, target: RenderTarget) {}
}
