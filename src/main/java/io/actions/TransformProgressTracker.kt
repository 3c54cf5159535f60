/*
 * Polls a Media3 Transformer every 100 ms while the renderer still holds one and passes its
 * progress to the progress combiner. Only states 1 to 3 are handled, and any error slows polling
 * to 500 ms without ending the loop.
 */
package io.actions

import android.util.Log
import androidx.media3.transformer.ProgressHolder
import androidx.media3.transformer.Transformer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Simple progress tracking: polls transformer state and updates progress combiner
 * until the transformer is gone.
 */
internal suspend fun VideoRenderer.trackTransformProgress() {

    Log.i("SimpleModernRenderer", "🔄 Starting progress tracking for Media3 transformation")

    var lastProgress = -1f

    // If transformer is already null, the loop body never runs and only the start and stop logs
    // appear.
    while (transformer != null) {
        try {
            // Poll transformer state on the main thread
            val state: Pair<Int, Float> = withContext(Dispatchers.Main) {
                val progressHolder = ProgressHolder()
                // If the transformer goes null between the loop check and this call, the state
                // falls back to 0, which no branch handles.
                val progressState = (transformer as Transformer?)?.getProgress(progressHolder) ?: 0
                // The holder reports a percentage, so 50 becomes 0.5f for the combiner.
                Pair(progressState, progressHolder.progress / 100f)
            }

            val (progressState, progress) = state

            when (progressState) {
                1 -> {
                    Log.d("SimpleModernRenderer", "📊 Transformer waiting for availability")
                    (progressCombiner as ProgressCombiner).runPhase(Phase.INIT)
                    // Small incremental update for WAITING state
                    (progressCombiner as ProgressCombiner).runMedia3Phase(0.05f)
                }

                2 -> {
                    // Only changed values are forwarded, so a run of polls at 0.5f sends just one
                    // update.
                    if (progress != lastProgress) {
                        (progressCombiner as ProgressCombiner).runMedia3Phase(progress)
                        lastProgress = progress
                    }
                }

                3 -> {
                    // A lastProgress of -1 means no state-2 reading has been seen yet.
                    if (lastProgress < 0f) {
                        Log.d("SimpleModernRenderer", "📊 Progress not yet available from transformer")
                    }
                }
            }

            delay(100) // Poll every 100ms

        } catch (e: Exception) {
            Log.w("SimpleModernRenderer", "Progress tracking error", e)
            delay(500)
        }
    }

    Log.i("SimpleModernRenderer", "🔄 Progress tracking stopped")
}
