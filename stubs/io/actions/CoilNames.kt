// Stands in for Coil's loader internals (components, options, callbacks, fetchers, keyers, interceptors, targets, transitions); they keep what they are given and decode nothing.
package io.actions

import android.content.ComponentCallbacks
import android.content.res.Configuration
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.request.SuccessResult
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

class DefaultRequestOptions
interface MemoryCache
/**
 * networkObserverEnabled defaults to false here, while Coil turns the network observer on by
 * default.
 */
class LoaderOptions(
    val networkObserverEnabled: Boolean = false, val fileLastModifiedInKey: Boolean = true, val respectCacheHeaders: Boolean = true,
    val decoderMaxParallelism: Int = 4, val exifOrientationPolicy: Int = 0,
)

class ComponentRegistry(val interceptors: List<Any?>, val mappers: List<Any?>, val keyers: List<Any?>, val fetcherFactories: List<Any?>, val decoderFactories: List<Any?>) {
    constructor() : this(emptyList(), emptyList(), emptyList(), emptyList(), emptyList())
}
class ComponentRegistryBuilder(registry: ComponentRegistry) {
    val interceptors = ArrayList(registry.interceptors)
    val mappers = ArrayList(registry.mappers)
    val keyers = ArrayList(registry.keyers)
    val fetcherFactories = ArrayList(registry.fetcherFactories)
    val decoderFactories = ArrayList(registry.decoderFactories)
    fun addMapper(mapper: Any, type: Class<*>) { mappers.add(Pair(mapper, type)) }
    fun addFetcher(factory: Any, type: Class<*>) { fetcherFactories.add(Pair(factory, type)) }
}
fun toImmutableList(list: List<Any?>): List<Any?> = list.toList()

class BuiltInMapper(val kind: Int)
class BuiltInFetcherFactory(val kind: Int)
class UriCacheKeyer
class FileCacheKeyer(val addLastModifiedToFileCacheKey: Boolean)
class HttpFetcherFactory(val callFactory: Lazy<*>, val diskCache: Lazy<*>, val respectCacheHeaders: Boolean)
class BitmapDecoderFactory(val maxParallelism: Int, val exifOrientationPolicy: Int)
class RequestEngineInterceptor(val loader: RealImageLoader, val requestService: RequestService)

class LoaderCallbacks(val loader: RealImageLoader, val context: android.content.Context, val networkObserverEnabled: Boolean) : ComponentCallbacks {
    override fun onConfigurationChanged(newConfig: Configuration) {}
    /**
     * Both callbacks do nothing here; Coil's system callbacks trim or clear the memory cache when
     * memory runs low.
     */
    @Deprecated("framework") override fun onLowMemory() {}
}
class RequestService(val loader: RealImageLoader, val callbacks: LoaderCallbacks) {
    companion object { @JvmStatic fun errorResult(request: ImageRequest, throwable: Throwable) = ErrorResult(request, throwable) }
}

/** The interceptor chain's proceed block: no fetching or decoding, the request succeeds with no drawable. */
class InterceptChainLambda(
    val request: ImageRequest, val loader: RealImageLoader, val size: Any, val eventListener: coil.EventListener, val placeholderBitmap: Any?, val completion: Any?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = SuccessResult(request, null)
}

interface Target { val owner: Any? }
interface TransitionTarget : Target
interface Transition { fun start() }
class NoTransition : Transition { override fun start() {} }
fun interface TransitionFactory { fun create(target: TransitionTarget, result: ImageResult): Transition }

class LoadingState(val painter: Any?)

/** Returns once [lifecycle] is at least started. */
suspend fun awaitStarted(lifecycle: Lifecycle?) {
    if (lifecycle == null || lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
    suspendCancellableCoroutine { cont ->
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) { lifecycle.removeObserver(this); cont.resume(Unit) }
        })
    }
}
