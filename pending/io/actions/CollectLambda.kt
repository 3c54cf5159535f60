package io.actions

/**
 * Sends each collected value to source in order, returning when collection ends.
 */
suspend fun FlowValue.collectSource(source: ReaderSource) {
    collect { value ->
        source.accept(value)
    }
}
