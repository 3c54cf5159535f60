/*
 * Feeds every value the flow emits into the source's accept, in order.
 */
package io.actions

import kotlinx.coroutines.flow.Flow

suspend fun Flow<Any?>.collectSource(source: ReaderSource) {
    collect { value ->
        source.accept(value)
    }
}
