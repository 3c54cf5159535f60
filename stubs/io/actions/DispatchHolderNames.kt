// Stands in for the library names DispatchHolder's library roles use: protobuf schema, Glide, Lottie cache, Crashlytics, Play services, emoji2, AppCompat menus, window insets, Media3 merging period and DRM, OkHttp/Apollo web socket.
package io.actions

import android.content.res.AssetManager
import android.content.res.Resources
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import com.google.android.gms.common.ConnectionResult
import java.io.IOException
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel

// The roles' callback interfaces
interface AnalyticsEventSink { fun onAnalyticsEvent(params: Bundle, name: String) }
interface BreadcrumbRegistry { fun registerBreadcrumbHandler(handler: BreadcrumbSink?) }
interface MenuModeCallback { fun onMenuItemSelected(menu: MenuTree, item: MenuItem): Boolean; fun onMenuModeChange(menu: MenuTree) }
interface MenuPresenterCallback { fun onCloseMenu(menu: MenuTree, allMenusAreClosing: Boolean); fun onOpenSubMenu(subMenu: MenuTree): Boolean }
interface ThumbnailCursorQuery { fun query(uri: Uri): Cursor? }
interface LoaderFactory { fun createLoader(registry: LoaderRegistry): DataLoader }
interface AssetFetcherFactory { fun buildFetcher(manager: AssetManager, path: String): AssetFetcher }
interface ConnectionProgressCallbacks { fun onReportServiceBinding(result: ConnectionResult) }
interface ResourceConverter { fun transcode(resource: ResourceHandle?, options: LoadOptions): ResourceHandle? }
interface WindowInsetsListener { fun onApplyWindowInsets(view: View, insets: InsetsCompat): InsetsCompat }
interface PaddingInsetsListener { fun onApplyInsetsWithPadding(view: View, insets: InsetsCompat, initialPadding: InitialPadding): InsetsCompat }
interface GhostViewHandle { fun setVisibility(visibility: Int); fun reserveEndViewTransition(group: ViewGroup, view: View) }
interface FabSize { fun getSizeLayoutParams(): ViewGroup.LayoutParams; fun getWidth(): Int; fun getHeight(): Int; fun getStartPadding(): Int; fun getEndPadding(): Int }
interface ErrorThrower { fun maybeThrowError() }
interface TransitionAction { fun run() }

// protobuf-javalite message info factories
interface MessageInfoSource
class MessageInfoFactoryImpl(val kind: Int) : MessageInfoSource { companion object { @JvmField val GENERATED = MessageInfoFactoryImpl(0) } }
class CompositeInfoSource { var sources: Array<MessageInfoSource?> = emptyArray() }

// Glide: gif header parser, resources and transcoder, asset fetchers
class GifHeaderReader { var rawData: java.nio.ByteBuffer? = null; var header: Any? = null }
interface ResourceHandle
class LoadOptions
class LazyDrawableResource(val resources: Resources, val resource: ResourceHandle) : ResourceHandle
interface AssetFetcher
class ParcelAssetFetcher(val manager: AssetManager, val path: String, val kind: Int) : AssetFetcher
class LoaderRegistry
interface DataLoader
class AssetUriDataLoader(val kind: Int, val manager: AssetManager, val factory: AssetFetcherFactory) : DataLoader

// Lottie network cache
enum class FileExtension(val extension: String) { JSON(".json"), ZIP(".zip"), GZIP(".gz") }
object TextUtil { @JvmStatic fun concat(vararg parts: String) = parts.joinToString("") }

// Crashlytics breadcrumbs
class CrashController { val worker by lazy { Executors.newSingleThreadExecutor() }; val log = ArrayList<String>() }
class CrashCore(@JvmField val controller: CrashController = CrashController()) { @JvmField val startTime = System.currentTimeMillis() }
class BreadcrumbSink(@JvmField val core: CrashCore = CrashCore())
class LogWriteTask(val controller: CrashController, val elapsed: Long, val message: String) : Runnable { override fun run() { synchronized(controller.log) { controller.log.add(message) } } }

// Play services client
fun interface ConnectionFailedListener { fun onConnectionFailed(result: ConnectionResult) }
abstract class GmsClientBase {
    var connectionFailedListener: ConnectionFailedListener? = null
    /**
     * Does nothing in this stub, whereas Play services' BaseGmsClient makes the remote call to the
     * bound service here; the scopes argument is ignored.
     */
    open fun getRemoteService(accessor: Any?, scopes: Set<Any>) {}
    open fun getScopes(): Set<Any> = emptySet()
}

// emoji2 text watcher and editable factory; a two-value holder
class DualHolder(@JvmField var first: Any? = null, @JvmField var second: Any? = null)
/**
 * All three callbacks have empty bodies, so typing never triggers emoji processing, unlike
 * emoji2's EmojiTextWatcher, which processes emoji spans in the changed text.
 */
class EmojiInputWatcher(val editText: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {}
}
class EditableFactoryImpl : Editable.Factory() {
    companion object {
        @JvmField var instance: EditableFactoryImpl? = null
        @JvmField val LOCK = Any()
        @JvmField var watcherClass: Class<*>? = null
    }
}

// AppCompat menus and panels
abstract class MenuTree : Menu { open fun getRootMenu(): MenuTree = this }
class PanelFeatureState(@JvmField val featureId: Int) { @JvmField var menu: MenuTree? = null }
abstract class AppCompatDelegateBridge(@JvmField val window: Window) {
    @JvmField var hasActionBar = false
    @JvmField var isDestroyed = false
    @JvmField var panels: Array<PanelFeatureState?>? = null
    abstract fun callOnPanelClosed(featureId: Int, panel: PanelFeatureState, menu: Menu?)
    abstract fun closePanel(panel: PanelFeatureState, doCallback: Boolean)
}
class ToolbarMenuClickAdapter(@JvmField val toolbar: Any)
class MenuClickForwarder(@JvmField val target: Any)
class DecorToolbar(@JvmField val windowCallback: Window.Callback)
class ToolbarActionBarImpl(@JvmField val decorToolbar: DecorToolbar)

// AndroidX window insets and Material's initial padding
class InsetsCompat(private val left: Int = 0, private val top: Int = 0, private val right: Int = 0, private val bottom: Int = 0, consumed: Boolean = false) {
    @JvmField val impl = InsetsImpl(consumed)
    fun topInset() = top
    fun leftInset() = left
    fun rightInset() = right
    fun bottomInset() = bottom
}
class InsetsImpl(private val consumed: Boolean) { fun isConsumed() = consumed; fun consumeInsets() = InsetsCompat(consumed = true) }
class InitialPadding(val start: Int, val top: Int, val end: Int, val bottom: Int)

// Media3 merging period, loader error thrower, DRM error session
abstract class MergingChild { @JvmField var trackGroups = TrackGroupList(); abstract fun assertPrepared() }
abstract class MergingPeriod(@JvmField val callback: PeriodCallback, @JvmField val periods: Array<MergingChild>) : TimedPeriod {
    @JvmField var childrenPendingPreparation = periods.size
    @JvmField var trackGroups: TrackGroupList? = null
}
class LoaderWrapper(@JvmField val loader: ErrorThrower) { @JvmField var pendingError: IOException? = null }
class DrmEventDispatcher
class DrmSessionError(message: String) : Exception(message)
class CryptoSettings
object PlatformConstants { @JvmField val NIL_UUID = UUID(0L, 0L) }

// OkHttp client, request and web socket; Apollo's message stream and connection
enum class HttpProtocol { HTTP_1_0, HTTP_1_1, SPDY_3, H2_PRIOR_KNOWLEDGE }
open class HttpSettings {
    var dispatcher: Any? = null; var connectionPool: Any? = null
    var interceptors: MutableList<Any?> = ArrayList(); var networkInterceptors: MutableList<Any?> = ArrayList()
    var retryOnConnectionFailure = true; var authenticator: Any? = null; var followRedirects = true; var followSslRedirects = true
    var cookieJar: Any? = null; var cache: Any? = null; var dns: Any? = null; var proxy: Any? = null; var proxySelector: Any? = null
    var proxyAuthenticator: Any? = null; var socketFactory: Any? = null; var sslSocketFactory: Any? = null
    /**
     * Defaults to HTTP/1.1 only, unlike OkHttp, whose default protocol list is HTTP/2 followed by
     * HTTP/1.1.
     */
    var protocols: List<HttpProtocol> = listOf(HttpProtocol.HTTP_1_1); var x509TrustManager: Any? = null; var connectionSpecs: Any? = null
    var hostnameVerifier: Any? = null; var certificatePinner: Any? = null; var certificateChainCleaner: Any? = null
    var timeoutMillis = 10_000; var minWebSocketMessageToCompress = 1024L; var routeDatabase: Any? = null; var eventListenerFactory: Any? = null
}
class HttpClientBuilder : HttpSettings()
class HttpClient(builder: HttpSettings = HttpSettings()) : HttpSettings() {
    init { HttpSettings::class.java.declaredFields.forEach { it.isAccessible = true; it.set(this, it.get(builder)) } }
}
class ListenerFactory(val kind: Int)
class HeaderSet(val values: MutableMap<String, String> = LinkedHashMap()) {
    fun get(name: String): String? = values[name]
    fun newBuilder() = HeaderSet(LinkedHashMap(values))
}
object HeaderLists {
    @JvmStatic fun fromList(headers: List<*>) = HeaderSet().apply { headers.forEach { (it as? Pair<*, *>)?.let { (k, v) -> values["$k"] = "$v" } } }
}
class HttpRequest(val url: String, val headers: HeaderSet) { fun newBuilder() = RequestBuilder(15).url(url).also { it.headers = headers.newBuilder() } }
class RequestBuilder(val kind: Int) {
    var headers = HeaderSet()
    private var url = ""
    fun url(value: String) = apply { url = value }
    fun header(name: String, value: String) = apply { headers.values[name] = value }
    fun build() = HttpRequest(url, headers)
}
/** RealCall: an enqueued call keeps its callback and is never sent. */
class HttpCall(val client: HttpClient, val request: HttpRequest, forWebSocket: Boolean) { var callback: Any? = null; fun enqueue(callback: Any) { this.callback = callback } }
class UpgradeCallback(val kind: Int, val socket: WebSocketImpl, val request: HttpRequest)
class WebSocketImpl(val taskRunner: TaskQueueFactory, val request: HttpRequest, val listener: Any, random: java.util.Random, pingIntervalMillis: Long, minimumDeflateSize: Long) {
    val key: String = java.util.Base64.getEncoder().encodeToString(ByteArray(16).also { random.nextBytes(it) })
    var call: HttpCall? = null
    var failure: Exception? = null
    /**
     * Only records the exception, unlike OkHttp's RealWebSocket, which also closes the connection
     * and reports the failure to the listener's onFailure.
     */
    fun failWebSocket(e: Exception) { failure = e }
    companion object { @JvmField val ONLY_HTTP1 = listOf(HttpProtocol.HTTP_1_1) }
}
class CloseAction(val kind: Int, val socket: WebSocketImpl)
/**
 * The overflow and mask arguments are ignored and only the capacity reaches Channel(), so the
 * channel keeps kotlinx.coroutines' default overflow strategy (suspend) and has no
 * undelivered-element handler, unlike the library factory, which applies both.
 */
object Channels { @JvmStatic fun create(capacity: Int, overflow: Int, mask: Int): Channel<Any?> = Channel(capacity) }
class MessageStream(val channel: Channel<Any?>) { var closeHandler: Any? = null }
class SocketConnection(val incoming: MessageStream, val socket: WebSocketImpl)
interface CompletionSignal { fun initParentJob(parent: Any?); suspend fun await(): Any? }
class CompletionSignalImpl(active: Boolean) : CompletionSignal {
    val deferred = CompletableDeferred<Any?>()
    override fun initParentJob(parent: Any?) {}
    override suspend fun await() = deferred.await()
}
