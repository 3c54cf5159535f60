/*
 * Consumes the channel's values in order and, for each, launches an AnimateToLatest action on the
 * target in the given scope, using the channel's current value instead of the received one
 * whenever current is neither NoValue nor null.
 */
package io.actions

import androidx.compose.animation.core.Animatable
import kotlinx.coroutines.CoroutineScope

suspend fun FlowCollectCoroutine(
    scope: CoroutineScope,
    channel: FlowSource,
    target: Animatable,
    firstTransform: SuspendTransform,
    secondTransform: SuspendTransform
) {
    val iterator = channel.iterator()
    while (iterator.hasNext()) {
        val received = iterator.next()

        // Prefer the most recent value if one is already waiting
        val latest = channel.current()
        val actualValue = (if (latest !is NoValue) latest else null) ?: received

        val action = AnimateToLatest(actualValue, target, firstTransform, secondTransform)
        ComposeSupport2.launchInScope(scope, null, 0, action, 3)
    }
}
