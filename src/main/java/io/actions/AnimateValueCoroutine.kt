package io.actions

import io.actions.ScrollHandler as Dragger
import kotlinx.coroutines.CoroutineScope as TaskScope
import java.util.concurrent.CancellationException
import kotlin.math.abs

class AnimateValueCoroutine(
    private val targetValue: Float,
    private val scope: FlingConfig,
    private val dragger: Dragger
) : suspend (TaskScope) -> Float {
    override suspend fun invoke(taskScope: TaskScope): Float {
        // A target with magnitude up to 1 is returned as is without animating, e.g. 0.8 gives 0.8
        // and -3 animates.
        if (abs(targetValue) > 1.0f) {
            val progressHolder = ProgressHolder()
            // The result starts as targetValue, so it is returned if neither the animation block
            // nor cancellation changes it.
            progressHolder.value = targetValue
            val localProgressHolder = ProgressHolder()
            val converter = FloatConversion.converter
            val anim = MotionState(
                converter,
                0.0f,
                FloatVector(targetValue),
                Long.MIN_VALUE,
                Long.MIN_VALUE,
                false
            )
            try {
                animateWithin(
                    anim,
                    AnimationRequest(
                        scope.decaySpec,
                        converter,
                        anim.value,
                        anim.velocityVector
                    ),
                    Long.MIN_VALUE,
                    DragBlock(localProgressHolder, dragger, progressHolder, scope, 2)
                )
            } catch (e: CancellationException) {
                // On cancellation the result is the velocity left in the animation state
                progressHolder.value = (anim.converter.fromVector(anim.velocityVector) as Number).toFloat()
            }
            return progressHolder.value
        }
        return targetValue
    }
}
