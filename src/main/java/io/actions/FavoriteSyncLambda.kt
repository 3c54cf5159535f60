package io.actions

import io.actions.ElapsedTime as TimeoutEvent
import io.actions.PointerChange as TrackInfo
import io.actions.PointerScope as ParentScope
import io.actions.PressGestureScope as SuspendTask
import kotlinx.coroutines.launch as launchInScope
import kotlinx.coroutines.CoroutineScope as Qx

class FavoriteSyncLambda(
    private val scope: Qx,
    private val reporter: suspend SuspendTask.(TimeoutEvent) -> Unit,
    private val onResult: ((TimeoutEvent) -> Unit)?,
    private val onSuccess: ((TimeoutEvent) -> Unit)?,
    private val onFailure: ((TimeoutEvent) -> Unit)?,
    private val syncItem: SuspendTask
) {

    suspend operator fun invoke(timeout: ParentScope) {
        val holder = prepare(timeout)
        holder.start()

        scope.launchInScope { syncItem.reset() }

        // The reporter runs only when it is not the NO_REPORTER sentinel, compared by identity.
        if (reporter !== NO_REPORTER) {
            scope.launchInScope { reporter(syncItem, TimeoutEvent(holder.timestamp)) }
        }

        // Without a result handler the first wait is practically unlimited
        val keepAliveTimeout = onResult?.let { timeout.settings().primaryTimeoutMillis() } ?: (Long.MAX_VALUE / 2)

        var result: TrackInfo? = null
        try {
            // A null result means the wait ended without an item, so the item is cancelled rather
            // than released.
            result = timeout.withTimeout(keepAliveTimeout) { awaitEnd() }
            if (result == null) {
                scope.launchInScope { syncItem.cancel() }
            } else {
                result.start()
                scope.launchInScope { syncItem.release() }
            }
        } catch (e: EventTimeoutException) {
            // On timeout, onResult gets the start timestamp and pending events are drained before
            // the item is released.
            onResult?.invoke(TimeoutEvent(holder.timestamp))
            drainEvents(timeout)
            scope.launchInScope { syncItem.release() }
        }

        // This is also reached after a timeout, because result then stays null.
        if (result == null) {
            return
        }

        val finishedItem: TrackInfo = result

        // Without onSuccess, one finished item is reported as a failure at its own timestamp.
        if (onSuccess == null) {
            onFailure?.invoke(TimeoutEvent(finishedItem.timestamp))
            return
        }

        // Wait for a follow-up item within the shorter window
        val secondItem = timeout.withTimeoutOrNull(timeout.settings().secondaryTimeoutMillis()) {
            awaitNext(finishedItem)
        }

        // If no follow-up arrives within the secondary window, the failure carries the first
        // item's timestamp.
        if (secondItem == null) {
            onFailure?.invoke(TimeoutEvent(finishedItem.timestamp))
            return
        }

        scope.launchInScope { syncItem.reset() }

        if (reporter !== NO_REPORTER) {
            scope.launchInScope { reporter(syncItem, TimeoutEvent(secondItem.timestamp)) }
        }

        try {
            timeout.withTimeout(keepAliveTimeout) {
                val next = awaitEnd()
                if (next != null) {
                    next.start()
                    scope.launchInScope { syncItem.release() }
                    onSuccess?.invoke(TimeoutEvent(next.timestamp))
                } else {
                    scope.launchInScope { syncItem.cancel() }
                    result?.let { onFailure?.invoke(TimeoutEvent(it.timestamp)) }
                }
            }
        } catch (e: EventTimeoutException) {
            // A timeout on the second wait reports failure for the first item and a result for the
            // second.
            onFailure?.invoke(TimeoutEvent(result.timestamp))
            onResult?.invoke(TimeoutEvent(secondItem.timestamp))
            drainEvents(timeout)
            scope.launchInScope { syncItem.release() }
        }
    }
}
