// Stand-in for Compose UI's AwaitPointerEventScope: no pointer events reach this host, so every wait suspends until cancelled.
package androidx.compose.ui.input.pointer

import androidx.compose.ui.platform.ViewConfiguration
import io.actions.PointerPass
import kotlinx.coroutines.awaitCancellation

class AwaitPointerEventScope {
    fun settings() = ViewConfiguration()
    suspend fun <T> withTimeout(timeMillis: Long, block: suspend AwaitPointerEventScope.() -> T): T = block()
    suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend AwaitPointerEventScope.() -> T): T? = block()
    suspend fun awaitEnd(): PointerInputChange? = awaitCancellation()
    suspend fun awaitNext(first: PointerInputChange): PointerInputChange? = awaitCancellation()
    suspend fun awaitUpOrCancel(pass: PointerPass): PointerInputChange? = awaitCancellation()
}
