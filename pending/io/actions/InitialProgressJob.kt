package io.actions

suspend fun initialProgressJob(block: ProgressTracker) {
    // The step is always a fixed 0.1f, whatever work has actually been done.
    block.progressCombiner.advance(0.1f)
}
