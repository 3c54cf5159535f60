/*
 * Reports how long an infinite transition runs for one cycle of its longest animation, in
 * nanoseconds, but never less than a fallback supplier's value.
 */
package io.actions

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.RepeatMode

class InfiniteRepeatDuration(
    @JvmField val clock: InfiniteTransitionHolder,
    @JvmField val fallbackDuration: () -> Long
) : DurationProvider {
    /**
     * Converts the rounded millisecond maximum back to nanoseconds, so the result is a whole
     * number of milliseconds unless the fallback is larger.
     */
    override fun getDurationNanos(): Long {
        return maxOf(
            maxAnimationDuration() * 1_000_000L,
            fallbackDuration.invoke()
        )
    }

    companion object {
        @JvmStatic
        fun <T, V : AnimationVector> iterationDurationNanos(
            animationState: InfiniteTransition.TransitionAnimationState<T, V>
        ): Long {
            @Suppress("UNCHECKED_CAST")
            val spec = animationState.animationSpec as InfiniteRepeatableSpec<T>
            // Reverse mode counts a forward and a backward pass, so the duration doubles while the
            // delay does not; e.g. delay 100 and duration 300 give 700 ms.
            val iterations = if (spec.repeatMode == RepeatMode.Reverse) 2 else 1
            val state = spec.animation.vectorize(animationState.typeConverter)
            val durationMs = state.delayMillis.toLong() + (state.durationMillis * iterations)
            return durationMs * 1_000_000L
        }
    }

    // Longest iteration among the transition's animations, rounded up from nanoseconds to milliseconds.
    fun maxAnimationDuration(): Long {
        // With no animations this yields 0.
        val maxNanos = clock.transition.animations
            .maxOfOrNull { iterationDurationNanos(it) } ?: 0L
        return (maxNanos + 999_999) / 1_000_000
    }
}
