package io.actions

import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException
import kotlin.math.abs

class AnimateValueCoroutine(
    private val initialVelocity: Float,
    private val flingConfig: FlingConfig,
    private val scrollHandler: ScrollHandler
) : suspend (CoroutineScope) -> Float {
    override suspend fun invoke(taskScope: CoroutineScope): Float {
        // A velocity with magnitude up to 1 is returned as is without animating, e.g. 0.8 gives 0.8
        // and -3 animates.
        if (abs(initialVelocity) > 1.0f) {
            val progressHolder = ProgressHolder()
            // The result starts as initialVelocity, so it is returned if neither the animation block
            // nor cancellation changes it.
            progressHolder.value = initialVelocity
            val localProgressHolder = ProgressHolder()
            val converter = FloatConversion.converter
            val anim = MotionState(
                converter,
                0.0f,
                FloatVector(initialVelocity),
                Long.MIN_VALUE,
                Long.MIN_VALUE,
                false
            )
            try {
                animateWithin(
                    anim,
                    AnimationRequest(
                        flingConfig.decaySpec,
                        converter,
                        anim.value,
                        anim.velocityVector
                    ),
                    Long.MIN_VALUE,
                    DragBlock(localProgressHolder, scrollHandler, progressHolder, flingConfig, 2)
                )
            } catch (e: CancellationException) {
                // On cancellation the result is the velocity left in the animation state
                progressHolder.value = (anim.converter.fromVector(anim.velocityVector) as Number).toFloat()
            }
            return progressHolder.value
        }
        return initialVelocity
    }
}
