package io.actions

import kotlinx.coroutines.CoroutineScope
import unnamed.SourceLambda

/**
 * Returns Nothing because the loop never exits normally; it ends only through an exception or
 * cancellation.
 */
suspend fun retryLambda(scope: CoroutineScope, source: ValueHolder, target: InfiniteAnimation): Nothing {
    val pipeline = FloatHolder().apply { value = 1f }

    // Runs the template forever; while the holder is zero, waits on the source flow before the next run
    while (true) {
        Pipeline.runTemplate(TemplateLambda(source, target, pipeline, scope, 6))
        if (pipeline.value == 0f) {
            Waiter.awaitReady(
                Flows.fromSource(SourceLambda(23, scope)),
                WaitSignal(2, null)
            )
        }
    }
}
