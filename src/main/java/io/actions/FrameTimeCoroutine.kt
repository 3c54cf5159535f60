package io.actions

import kotlinx.coroutines.delay

// Lambda suspendida: espera un fotograma (16 ms) y entrega el tiempo actual en nanosegundos
internal class FrameTimeCoroutine(
    private val callback: Function1<Any?, Any?>,
) {
    
    suspend fun invokeSuspend(): Any? {
        // 16 ms approximates one frame at about 60 Hz.
        delay(16L)
        // Read after the delay, so it reflects the resume time. nanoTime is monotonic, not
        // wall-clock time.
        return callback.invoke(System.nanoTime())
    }
    
}
