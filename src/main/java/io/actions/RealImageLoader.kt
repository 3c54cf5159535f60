/*
 * Image loader that builds its component registry once at construction and runs each request
 * through executeRequest. The init block adds the built-in mappers, keyers, fetcher factories and
 * a bitmap decoder factory to the given registry and freezes each list. It then places a
 * RequestEngineInterceptor after all registered interceptors. executeRequest merges the loader
 * defaults into the request, shows a placeholder, runs the interceptor chain and starts a
 * transition on the target for the result; onResult does the same for error results.
 */
package io.actions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import coil.EventListener
import coil.compose.AsyncImagePainter
import coil.request.BaseRequestDelegate
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.request.NullRequestData
import coil.request.NullRequestDataException
import coil.request.RequestDelegate
import coil.request.SuccessResult
import okhttp3.HttpUrl
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext

class RealImageLoader(
    context: Context,
    val defaults: DefaultRequestOptions,
    val memoryCacheLazy: Lazy<MemoryCache?>,
    networkCacheLazy: Lazy<*>,
    networkClientLazy: Lazy<*>,
    componentRegistry: ComponentRegistry,
    options: LoaderOptions
) {
    /**
     * SupervisorJob keeps one failing child from cancelling the scope's other coroutines.
     */
    val scope: CoroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main.immediate + ErrorHandlerElement(this)
    )
    val requestService: RequestService
    /**
     * Delegates to memoryCacheLazy, so the cache is only created on first read.
     */
    val memoryCache: MemoryCache? by memoryCacheLazy
    val components: ComponentRegistry
    val interceptors: List<Any?>

    init {
        // The same callbacks object is held by requestService and is registered with the context
        // at the end of init.
        val callbacks = LoaderCallbacks(this, context, options.networkObserverEnabled)
        requestService = RequestService(this, callbacks)

        val builder = ComponentRegistryBuilder(componentRegistry)
        builder.addMapper(BuiltInMapper(2), HttpUrl::class.java)
        builder.addMapper(BuiltInMapper(5), String::class.java)
        builder.addMapper(BuiltInMapper(1), Uri::class.java)
        builder.addMapper(BuiltInMapper(4), Uri::class.java)
        builder.addMapper(BuiltInMapper(3), Int::class.javaObjectType)
        builder.addMapper(BuiltInMapper(0), ByteArray::class.java)
        val keyers = builder.keyers as ArrayList<Any?>
        keyers.add(Pair(UriCacheKeyer(), Uri::class.java))
        // The file keyer takes the fileLastModifiedInKey option.
        keyers.add(Pair(FileCacheKeyer(options.fileLastModifiedInKey), File::class.java))
        // Only the Lazy holders are passed, so neither the network client nor the cache is created
        // here.
        builder.addFetcher(
            HttpFetcherFactory(networkClientLazy, networkCacheLazy, options.respectCacheHeaders),
            Uri::class.java
        )
        builder.addFetcher(BuiltInFetcherFactory(5), File::class.java)
        builder.addFetcher(BuiltInFetcherFactory(0), Uri::class.java)
        builder.addFetcher(BuiltInFetcherFactory(3), Uri::class.java)
        builder.addFetcher(BuiltInFetcherFactory(6), Uri::class.java)
        builder.addFetcher(BuiltInFetcherFactory(4), Drawable::class.java)
        builder.addFetcher(BuiltInFetcherFactory(1), Bitmap::class.java)
        builder.addFetcher(BuiltInFetcherFactory(2), ByteBuffer::class.java)
        val decoders = builder.decoderFactories as ArrayList<Any?>
        decoders.add(BitmapDecoderFactory(options.decoderMaxParallelism, options.exifOrientationPolicy))

        // interceptorList is made once and is used both in components and as the base of
        // interceptors.
        val interceptorList = toImmutableList(builder.interceptors as ArrayList<Any?>)
        components = ComponentRegistry(
            interceptorList,
            toImmutableList(builder.mappers as ArrayList<Any?>),
            toImmutableList(keyers),
            toImmutableList(builder.fetcherFactories as ArrayList<Any?>),
            toImmutableList(decoders)
        )
        // interceptors appends RequestEngineInterceptor after the registered ones, while
        // components keeps the list without it.
        interceptors = interceptorList + RequestEngineInterceptor(this, requestService)

        // Registration comes last, after requestService and components are set.
        context.registerComponentCallbacks(callbacks)
    }

    companion object {

        @JvmStatic
        suspend fun executeRequest(imageLoader: RealImageLoader, request: ImageRequest, type: Int): ImageResult {
            val job = coroutineContext.job
            // The delegate ties the current coroutine's job to the request's lifecycle.
            val requestDelegate: RequestDelegate = BaseRequestDelegate(request.lifecycle, job)
            val builder = ImageRequest.newBuilder(request)
            builder.defaults = imageLoader.defaults
            builder.resolvedState = 0
            // fullRequest is built from a copy of the request that carries the loader defaults and
            // resolvedState 0.
            val fullRequest = builder.build()
            val eventListener = EventListener.NONE
            try {
                // A NullRequestData request fails here, before start. The catch turns it into an
                // ErrorResult, and finally still calls complete.
                if (fullRequest.data == NullRequestData) {
                    throw NullRequestDataException("The request's data is null.")
                }
                // Paired with complete in finally, which runs on success, error and cancellation
                // alike.
                requestDelegate.start()
                // Only type 0 waits for the lifecycle to reach started before loading.
                if (type == 0) {
                    awaitStarted(fullRequest.lifecycle)
                }

                // Reading the property initialises the lazily created memory cache.
                imageLoader.memoryCache

                // Show the placeholder while the image loads.
                val placeholder = fullRequest.options.placeholder
                val target = fullRequest.target
                // Without a target, no loading state is posted. With a target, its owner must be
                // an AsyncImagePainter, and a null placeholder gives a LoadingState with a null
                // painter.
                if (target != null) {
                    val painterHost = target.owner as AsyncImagePainter
                    val painter = if (placeholder != null) painterHost.toPainter(placeholder) else null
                    painterHost.updateState(LoadingState(painter))
                }

                val size = fullRequest.sizeResolver.size()
                // The interceptor chain runs in the request's interceptorContext, and its result
                // is taken as an ImageResult.
                val result = withContext(
                    fullRequest.interceptorContext,
                    InterceptChainLambda(fullRequest, imageLoader, size, eventListener, null, null)
                        as suspend CoroutineScope.() -> Any?
                ) as ImageResult

                // On success, a transition is created only when fullRequest's target is a
                // TransitionTarget, and it uses the result's request, not fullRequest.
                if (result is SuccessResult) {
                    val successRequest = result.request
                    val successTarget = fullRequest.target
                    if (successTarget is TransitionTarget) {
                        val transition = successRequest.transitionFactory.create(successTarget, result)
                        if (transition !is NoTransition) {
                            transition.start()
                        }
                    }
                } else if (result is ErrorResult) {
                    onResult(result, fullRequest.target, eventListener)
                }
                return result
            } catch (e: Throwable) {
                // Cancellation is rethrown so the coroutine stops. Any other throwable becomes an
                // ErrorResult that is returned instead of propagated.
                if (e is CancellationException) {
                    throw e
                }
                val error = RequestService.errorResult(fullRequest, e)
                onResult(error, fullRequest.target, eventListener)
                return error
            } finally {
                requestDelegate.complete()
            }
        }

        @JvmStatic
        fun onResult(
            result: ErrorResult,
            target: Target?,
            eventListener: EventListener
        ) {
            // The transition factory comes from the error's own request.
            val errorRequest = result.request
            // Targets that are not TransitionTarget, null included, get nothing.
            if (target is TransitionTarget) {
                val transition = errorRequest.transitionFactory.create(target, result)
                if (transition !is NoTransition) {
                    transition.start()
                }
            }
        }
    }
}
