// Stands in for Coil's request types: ImageRequest (data, target, placeholder, lifecycle), its results, the request delegate and the null-data marker; no decoding.
package coil.request

import android.graphics.drawable.Drawable
import androidx.lifecycle.Lifecycle
import io.actions.NoTransition
import io.actions.Target
import io.actions.TransitionFactory
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Job

class ImageRequest(
    val data: Any?,
    val target: Target? = null,
    val options: Options = Options(),
    val lifecycle: Lifecycle? = null,
    val defaults: Any? = null,
) {
    class Options(val placeholder: Drawable? = null)
    fun interface SizeResolver { suspend fun size(): Any }
    val sizeResolver = SizeResolver { "ORIGINAL" }
    val interceptorContext: CoroutineContext get() = EmptyCoroutineContext
    val transitionFactory = TransitionFactory { _, _ -> NoTransition() }

    class Builder(private val request: ImageRequest) {
        var defaults: Any? = request.defaults
        var resolvedState = 0
        fun build() = ImageRequest(request.data, request.target, request.options, request.lifecycle, defaults)
    }

    companion object { @JvmStatic fun newBuilder(request: ImageRequest) = Builder(request) }
}

sealed class ImageResult { abstract val request: ImageRequest }
class SuccessResult(override val request: ImageRequest, val drawable: Drawable?) : ImageResult()
class ErrorResult(override val request: ImageRequest, val throwable: Throwable) : ImageResult()

object NullRequestData
class NullRequestDataException(message: String) : RuntimeException(message)

interface RequestDelegate {
    fun start() {}
    fun complete() {}
}
/**
 * Here start and complete do nothing. Coil's version observes the lifecycle on start, stops
 * observing on complete, and cancels the job on destroy.
 */
class BaseRequestDelegate(val lifecycle: Lifecycle?, val job: Job) : RequestDelegate
