/*
 * A Flow whose collect behavior is chosen by the constructor used: it either forwards a SharedFlow
 * through WrappedCollector or runs a collector block. The suppression lets the code use
 * SafeCollector, which is internal to kotlinx.coroutines.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.actions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlin.coroutines.coroutineContext

class SuspendWrapper : Flow<Any?> {
    val mode: Int
    val delegate: Any

    constructor(source: SharedFlow<Any?>) {
        mode = 0
        delegate = source
    }

    constructor(block: suspend FlowCollector<Any?>.() -> Unit) {
        mode = 1
        delegate = block
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            0 -> (delegate as SharedFlow<Any?>).collect(WrappedCollector(collector, 2))
            else -> {
                // The SafeCollector is tied to the collecting coroutine's context and released in
                // finally, even when the block throws.
                val safeCollector = SafeCollector(collector, coroutineContext)
                try {
                    (delegate as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
                } finally {
                    safeCollector.releaseIntercepted()
                }
            }
        }
    }
}
