/*
 * Drives one pointer gesture from a first press through an optional second press. onResult fires
 * when a press outlasts the long-press timeout, onFailure fires for a single completed press, and
 * onSuccess fires when a second press completes within the double-tap window. Press-state changes
 * on pressScope and reporter calls are launched on scope rather than awaited, while the handlers
 * run inline on the pointer coroutine.
 */
package io.actions

import androidx.compose.foundation.gestures.PressGestureScopeImpl
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FavoriteSyncLambda(
    private val scope: CoroutineScope,
    private val reporter: suspend PressGestureScopeImpl.(ElapsedTime) -> Unit,
    private val onResult: ((ElapsedTime) -> Unit)?,
    private val onSuccess: ((ElapsedTime) -> Unit)?,
    private val onFailure: ((ElapsedTime) -> Unit)?,
    private val pressScope: PressGestureScopeImpl
) {

    /**
     * Reads events from pointerScope strictly in order: a press, then its end or a timeout, then
     * an optional second press and its end. Each early return leaves the later handlers uncalled.
     */
    suspend operator fun invoke(pointerScope: AwaitPointerEventScope) {
        val holder = prepare(pointerScope)
        holder.consume()

        scope.launch { pressScope.reset() }

        // This is an identity check, so the shared NO_REPORTER value is never launched.
        if (reporter !== NO_REPORTER) {
            scope.launch { reporter(pressScope, ElapsedTime(holder.position)) }
        }

        // Without a result handler the first wait is practically unlimited
        val keepAliveTimeout = onResult?.let { pointerScope.settings().longPressTimeoutMillis() } ?: (Long.MAX_VALUE / 2)

        var result: PointerInputChange? = null
        try {
            // A timeout leaves result null, so after the catch the method returns at the null
            // check below.
            result = pointerScope.withTimeout(keepAliveTimeout) { awaitEnd() }
            if (result == null) {
                scope.launch { pressScope.cancel() }
            } else {
                result.consume()
                scope.launch { pressScope.release() }
            }
        } catch (e: EventTimeoutException) {
            onResult?.invoke(ElapsedTime(holder.position))
            drainEvents(pointerScope)
            scope.launch { pressScope.release() }
        }

        if (result == null) {
            return
        }

        val finishedItem: PointerInputChange = result

        // With no onSuccess handler, a completed press is final and the double-tap wait is
        // skipped.
        if (onSuccess == null) {
            onFailure?.invoke(ElapsedTime(finishedItem.position))
            return
        }

        // Wait for a follow-up item within the shorter window
        val secondItem = pointerScope.withTimeoutOrNull(pointerScope.settings().doubleTapTimeoutMillis()) {
            awaitNext(finishedItem)
        }

        if (secondItem == null) {
            onFailure?.invoke(ElapsedTime(finishedItem.position))
            return
        }

        scope.launch { pressScope.reset() }

        if (reporter !== NO_REPORTER) {
            scope.launch { reporter(pressScope, ElapsedTime(secondItem.position)) }
        }

        try {
            pointerScope.withTimeout(keepAliveTimeout) {
                val next = awaitEnd()
                if (next != null) {
                    next.consume()
                    scope.launch { pressScope.release() }
                    onSuccess?.invoke(ElapsedTime(next.position))
                } else {
                    scope.launch { pressScope.cancel() }
                    result?.let { onFailure?.invoke(ElapsedTime(it.position)) }
                }
            }
        } catch (e: EventTimeoutException) {
            // When the second press is held past the timeout, the first press still counts as a
            // completed press, and then onResult receives the second press's position.
            onFailure?.invoke(ElapsedTime(result.position))
            onResult?.invoke(ElapsedTime(secondItem.position))
            drainEvents(pointerScope)
            scope.launch { pressScope.release() }
        }
    }
}
