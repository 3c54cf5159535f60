package io.actions

import io.actions.VideoRenderer as ProgressTracker

suspend fun initialProgressJob(block: ProgressTracker) {
    // The step is always a fixed 0.1f, whatever work has actually been done.
    (block.progressCombiner as ProgressCombiner).runInitPhase(0.1f)
}
