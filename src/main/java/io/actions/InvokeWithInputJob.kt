/*
 * Suspends on the given block with the input and returns its result unchanged.
 */
package io.actions

suspend fun <T, R> invokeWithInputJob(
    block: suspend (T) -> R,
    input: T,
): R = block(input)
