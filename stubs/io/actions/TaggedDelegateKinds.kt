// Stands in for the library names TaggedDelegate's library kinds use (Glide encoder, Media3 video sink and graph, AppCompat/Material menus, ViewPager2 command, Play Billing result, Compose scatter maps, Coil memory cache, GMS measurement sessions), only so they compile.
package io.actions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.compose.runtime.mutableStateOf
import com.android.billingclient.api.BillingResult
import coil.memory.MemoryCache.Key

// The roles' interfaces
interface DataEncoder { fun writeStream(model: Any, file: java.io.File, options: EncodeOptions): Boolean }
interface VideoSinkListener {
    fun notifyFrameAvailable()
    fun onSurfaceChanged()
    fun onEvent(size: VideoDimensions)
    fun setCallbackResult(error: VideoSinkError)
}
interface MenuCallback {
    fun onMenuItemSelected(menu: ActionMenu, item: MenuItem): Boolean
    fun onPanelPrepared(menu: ActionMenu)
}
interface ViewCommand { fun goToPreviousPage(v: View): Boolean }
interface FrameGraphFactory {
    fun newRenderer(
        context: Context, outputColorInfo: OutputColorInfo, debugViewProvider: DebugViewSource, listener: GraphEventListener,
        listenerExecutor: ListenerExecutor, compositionEffects: List<Any?>?, initialTimestampOffsetUs: Long, renderFramesAutomatically: Boolean,
    ): FrameGraph
}
interface ResultCallback {
    fun handleActivityResult(value: Any)
    fun onSuccess(value: Any?) {}
    fun onError(e: Exception) {}
}
interface ValueSupplier { fun loadData(): Any? }

// Glide
class EncodeOptions
/**
 * Ignores the requested type and always makes a new byte array of exactly size, and release keeps
 * nothing. Glide's array pool reuses released arrays of that type that are at least the requested
 * size.
 */
class BufferPool { fun obtain(type: Class<*>, size: Int): Any = ByteArray(size); fun release(array: Any) {} }

// Media3 video sink and video graph
class VideoDimensions
class VideoSinkError(val format: Any?) : Exception()
class FirstFrameNotice(val dispatcher: Any, val surface: Any, val elapsedRealtime: Long) : Runnable { override fun run() {} }
class OutputColorInfo
class DebugViewSource
class GraphEventListener
class ListenerExecutor
class FrameProcessorFactory
interface FrameGraph
class GraphOutput { fun signalEnd() {} }
class CompositeFrameGraph(
    val initialTimestampOffsetUs: Long, val context: Context, val debugViewProvider: DebugViewSource, val outputColorInfo: OutputColorInfo,
    val factory: FrameProcessorFactory, val executor: ListenerExecutor, val listener: GraphEventListener, val compositionEffects: List<Any?>?,
    val renderFramesAutomatically: Boolean,
) : FrameGraph {
    var inputEnded = false
    val pendingInputs = ArrayList<Any?>()
    val output = GraphOutput()
    fun drainPending() { pendingInputs.clear() }
}

// AppCompat / Material menus, ViewPager2, Play Billing
class ActionMenu
interface PanelCallback {
    fun onPanelClosed(featureId: Int, menu: ActionMenu)
    fun onPreparePanel(featureId: Int, view: View?, menu: ActionMenu): Boolean
    fun onMenuOpened(featureId: Int, menu: ActionMenu): Boolean
}
class MenuToolbar { fun isOverflowMenuShowing() = false }
class ToolbarDecor(val toolbar: MenuToolbar)
class ToolbarMenuHost(val decor: ToolbarDecor, val windowCallback: PanelCallback)
class PageCommandHost(val pager: Any)
object BillingLogger {
    fun resultFromIntent(intent: android.content.Intent?, tag: String): BillingResult =
        BillingResult.newBuilder().setResponseCode(intent?.extras?.getInt("RESPONSE_CODE") ?: 6).build()
    fun warn(tag: String, message: String) { android.util.Log.w(tag, message) }
}

// Compose runtime / androidx.collection
object StateFactory { fun mutableState(value: Any?, policy: Any?) = mutableStateOf(value) }
object EqualityPolicies { val STRUCTURAL = Any() }
/**
 * Holds at most 16 keys and never grows, and metadata is never read or updated.
 * androidx.collection's ScatterMap resizes and tracks slots through that metadata.
 */
class HashScatterMap {
    val keys = arrayOfNulls<Any>(16)
    val values = arrayOfNulls<Any>(16)
    val metadata = LongArray(3) { -0x7f7f7f7f7f7f7f80L }
    fun findInsertIndex(key: Any): Int = keys.indexOf(key).takeIf { it >= 0 } ?: keys.indexOf(null).inv()
    fun get(key: Any): Any? = keys.indexOf(key).let { if (it >= 0) values[it] else null }
    fun remove(key: Any) { keys.indexOf(key).takeIf { it >= 0 }?.let { removeValueAt(it) } }
    fun removeValueAt(index: Int) { keys[index] = null; values[index] = null }
}
/**
 * With all 16 slots filled, adding a new element indexes slot -1 and throws. androidx.collection's
 * ScatterSet grows instead.
 */
class HashScatterSet {
    val elements = arrayOfNulls<Any>(16)
    val metadata = LongArray(3) { -0x7f7f7f7f7f7f7f80L }
    fun add(element: Any?) { if (element !in elements) elements[elements.indexOf(null)] = element }
    fun remove(element: Any?): Boolean = elements.indexOf(element).let { if (it >= 0) { elements[it] = null; true } else false }
    fun isEmpty() = elements.all { it == null }
    fun removeElementAt(index: Int) { elements[index] = null }
}

// Kotlin collection helpers
object ListAccess { fun fromEnd(n: Int, list: List<*>) = list[list.size - n] }
object Failures { fun noSuchElement(message: String): Nothing = throw NoSuchElementException(message) }
object IntEnumSupport {
    fun ordinal(value: Int) = value - 1
    fun readEnabled(policy: Any?) = policy == null || policy == 1 || policy == 2
}

// Coil
class RequestChecker { companion object { fun isConfigValid(request: LoadRequest, config: Bitmap.Config) = true } }
class RequestParameters(val entryMap: Map<String, Any?>)
class LoadRequest(val context: Context, val parameters: RequestParameters, val memoryCachePolicy: Any?)
class RequestOptions
class LoadEventListener
fun interface CacheKeyer<T> { fun key(data: T, options: RequestOptions): String? }
class ImageComponents(val keyers: List<Pair<Any?, Any?>>)
class ImageLoaderImpl(val components: ImageComponents, val memoryCacheLazy: Lazy<Any?>)
object EmptyExtras { val MAP = emptyMap<String, String>() }
class CachedBitmap(val bitmap: Bitmap, val extras: Map<String, Any?>)
class WeakEntry(val bitmapRef: java.lang.ref.WeakReference<Bitmap>, val extras: Map<String, Any?>)
/**
 * Returns null for every key, so every lookup misses, unlike Coil's strong cache, which returns
 * entries it holds.
 */
class StrongCache { fun get(key: Key): CachedBitmap? = null }
class WeakCache { val entries = LinkedHashMap<Key, ArrayList<WeakEntry>>(); var operationsSinceCleanUp = 0; fun cleanUp() {} }
class TwoLevelMemoryCache(val strongCache: StrongCache, val weakCache: WeakCache)
class PixelDimension(val px: Int)
class TargetSize(val width: Any, val height: Any) { companion object { val ORIGINAL = TargetSize(Any(), Any()) } }
/**
 * Always takes the smaller ratio and ignores scale. Coil's size multiplier takes the larger ratio
 * for FILL and the smaller only for FIT.
 */
object ScaleMath { fun sizeMultiplier(srcW: Int, srcH: Int, dstW: Int, dstH: Int, scale: Int) = minOf(dstW / srcW.toDouble(), dstH / srcH.toDouble()) }
object SizePolicy { fun allowsInexactSize(request: LoadRequest) = true }
class InterceptorChain(val placeholderCached: Boolean)
class CacheHitResult(val drawable: Drawable, val request: LoadRequest, val dataSource: Int, val memoryCacheKey: Key, val diskCacheKey: String?, val isSampled: Boolean, val isPlaceholderCached: Boolean)

// Unclear roles
class ServiceCall
class TargetTransition { private var active = false; fun setActive(value: Boolean) { active = value } }
class TransitionState(val completeOnEnd: Boolean) { var completed = false; fun complete() { completed = true } }

// Facebook internal cache
class EntryStore { fun find(key: Any?): Any? = null; val store get() = this; fun removeEntry(item: EntryItem) {} }
class EntryRef(val key: Any?)
class LoadedEntry(val kind: Int, val entry: Any)

// GMS measurement
class LogChannel {
    fun log(message: String) {}
    fun logWithArg(arg: Any?, message: String) {}
    fun logWithArgs(a: Any?, b: Any?, message: String) {}
    fun logWithThreeArgs(message: String, a: Any?, b: Any?, c: Any?) {}
}
class MeasurementLog {
    val error = LogChannel(); val warn = LogChannel(); val warnFlagged = LogChannel(); val warnAlternate = LogChannel()
    val info = LogChannel(); val infoFlagged = LogChannel(); val infoAlternate = LogChannel(); val debug = LogChannel(); val verbose = LogChannel()
    fun isLoggable(level: Int) = false
}
interface LoggerHost { fun logger(): MeasurementLog }
class MeasurementWorker : LoggerHost { override fun logger() = MeasurementLog() }
object LogLevelTable { val ORDINALS = intArrayOf(1, 2, 3, 4, 5) }
class MeasurementConfig { fun isFlagEnabled(appId: String?, flag: Any) = false }

class MeasurementService(val appIdOverride: String?, val log: MeasurementLog, val config: MeasurementConfig) {
    fun isEnabled() = false
    fun serviceClient() = ServiceClient()
    companion object { fun ensureInitialized(log: MeasurementLog) {} }
}
object MeasurementFlags { val SESSION_RESET = Any() }
object FlagLoader { fun ensureLoaded() {} }
object Bundles { fun ofString(key: String, value: String?) = Bundle().apply { putString(key, value) } }
class PrefValue<T>(private var value: T) { fun get() = value; fun set(v: T) { value = v } }
class SessionPrefs {
    val startNewSession = PrefValue(false); val lastActivityTime = PrefValue(0L); val sessionId = PrefValue(0L); val referrer = PrefValue<String?>(null)
    fun isSessionExpired(timeMillis: Long) = false
}
class SessionAnalytics {
    fun setUserProperty(timeMillis: Long, value: Long, origin: String, name: String) {}
    fun logEvent(timeMillis: Long, params: Bundle, origin: String, name: String) {}
}
class SessionController(val service: Any) {
    fun assertOnWorker() {}
    fun assertInitialized() {}
    fun prefs() = SessionPrefs()
    fun logger() = MeasurementLog()
    fun analytics() = SessionAnalytics()
}
class ConfigContentLoader(val resolver: android.content.ContentResolver, val uri: android.net.Uri) {
    companion object { val PROJECTION = arrayOf("key", "value") }
}
