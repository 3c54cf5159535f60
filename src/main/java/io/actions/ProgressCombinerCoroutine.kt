package io.actions

import kotlinx.coroutines.CoroutineScope

suspend fun ProgressCombinerCoroutine(renderer: VideoRenderer) {
    // Enters the background-processing phase before the tracker starts; renderer.scope must be a
    // CoroutineScope.
    (renderer.progressCombiner as ProgressCombiner).runPhase(Phase.BACKGROUND)

    val tracker = TransformProgressTracker(renderer)
    val scope = renderer.scope as CoroutineScope
    ComposeSupport2.launchInScope(scope, null, 0, tracker, 3)
}
