/*
 * Settles a swipe controller after a fling, as a coroutine body that can be suspended and resumed.
 * It reads the controller's current value and offset, computes a target from them and the given
 * velocity, and asks shouldSnap whether to accept that target. It then animates either to the
 * target or back to the current value. label holds the resume point: 0 does all the work, and 1
 * only checks the result once animate resumes this continuation. Start it through invoke, which
 * binds a fresh instance to the caller's continuation.
 */
package io.actions

import androidx.compose.foundation.MutatePriority
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class AnimateOffsetSuspend(
    val swipeController: SwipeController,
    val velocity: Float,
    completion: Continuation<Any?>?
) : SuspendBlock(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Is 0 before the first step and 1 once animate has been started; any other value is rejected
     * in invokeSuspend.
     */
    var label = 0

    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        return AnimateOffsetSuspend(swipeController, velocity, completion)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        val unit = Unit
        when (label) {
            0 -> {
                ResultSupport.throwOnFailure(result)
                // Set before animate is called, so if animate suspends, the later resume enters
                // the branch that only rethrows a failure instead of starting a second animation.
                label = 1
                val value = swipeController.stateHolder.getValue()
                val currentOffset = swipeController.currentOffset()
                val computed = swipeController.computeOffset(
                    currentOffset,
                    velocity,
                    value
                )
                // The result of shouldSnap is cast to Boolean, so a non-Boolean result throws
                // ClassCastException.
                val snap = swipeController.shouldSnap.invoke(computed) as Boolean
                val priority = MutatePriority.Default
                var outcome: Any?
                // Animates to the computed target when it is accepted, otherwise back to the current value
                if (snap) {
                    outcome = swipeController.animate(
                        computed,
                        priority,
                        AnimateBlock(swipeController, velocity, null, 0),
                        this
                    )
                    // A finished result is replaced with Unit in both branches, so only
                    // COROUTINE_SUSPENDED reaches the early return below.
                    if (outcome !== coroutineSuspended) {
                        outcome = unit
                    }
                } else {
                    outcome = swipeController.animate(
                        value,
                        priority,
                        AnimateBlock(swipeController, velocity, null, 0),
                        this
                    )
                    if (outcome !== coroutineSuspended) {
                        outcome = unit
                    }
                }
                if (outcome === coroutineSuspended) {
                    return coroutineSuspended
                }
            }

            1 -> {
                ResultSupport.throwOnFailure(result)
            }

            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        return unit
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope
        // p2 becomes the completion of the new instance; the scope is passed to create but the
        // copy keeps only the controller and velocity.
        return (create(p2 as Continuation<Any?>, scope) as AnimateOffsetSuspend).invokeSuspend(Unit)
    }
}
