/*
 * A suspend lambda over a CoroutineScope that, when invoked, passes the held effect's source to
 * Animatable.animateTo; the scope argument itself is not used.
 */
package io.actions

import androidx.compose.animation.core.Animatable
import kotlinx.coroutines.CoroutineScope

class ResetFlagLambda(
    private val effect: SourceEffect
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Animates the held value to 1.0 over 225 ms
        Animatable.animateTo(
            effect.source,
            1.0f,
            AnimationSpecs.tweenSpec(225, 2, Easings.DEFAULT)
        )
    }
}
