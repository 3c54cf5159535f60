/*
 * Finishes a press gesture once its first down has been seen: it waits for the pointer to go up or
 * be cancelled in the Main pass, then either releases the press and reports a tap or cancels the
 * press and reports a cancellation.
 */
package io.actions

import androidx.compose.foundation.gestures.PressGestureScopeImpl
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MainDispatchLauncher(
    val scope: CoroutineScope,
    val onTap: (ElapsedTime) -> Unit,
    val onCancel: ((ElapsedTime) -> Unit)?,
    val downChange: PointerChangeHolder,
    val pressScope: PressGestureScopeImpl
) : suspend (AwaitPointerEventScope) -> Unit? {

    override suspend fun invoke(pointerScope: AwaitPointerEventScope): Unit? {
        val up = pointerScope.awaitUpOrCancel(PointerPass.Main)
        if (up != null) {
            up.consume()
            scope.launch { pressScope.release() }
            onTap.invoke(ElapsedTime(up.position))
            return Unit
        }
        // On cancel the callback gets the original down position, and a null return tells the
        // caller that no cancel callback ran.
        scope.launch { pressScope.cancel() }
        // Without a cancel callback there is nothing to report
        val cancelCallback = onCancel ?: return null
        cancelCallback.invoke(ElapsedTime(downChange.change.position))
        return Unit
    }
}
