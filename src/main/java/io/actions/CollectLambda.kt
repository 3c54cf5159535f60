package io.actions

import kotlinx.coroutines.flow.Flow as FlowValue

/**
 * Sends each collected value to source in order, returning when collection ends.
 */
suspend fun FlowValue<Any?>.collectSource(source: ReaderSource) {
    collect { value ->
        source.accept(value)
    }
}
