package io.actions

import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Kind 0 waits for the next Choreographer frame, kind 1 waits for its latch to open and then
 * delegates to the wrapped clock.
 */
class FrameAwaiter : FrameClock {
    /**
     * kind picks the branch in withFrameNanos and how frameSource and target are cast. With 0 they
     * are a Choreographer and an optional AndroidUiDispatcher; with 1 they are a wrapped FrameClock and
     * the latch.
     */
    val kind: Int
    val frameSource: Any
    val target: Any?

    constructor(choreographer: Choreographer, dispatcher: AndroidUiDispatcher?) {
        kind = 0
        frameSource = choreographer
        target = dispatcher
    }

    constructor(frameClock: FrameClock) {
        kind = 1
        frameSource = frameClock
        target = com.facebook.internal.Latch(10, false)
    }

    override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R {
        return when (kind) {
            0 -> {
                // Prefer the given dispatcher, else the one that runs this coroutine.
                val uiDispatcher = target as AndroidUiDispatcher?
                    ?: coroutineContext[ContinuationInterceptor] as? AndroidUiDispatcher
                suspendCancellableCoroutine<R> { continuation ->
                    val callback = FrameResumeCallback(continuation, this, onFrame)
                    // The callback joins the dispatcher's shared batch only when that dispatcher
                    // drives this same Choreographer. Otherwise it is posted to the Choreographer
                    // on its own.
                    if (uiDispatcher != null && uiDispatcher.choreographer == frameSource as Choreographer) {
                        synchronized(uiDispatcher.lock) {
                            uiDispatcher.frameCallbacks.add(callback)
                            // frameScheduled is read and set under the lock, so one
                            // frameDispatchCallback serves every callback queued before the next
                            // frame.
                            if (!uiDispatcher.frameScheduled) {
                                uiDispatcher.frameScheduled = true
                                uiDispatcher.choreographer.postFrameCallback(uiDispatcher.frameDispatchCallback)
                            }
                        }
                        continuation.invokeOnCancellation(com.facebook.login.CallbackLambda(2, uiDispatcher, callback))
                    } else {
                        (frameSource as Choreographer).postFrameCallback(callback)
                        continuation.invokeOnCancellation(com.facebook.login.CallbackLambda(3, this, callback))
                    }
                }
            }

            else -> {
                val latch = target as com.facebook.internal.Latch
                // If isOpen is already set, the call does not suspend and goes straight to the
                // wrapped clock.
                val isOpen = synchronized(latch.lock) { latch.isOpen }
                if (!isOpen) {
                    // The continuation joins the latch's awaiter list (its value) under the same lock,
                    // unless the latch opened meanwhile. The wrapped clock is only asked for a frame
                    // after it resumes.
                    suspendCancellableCoroutine<Unit> { continuation ->
                        synchronized(latch.lock) {
                            if (latch.isOpen) continuation.resume(Unit) else (latch.value as ArrayList<Any?>).add(continuation)
                        }
                        continuation.invokeOnCancellation(com.facebook.login.CallbackLambda(23, latch, continuation))
                    }
                }
                (frameSource as FrameClock).withFrameNanos(onFrame)
            }
        }
    }
}
