// Stands in for Compose's frame clock names: MonotonicFrameClock, the frame callback of AndroidUiDispatcher, MotionDurationScale, the per-frame callback of a frame loop.
package io.actions

import android.view.Choreographer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation

interface FrameClock { suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R; companion object { @JvmField val choreographer = FrameChoreographer() } }
/** The fallback clock: a frame every 16 ms (FrameTimeCoroutine). */
object FallbackFrameClock : FrameClock {
    @Suppress("UNCHECKED_CAST")
    override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R = FrameTimeCoroutine(onFrame as Function1<Any?, Any?>).invokeSuspend() as R
}
object FrameClocks { fun clockOf(context: CoroutineContext): FrameClock = FallbackFrameClock }
fun interface FrameReceiver { fun onFrame(frameTimeNanos: Long) }
class FrameCallback(val durationScale: Float, val kind: Int, val receiver: FrameReceiver) : (Long) -> Unit {
    @JvmField var running = false
    @JvmField var onFrame: () -> Unit = {}
    override fun invoke(frameTimeNanos: Long) = receiver.onFrame(frameTimeNanos)
}
class FrameResumeCallback<R>(val continuation: CancellableContinuation<R>, val clock: FrameAwaiter, val onFrame: (Long) -> R) : Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long) = continuation.resumeWith(runCatching { onFrame(frameTimeNanos) })
}
