/*
 * Animates alpha to 1 while pressed, else to 0.8, with the given spec.
 */
package io.actions

import androidx.compose.animation.core.AnimationSpec

suspend fun animateAlpha(source: AnimatedValue, isPressed: Boolean, animationSpec: AnimationSpec) {
    source.animateTo(if (isPressed) 1f else 0.8f, animationSpec)
}
