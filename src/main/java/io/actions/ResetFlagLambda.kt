package io.actions

import kotlinx.coroutines.CoroutineScope as LaunchScope

class ResetFlagLambda(
    private val `$effect`: SourceEffect
) : suspend (LaunchScope) -> Unit {

    /**
     * The launch scope is never read; only the captured effect is used.
     */
    override suspend fun invoke(scope: LaunchScope) {
        // Animates the held value to 1.0 over 225 ms
        SourceHolder.animateTo(
            `$effect`.source,
            1.0f,
            AnimationSpecs.tweenSpec(225, 2, Easings.DEFAULT)
        )
    }
}
