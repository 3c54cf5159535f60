package io.actions

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

/**
 * initialValue is used only by the custom-start branch. The eager and lazy branches ignore it.
 */
suspend fun pagingCollectJob(started: SharingStarted, source: Flow<Any?>, shared: MutableSharedFlow<Any?>, initialValue: Float?) {
    when {
        // Eager start: collect right away
        started === SharingStarted.Eagerly -> source.collect(shared)
        // Custom start: follow the commands derived from the subscription count
        started !== SharingStarted.Lazily -> {
            val subscriptions = shared.subscriptionCount
            val producer = CommandMapper(started, null)
            val commands = ChannelTransform(producer, subscriptions, EmptyCoroutineContext, Channel.BUFFERED, 1)
            val filter = ChangeFilter(2, null)
            val flow = wrapFlow(wrapFlow(FilterFlow(commands, filter, 1)))
            // CommandCollector receives source, shared and initialValue to act on each command.
            flow.collectLatest(CommandCollector(source, shared, initialValue, null))
        }
        // Lazy start: wait for a matching subscription count first
        else -> {
            shared.subscriptionCount.first(CountCheck(2, null))
            source.collect(shared)
        }
    }
}
