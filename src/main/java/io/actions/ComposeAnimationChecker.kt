/*
 * Adapts an Animatable to the ComposeAnimation tooling interface and always reports it as
 * ANIMATE_X_AS_STATE. The states it exposes are taken once, in init, from the animatable's current
 * value.
 */
package io.actions

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.tooling.ComposeAnimation
import androidx.compose.animation.tooling.ComposeAnimationType

class ComposeAnimationChecker(source: Animatable, toolingState: ToolingState, animationSpec: AnimationSpec) :
    ComposeAnimation {
    val animationSpec: AnimationSpec
    val toolingState: ToolingState
    val source: Animatable
    override val animationObject: Any
    override val type: ComposeAnimationType
    override val states: Set<Any>

    init {
        this.source = source
        this.toolingState = toolingState
        this.animationSpec = animationSpec
        animationObject = source
        type = ComposeAnimationType.ANIMATE_X_AS_STATE
        val current = this.source.current() as Any
        val enumConstants = current.javaClass.enumConstants
        // For an enum value, every constant of that enum becomes a state; any other value, such as
        // a Float, gives a one-element set holding just that value.
        states = if (enumConstants != null) {
            enumConstants.toSet()
        } else {
            setOf(current)
        }
    }

    companion object {
        /**
         * Checks by name whether this enum has the constant, so callers can test for it before
         * init uses it.
         */
        @JvmField val hasAnimateXAsState =
            ComposeAnimationType.values().any { type: ComposeAnimationType -> type.name == "ANIMATE_X_AS_STATE" }
    }
}
