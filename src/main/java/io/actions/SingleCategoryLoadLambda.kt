/*
 * Suspend lambda that calls the view model's templateLoader.load once and completes with Unit.
 * invoke makes a new instance through create and starts it at label 0. If load suspends, the
 * resume enters label 1, which only rethrows a failure carried by the result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.actions

import com.evnovik.typography.ui.singleCategoryTemplate.SingleCategoryVm
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

internal class SingleCategoryLoadLambda(
    val viewModel: SingleCategoryVm, completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    var label = 0
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SingleCategoryLoadLambda(viewModel, completion as Continuation<Any?>)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (
            label
        ) {
            0 -> {
                result.getOrThrow()
                label = 1
                // label is raised to 1 before load is called, so a resume does not restart the
                // load. Any other label value throws.
                if (viewModel.templateLoader.load(this) === suspended) return suspended
            }

            1 -> {
                result.getOrThrow()
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        return (create(scope, completion) as SingleCategoryLoadLambda).invokeSuspend(Result.success(Unit))
    }
}
