package io.actions

// Lambda suspendida que pasa la clave del host y el valor recibido a stepRunner
internal class InitStepCoroutine(
    private val stepRunner: SessionLoadContinuation,
    private val host: StepHost,
) {
    
    suspend fun invokeSuspend(value: ScopeData) {
        // The key is read from host on every call, not captured at construction.
        val clave = host.key
        stepRunner.invoke2(clave, value)
    }
}
