/*
 * Runs one suspending step that asks the source's sink to emit a range built from
 * PixelConverter.durationOne and timeMillis, and returns COROUTINE_SUSPENDED if the sink suspends.
 * invoke builds a fresh instance through create, bound to the caller's continuation in p2, and
 * starts it. A later resume re-enters invokeSuspend with label already set, so only the result
 * check runs.
 */
package io.actions

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

// Emits timeMillis paired with the fixed duration, in reversed order when requested.
class PairEmitContinuation(
    val reversed: Boolean,
    val source: PairSource,
    val timeMillis: Long,
    completion: Continuation<Any?>?
) : SuspendBlock(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * 0 before the emit starts; 1 or 2 once emitRange has been called, which routes a resume to
     * the result check.
     */
    var label = 0

    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        return PairEmitContinuation(reversed = reversed, source, timeMillis, completion)
    }

    /**
     * Each call gets its own instance, so this object's label never advances through invoke.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p2 as Continuation<Any?>, p1) as PairEmitContinuation).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val token = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultSupport.throwOnFailure(result)
                if (!reversed) {
                    val sink = source.sink
                    val one = PixelConverter.durationOne
                    label = 1
                    if (sink.emitRange(one, timeMillis, this) == token) return token
                } else {
                    val sink = source.sink
                    val one = PixelConverter.durationOne
                    label = 2
                    if (sink.emitRange(timeMillis, one, this) == token) return token
                }
            }
            1, 2 -> ResultSupport.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
