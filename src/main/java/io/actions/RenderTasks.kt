package io.actions

import androidx.media3.transformer.Composition
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.Transformer
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The export's progress phases, weighted by ProgressCombiner. */
enum class Phase { INIT, BACKGROUND, LOTTIE, MEDIA3, FINALIZE }

fun interface ProgressCallback {
    fun invoke(progress: Float)
}

/**
 * The renderer's callbacks. Kind 0 passes the combined progress to the listener the render engine
 * keeps in the renderer's view field; kind 1 cancels the transformer when the render is
 * cancelled; kind 2 feeds the Lottie overlay's frame progress into the combiner.
 */
class RendererCallback(private val renderer: VideoRenderer, private val kind: Int) : ProgressCallback, (Throwable?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(progress: Float) {
        when (kind) {
            0 -> (renderer.view as ((Float) -> Unit)?)?.invoke(progress)
            else -> (renderer.scope as CoroutineScope).launch { (renderer.progressCombiner as ProgressCombiner).runLottiePhase(progress) }
        }
    }

    override fun invoke(cause: Throwable?) {
        (renderer.transformer as Transformer?)?.cancel()
        renderer.transformer = null
    }
}

/** First step of a render: a small initialisation progress. */
fun RenderStartTask(renderer: VideoRenderer): suspend CoroutineScope.() -> Unit = { initialProgressJob(renderer) }

/** The output size is known: initialisation is complete. */
fun DimensionsReadyTask(renderer: VideoRenderer): suspend CoroutineScope.() -> Unit =
    { (renderer.progressCombiner as ProgressCombiner).runPhase(Phase.INIT) }

/**
 * The transformer is built: the background is ready, and the transformer's progress is tracked
 * until it ends: ProgressCombinerCoroutine launches the tracker through ComposeSupport2.launchInScope.
 */
fun ExportStartTask(renderer: VideoRenderer): suspend CoroutineScope.() -> Unit = { ProgressCombinerCoroutine(renderer) }

/** The transformer's progress polling as a block ComposeSupport2.launchInScope starts. */
class TransformProgressTracker(private val renderer: VideoRenderer) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        callSuspend(continuation as kotlin.coroutines.Continuation<*>) { renderer.trackTransformProgress() }
}

fun TransformTask(renderer: VideoRenderer, composition: Composition, outputPath: String): suspend CoroutineScope.() -> Unit =
    { (renderer.transformer as Transformer).start(composition, outputPath) }

/** Ends the render when the transformer finishes: the output path, or the export's error. */
class ExportResultListener(
    private val renderer: VideoRenderer,
    private val outputPath: String,
    private val continuation: CancellableContinuation<Result<String>>,
) : Transformer.Listener {
    override fun onCompleted(composition: Composition, exportResult: ExportResult) {
        renderer.transformer = null
        continuation.resume(Result.success(outputPath))
    }

    override fun onError(composition: Composition, exportResult: ExportResult, exportException: ExportException) {
        renderer.transformer = null
        continuation.resume(Result.failure(exportException))
    }
}
