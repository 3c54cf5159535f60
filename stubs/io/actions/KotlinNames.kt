// Stands in for kotlin/kotlinx names used by Kotlin callers: coroutine launch and suspend blocks.
package io.actions

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object ResultSupport {
    /** Throws the failure a resumed value carries (kotlin.ResultKt.throwOnFailure). */
    fun throwOnFailure(result: Any?) {
        if (result is Result<*>) result.getOrThrow()
    }
}

object CoroutineLauncher {
    /** launch$default(scope, context, start, block, mask): [block] is a Function2 (scope, continuation). */
    @Suppress("UNCHECKED_CAST")
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: Int, block: Any, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, CoroutineStart.DEFAULT, block as suspend CoroutineScope.() -> Unit)
}

/** kotlin's SuspendLambda with its create(completion, value) and invokeSuspend(Any?) members. */
abstract class SuspendBlock(val arity: Int, private val completion: Continuation<Any?>?) : Continuation<Any?>, java.io.Serializable {
    override val context: CoroutineContext get() = completion?.context ?: EmptyCoroutineContext

    open fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> = throw UnsupportedOperationException("create")
    abstract fun invokeSuspend(result: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            val r = invokeSuspend(result)
            if (r === kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED) return
            Result.success(r)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        completion?.resumeWith(outcome)
    }
}
