package io.actions

import io.actions.AnimateToLatest as FlowCollectAction
import kotlinx.coroutines.CoroutineScope

suspend fun FlowCollectCoroutine(
    scope: CoroutineScope,
    channel: FlowSource,
    target: SourceHolder,
    firstTransform: SuspendTransform,
    secondTransform: SuspendTransform
) {
    val mIterator = channel.iterator()
    // Each received item starts its own coroutine; the loop ends when the source is exhausted.
    while (mIterator.hasNext()) {
        val received = mIterator.next()

        // Prefer the most recent value if one is already waiting
        val latest = channel.current()
        // A null or NoValue latest falls back to the received item.
        val actualValue = (if (latest !is NoValue) latest else null) ?: received

        val actualArgument = target
        val action = FlowCollectAction(actualValue, actualArgument, firstTransform, secondTransform)
        ComposeSupport2.launchInScope(scope, null, 0, action, 3)
    }
}
