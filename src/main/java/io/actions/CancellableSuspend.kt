package io.actions

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CancellableSuspend : CancelListener {
    @JvmField
    var cancelled = false

    @JvmField
    var continuation: Continuation<Unit>? = null

    // Suspends until cancel() is called; each resumed caller then wakes the one that waited before it.
    suspend fun awaitResult() {
        if (cancelled) return
        val previous = continuation
        // The continuation is stored before suspending, so a cancel() arriving later can resume
        // it.
        suspendCoroutine<Unit> { continuation = it }
        // Runs only after this caller wakes, so one cancel() unwinds every earlier waiter in turn.
        previous?.resume(Unit)
    }

    override fun cancel(cause: Throwable?) {
        // Repeat calls do nothing; the stored continuation is resumed at most once.
        if (!cancelled) {
            cancelled = true
            continuation?.resume(Unit)
            continuation = null
        }
    }
}
