package io.actions

import io.actions.ElapsedTime as TapPosition
import io.actions.PointerScope as PointerAwaitScope
import io.actions.PressGestureScope as PressScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MainDispatchLauncher(
    val scope: CoroutineScope,
    val onTap: (TapPosition) -> Unit,
    val onCancel: ((TapPosition) -> Unit)?,
    val downChange: PointerChangeHolder,
    val pressScope: PressScope
) : suspend (PointerAwaitScope) -> Unit? {

    /**
     * Returns Unit once a tap or cancel is reported, and null when cancelled without an onCancel
     * callback.
     */
    override suspend fun invoke(pointerScope: PointerAwaitScope): Unit? {
        val up = pointerScope.awaitUpOrCancel(PointerPass.Main)
        if (up != null) {
            // Consumes the up event so other handlers skip it; press release is launched, not
            // awaited, before onTap.
            up.consume()
            scope.launch { pressScope.release() }
            onTap.invoke(TapPosition(up.position))
            return Unit
        }
        scope.launch { pressScope.cancel() }
        // Without a cancel callback there is nothing to report
        val cancelCallback = onCancel ?: return null
        // With no up event, cancel is reported at the original down position.
        val position = downChange.change.position
        cancelCallback.invoke(TapPosition(position))
        return Unit
    }
}
