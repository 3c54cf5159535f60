// Stands in for the library internals the merged lambdas use (animation, navigation internals, lazy layout, OkHttp, YouTube player, sign-in, Firebase sessions), only so their kinds compile.
package io.actions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import java.security.cert.Certificate
import kotlin.coroutines.CoroutineContext
import org.json.JSONObject

// Animation (Animatable, AnimationScope, InfiniteTransition)
class AnimationFrame(
    val valueState: ParcelableSnapshotMutableState<Any?>, val runningState: ParcelableSnapshotMutableState<Any?>,
    val onCancel: Any, val animation: AnimationSpecHolder, val playTime: Long,
)
class AnimationSpecHolder(val velocity: Any)
class AnimatedState(val valueState: ParcelableSnapshotMutableState<Any?>)
class AnimatedValue(val internalState: AnimatedState) {
    /**
     * Returns the value unchanged, while Compose's Animatable coerces a value into its lower and
     * upper bounds, so values out of bounds pass through here.
     */
    companion object { fun clampToBounds(value: AnimatedValue, v: Any?): Any? = v }
}
object AnimationUtils {
    fun updateState(frame: AnimationFrame, state: AnimatedState) { state.valueState.value = frame.valueState.value }
    /**
     * Always 1 in this stub and the context is ignored; Compose reads the MotionDurationScale
     * element of the context and uses 1 only when that element is absent.
     */
    fun durationScale(context: CoroutineContext): Float = 1f
}
class FloatHolder(@JvmField var value: Float = 0f)
interface ScrollHandler { fun scrollBy(delta: Float): Float }
class ValueHolder(@JvmField var value: Any? = null)
class ObjectVector(val content: Array<Any?>) { val size: Int get() = content.size; val items: Array<Any?> get() = content }
class InfiniteAnimation(var startTimeNanos: Long, val animations: ObjectVector, val runningState: ParcelableSnapshotMutableState<Any?>)
class TransitionSpec(val targetValue: Any?) {
    /**
     * Every play time gives the target value and the next line counts every play time as finished,
     * so nothing in between is ever produced, unlike a real animation, which interpolates toward
     * its target over its duration.
     */
    fun valueAt(playTime: Long): Any? = targetValue
    fun isFinishedAt(playTime: Long) = true
}
class ParentTransition(val childRefreshState: ParcelableSnapshotMutableState<Any?>)
class TransitionAnimation(
    var startOnNextFrame: Boolean, var playStartNanos: Long, var isFinished: Boolean, val spec: TransitionSpec,
    val valueState: ParcelableSnapshotMutableState<Any?>, val transition: ParentTransition,
)


// Navigation internals (NavController.navigate callback)
class SaveKey
class SaveEntry
class SaveHandler { fun save(key: SaveKey, args: Bundle?, entry: SaveEntry, extras: List<Any?>) {} }
object SaveOptions { val DEFAULT: List<Any?> = emptyList() }
class ScreenEntry(@JvmField val content: Function3<Any?, Any?, Any?, Any?>)
class ContentScope

// Lazy layout internals
class StateRef(@JvmField val value: Any?)
class ItemContent
class IndexRange
class NearestRange(val nearestRange: MutableState<Any?>)
class ListState(val scrollPosition: NearestRange)
class KeyIndexMap(val range: IndexRange, val content: ItemContent)
class ItemProvider(val state: ListState?, val content: ItemContent?, val scope: Any?, val keys: KeyIndexMap?) {
    fun count(): Int = 0
    fun keyAt(index: Int): Any = index
    fun indexOf(key: Any?): Int = -1
    fun getIndex(key: Any?): Int = indexOf(key)
    fun getContentType(index: Int): Any? = null
}
class ItemMeasureScope(val cache: ContentCache, val scope: MeasureScope) : MeasureScope()
class CachedContent(@JvmField val owner: ContentCache, @JvmField var index: Int, @JvmField val key: Any?, @JvmField val contentType: Any?) {
    @JvmField var content: ComposableLambdaImpl? = null
}
interface ComposableFunction
class PlaceholderHost(@JvmField val state: MutableState<Any?>)

// Layout node internals (LayoutNode's layout delegate and coordinators)
class Alignments(var usedDuringLayout: Boolean = false, var previouslyUsedDuringLayout: Boolean = false)
class LookaheadDelegate(var previousPlaceOrder: Int = 0, var placeOrder: Int = 0, var usageState: Int = 0, val alignments: Alignments = Alignments()) {
    fun markNotPlaced() {}
}
class NodeLayoutInfo(var nextPlaceOrder: Int, val node: androidx.compose.ui.node.LayoutNode)
class LookaheadLayer(var placingForAlignment: Boolean = false)
class InnerDelegate(val lookaheadLayer: LookaheadLayer?)
class PlacementDelegate(val layoutInfo: NodeLayoutInfo) { fun innerDelegate() = InnerDelegate(null) }
class NodeList(val vector: ObjectVector) { fun get(i: Int): Any? = vector.content[i] }
class LayoutLayer { fun lookaheadLayer(): LookaheadLayer? = null }

// Bring into view
class Coordinates
class ViewRect { fun translate(offset: Long): ViewRect = this }
class BringIntoViewScroller(val viewportSize: Long) { fun computeScrollOffset(rect: ViewRect, size: Long): Long = 0L }
class BringIntoViewHost(val scroller: BringIntoViewScroller) {
    companion object { fun resolveBounds(host: BringIntoViewHost, coordinates: Coordinates, provider: () -> Any?): ViewRect? = null }
}
object SizeUtils { fun sizeEquals(a: Long, b: Long) = a == b }
object Offsets { fun pack(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL) }
object OffsetUtils {
    fun x(offset: Long) = Float.fromBits((offset shr 32).toInt())
    fun y(offset: Long) = Float.fromBits(offset.toInt())
}

// OkHttp
class ChainCleaner { fun cleanChain(host: String, chain: List<Certificate>): List<Certificate> = chain }
class PinningPolicy(val chainCleaner: ChainCleaner?)
class SessionHandshake(private val certificates: List<Certificate>) { fun peerCertificates() = certificates }
class HostUrl(val host: String)
class ConnectionAddress(val url: HostUrl)

// YouTube player
fun interface PlayerInitListener { fun onReady(player: Any?) }
class PlayerReadyTask(val kind: Int, val listener: PlayerInitListener) : () -> Any? { override fun invoke(): Any? = Unit }
class YouTubePlayerWebView(context: Context) : WebView(context) { var initListener: Any? = null }
class YouTubePlayerHost(val webViewYouTubePlayer: YouTubePlayerWebView)
class PlayerOptions(val json: JSONObject) {
    override fun toString() = json.toString()
    companion object { val DEFAULT = PlayerOptions(JSONObject().put("origin", "https://www.youtube.com")) }
}
class PlayerBridge(val view: WebView) {
    /** The player whose listeners hear the current time. */
    val playerOwner = PlayerOwner()
}
interface PlayerTimeListener { fun onCurrentTime(player: Any, seconds: Float) }
class PlayerOwner {
    fun getListeners(): List<PlayerTimeListener> = emptyList()
    fun getInstance(): Any = this
}
class PlayerChromeClient(val view: WebView) : WebChromeClient()

// Google sign-in and activity results
class SignInClient(private val intent: Intent) { fun signInIntent(): Intent = intent }
object SignInClients {
    /**
     * The options are ignored and the intent carries only its action, whereas the client from
     * GoogleSignIn.getClient builds its sign-in intent from the options it was given.
     */
    fun createClient(activity: android.app.Activity, options: com.google.android.gms.auth.api.signin.GoogleSignInOptions): SignInClient =
        SignInClient(Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN"))
}
interface IntentLauncher { fun launch(intent: Intent) }
class PermissionHolder(val permissionState: Any?)
interface PermissionAction { fun request(state: Any?, context: Context) }

// View pooling listeners (ViewCompositionStrategy)
interface ContainerListener
class PoolingListenerHolder { val listeners = ArrayList<ContainerListener>() }
object ViewListenerRegistry {
    private val holders = java.util.WeakHashMap<View, PoolingListenerHolder>()
    fun holderFor(view: View): PoolingListenerHolder = holders.getOrPut(view) { PoolingListenerHolder() }
}

// Small generic lambdas of SwitchLambda
interface TaskStateSource { fun isValid(): Boolean }
class ScopeArgument
class EventArgument
object ContextDefaults { val DEFAULT: Any = "default" }
class PropertyStore { val values = HashMap<Any, Any?>(); fun set(key: Any, value: Any?) { values[key] = value } }
class PropertyKey(val name: String) { fun setValue(store: PropertyStore, value: Any?) = store.set(this, value) }
object PropertyKeys { val STATE = PropertyKey("State"); val MARKER = PropertyKey("Marker") }
object ControlState { val DEFAULT: Any = "Default" }
class MapState(val map: Map<*, *>)
class InitializerViewModel
class TrackInfo(@JvmField val type: Int = 0) { fun apply() {} }
object TrackTypes { fun matches(type: Int, expected: Int) = type == expected }
class StoreCorruptedException(message: String) : Exception(message)
class PreferenceMap(val startFrozen: Boolean)
class StoredEntry
class StoredEntryHolder(@JvmField val entry: Any?)
object ProcessUtils { fun readProcessName(): String? = null }

// Small lambdas of ScreenLambda
class FloatState(private var v: Float = 0f) { fun setFloat(value: Float) { v = value } }
class PointState(@JvmField val x: FloatState = FloatState(), @JvmField val y: FloatState = FloatState())
class PointHolder(@JvmField val state: PointState)
class ProgressHolder(@JvmField var value: Float = 0f)
fun interface DeltaFilter { fun filter(delta: Float): Float }
open class ChannelRef
class ChannelElement : ChannelRef()
class ReadCounter(@JvmField var value: Int = 0)
class ElapsedTime(@JvmField val value: Long) {
    companion object {
        @JvmField val ZERO = 0L
        @JvmStatic fun times(offset: Long, factor: Float): Long = Offsets.pack(OffsetUtils.x(offset) * factor, OffsetUtils.y(offset) * factor)
        @JvmStatic fun getX(offset: Long) = OffsetUtils.x(offset)
        @JvmStatic fun getY(offset: Long) = OffsetUtils.y(offset)
    }
}
class ByteCounter(@JvmField var value: Long = 0)
class TrackSource
object TrackBinder { @JvmStatic fun bind(source: TrackSource, info: TrackInfo) {} }
class ToggleState(@JvmField val visible: MutableState<Any?>)
class PlayerViewFactory(val context: Context, val player: Any?, val kind: Int)
class UnaryLambda(val kind: Int, val target: Any?) : UnaryCallback { override fun invoke(p1: Any?): Any? = Unit }


// Text typeface resolution (setFontAttributes span callback)
class FontStyleValue(val value: Int)
class SpanFontStyle(val fontFamily: Any?, val fontWeight: Any?, val fontStyle: FontStyleValue?, val fontSynthesis: FontStyleValue?)
object FontWeightValue { val NORMAL: Any = 400 }
interface FontResolver { fun resolve(family: Any?, weight: Any, style: Int, synthesis: Int): Any }
class FontResolverState(val resolver: Any, var lastResolved: ResolvedTypefaceState?)
class FontResolverRef(val resolverState: Any)
class ImmutableTypefaceResult(val value: Any?)
class ResolvedTypefaceState(val result: Any, val previous: ResolvedTypefaceState?) {
    val typeface: Any? get() = (result as? ImmutableTypefaceResult)?.value
}
class TypefaceSpanWrapper(val kind: Int, val typeface: android.graphics.Typeface)
