// Stands in for Compose animation-tooling-internal's ComposeAnimation and ComposeAnimationType (preview inspector only).
package androidx.compose.animation.tooling

interface ComposeAnimation {
    val animationObject: Any
    val type: ComposeAnimationType
    val states: Set<Any>
}
enum class ComposeAnimationType { ANIMATED_VALUE, ANIMATE_X_AS_STATE, TRANSITION_ANIMATION, INFINITE_TRANSITION, UNSUPPORTED }
