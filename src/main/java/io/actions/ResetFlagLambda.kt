package io.actions

import kotlinx.coroutines.CoroutineScope

class ResetFlagLambda(
    private val effect: SourceEffect
) : suspend (CoroutineScope) -> Unit {

    /**
     * The launch scope is never read; only the captured effect is used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Animates the held value to 1.0 over 225 ms
        SourceHolder.animateTo(
            effect.source,
            1.0f,
            AnimationSpecs.tweenSpec(225, 2, Easings.DEFAULT)
        )
    }
}
