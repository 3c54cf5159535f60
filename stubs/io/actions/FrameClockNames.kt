// Stands in for Compose's frame clock names: MonotonicFrameClock, AndroidUiDispatcher and its frame callback, MotionDurationScale, the per-frame callback of a frame loop.
package io.actions

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher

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
/** AndroidUiDispatcher: runs on the main looper and batches frame callbacks on its Choreographer. */
class UiDispatcher(val choreographer: Choreographer) : CoroutineDispatcher() {
    val lock = Any()
    val frameCallbacks = ArrayList<Choreographer.FrameCallback>()
    var frameScheduled = false
    val frameDispatchCallback = Choreographer.FrameCallback { time ->
        synchronized(lock) { frameScheduled = false; frameCallbacks.toList().also { frameCallbacks.clear() } }.forEach { it.doFrame(time) }
    }
    private val handler = Handler(Looper.getMainLooper())
    override fun dispatch(context: CoroutineContext, block: Runnable) { handler.post(block) }
}
class FrameResumeCallback<R>(val continuation: CancellableContinuation<R>, val clock: FrameAwaiter, val onFrame: (Long) -> R) : Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long) = continuation.resumeWith(runCatching { onFrame(frameTimeNanos) })
}
