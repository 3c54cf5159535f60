/*
 * Endlessly awaits frames from the context's frame clock, each through a new callback carrying the
 * current duration scale and receiver.
 */
package io.actions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext

suspend fun CoroutineScope.frameLoop(frameTime: FrameReceiver) {
    while (true) {
        val durationScale = AnimationUtils.durationScale(coroutineContext)
        val frameCallback = FrameCallback(durationScale, 1, frameTime)
        FrameClocks.clockOf(currentCoroutineContext()).withFrameNanos(frameCallback)
    }
}
