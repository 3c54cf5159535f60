package io.actions

import android.util.Log
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.math.abs
import kotlin.math.max

internal class ProgressCombiner(
    private val callback: ProgressCallback,
) {
    // Individual progress components
    private var initProgress = 0f
    private var backgroundProgress = 0f
    private var finalizeProgress = 0f
    private var lottieProgress = 0f
    private var media3Progress = 0f
    
    // Track maximum progress to ensure monotonic increase
    private var maxProgress = 0f
    
    // Track last reported progress to prevent small updates
    private var lastProgress = 0f
    
    // Mutex to prevent race conditions in progress updates
    private val mutex = Mutex()
    
    /**
     * Update initialization progress (0.0 to 1.0)
     */
    suspend fun runInitPhase(progress: Float) = mutex.withLock {
        // The check below uses the raw argument, so values above 1 also log completion. Only the
        // clamped value is stored.
        initProgress = progress.coerceIn(0f, 1f)
        if (progress >= 1f) {
            Log.d(TAG, "Initialization phase completed")
        }
        updateProgress()
    }
    
    /**
     * Update background processing progress (0.0 to 1.0)
     */
    suspend fun runBackgroundPhase(progress: Float) = mutex.withLock {
        backgroundProgress = progress.coerceIn(0f, 1f)
        if (progress >= 1f) {
            Log.d(TAG, "Background processing phase completed")
        }
        updateProgress()
    }
    
    /**
     * Update Lottie frame rendering progress (0.0 to 1.0)
     */
    suspend fun runLottiePhase(progress: Float) = mutex.withLock {
        lottieProgress = progress.coerceIn(0f, 1f)
        if (progress >= 1f) {
            Log.d(TAG, "Lottie rendering phase completed")
        }
        updateProgress()
    }
    
    /**
     * Update Media3 composition progress (0.0 to 1.0)
     */
    suspend fun runMedia3Phase(progress: Float) = mutex.withLock {
        media3Progress = progress.coerceIn(0f, 1f)
        if (progress >= 1f) {
            Log.d(TAG, "Media3 composition phase completed")
        }
        updateProgress()
    }

    suspend fun runFinalizePhase(progress: Float) = mutex.withLock {
        finalizeProgress = progress.coerceIn(0f, 1f)
        if (progress >= 1f) {
            Log.d(TAG, "Finalization phase completed")
        }
        updateProgress()
    }
    
    /**
     * Calculate and report combined progress
     * Weighting: Init: 3%, Background: 12%, Lottie: 15%, Media3: 67%, Finalize: 3%
     */
    private fun updateProgress() {
        // Weights sum to 1.0, so the total stays in 0..1. Example: init and background complete
        // and Lottie at 50% give 0.03 + 0.12 + 0.075 = 0.225.
        val combinedProgress = (initProgress * 0.03f) +
                              (backgroundProgress * 0.12f) +
                              (lottieProgress * 0.15f) +
                              (media3Progress * 0.67f) +
                              (finalizeProgress * 0.03f)

        // Ensure monotonic increase (never go backwards)
        val calculatedProgress = maxOf(combinedProgress, maxProgress)

        // Limit to maximum 5% increase per update and only report if changed by >= 0.1%
        val maxAllowedIncrease = lastProgress + 0.05f
        // A jump is spread over later updates: from 0.20 with 0.40 calculated, this call reports
        // 0.25, and the rest arrives only as further phase updates come in.
        val finalProgress = if (calculatedProgress - lastProgress > 0.05f) maxAllowedIncrease else calculatedProgress

        // lastProgress never exceeds maxProgress and finalProgress never falls below lastProgress,
        // so reported values never decrease. Changes under 0.1% are dropped without calling back.
        if (abs(finalProgress - lastProgress) >= 0.001f) {
            // Update max only if moving forward
            maxProgress = max(maxProgress, finalProgress)
            lastProgress = finalProgress
            Log.d(
                TAG,
                buildString {
                    append("📊 Combined Progress: ${(finalProgress * 100).toInt()}%")
                    append(" (Init:${(initProgress * 100).toInt()}%", )
                    append(", BG:${(backgroundProgress * 100).toInt()}%")
                    append(", Lottie:${(lottieProgress * 100).toInt()}%")
                    append(", Media3:${(media3Progress * 100).toInt()}%")
                    append(", Final:${(finalizeProgress * 100).toInt()}%)")
                },
            )
            // Runs while the mutex is held. Calling a run*Phase method from here would suspend
            // forever, since Mutex is not reentrant.
            callback.invoke(finalProgress)
        }
    }
    
    /**
     * Mark the given phase as fully completed
     */
    suspend fun runPhase(phase: Phase) {
        // Not locked itself; each branch takes the mutex on its own.
        when (phase) {
            Phase.INIT -> runInitPhase(1f)
            Phase.BACKGROUND -> runBackgroundPhase(1f)
            Phase.LOTTIE -> runLottiePhase(1f)
            Phase.MEDIA3 -> runMedia3Phase(1f)
            Phase.FINALIZE -> runFinalizePhase(1f)
        }
    }

    private companion object {
        private const val TAG = "ProgressCombiner"
    }
}
