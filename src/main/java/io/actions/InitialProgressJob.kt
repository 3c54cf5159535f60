/*
 * Casts the renderer's combiner to ProgressCombiner and runs its init phase at 0.1f.
 */
package io.actions

suspend fun initialProgressJob(renderer: VideoRenderer) {
    (renderer.progressCombiner as ProgressCombiner).runInitPhase(0.1f)
}
