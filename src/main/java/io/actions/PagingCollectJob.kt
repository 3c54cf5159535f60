package io.actions

/**
 * initialValue is used only by the custom-start branch. The eager and lazy branches ignore it.
 */
suspend fun pagingCollectJob(key: StartPolicy, source: DataFlow, block: SharedState, initialValue: Float?) {
    when {
        // Eager start: collect right away
        key === StartPolicies.EAGER -> source.collect(block)
        // Custom start: follow the commands derived from the subscription count
        key !== StartPolicies.LAZY -> {
            val subscriptions = block.subscriptionCount()
            val producer = CommandMapper(key, null)
            val capacity = ChannelSettings.DEFAULT
            val commands = ChannelTransform(producer, subscriptions, ContextDefaults.EMPTY, -2, 1)
            val filter = ChangeFilter(2, null)
            val flow = wrapFlow(wrapFlow(FilterFlow(commands, filter, 1)))
            // CommandCollector receives source, block and initialValue to act on each command.
            collectWith(flow, CommandCollector(source, block, initialValue, null))
        }
        // Lazy start: wait for a matching subscription count first
        else -> {
            firstMatching(block.subscriptionCount(), CountCheck(2, null))
            source.collect(block)
        }
    }
}
