package io.actions

class CollectFlowLambda(val owner: FlowCollector, continuation: Continuation<Any?>?) : SuspendLambda(2, continuation), SuspendFunction2<FlowValue, Continuation<Unit>, Any?> {

    var label: Int = 0

    var value: Any? = null

    override fun create(completion: Continuation<*>, value: Any?): Continuation<Unit> {
        val cl = CollectFlowLambda(owner, completion as Continuation<Any?>)
        // The flow value is carried into the fresh instance here, and branch 0 reads it back.
        cl.value = value
        return cl
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspensionState.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                val flowValue = value as FlowValue
                val action = FlowCollectAction(owner, null)
                // Set before collecting so a resume after suspension only rethrows a failure and
                // never starts a second collection.
                label = 1
                if (FlowCollectUtils.collect(flowValue, action, this) === suspended) {
                    return suspended
                }
            }
            1 -> ResultKt.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return UnitValue.INSTANCE
    }

    override fun invoke(p1: FlowValue, p2: Continuation<Unit>): Any? {
        // Each invoke builds a new instance, so label always starts at 0.
        return (create(p2, p1) as CollectFlowLambda).invokeSuspend(UnitValue.INSTANCE)
    }
}
