package io.actions

import kotlin.coroutines.Continuation

// Invokes the suspending block with the receiver as its first argument.
suspend fun runSuspendBlock(receiver: Continuation<*>, block: suspend (Continuation<*>) -> Any?): Any? {
    // The block's result, including null, is returned unchanged.
    return block(receiver)
}
