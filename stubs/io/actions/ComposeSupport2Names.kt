// Stands in for the library names ComposeSupport2 uses (Guava future helpers, kotlinx launch/withContext/runBlocking internals, Room coroutine helpers, kotlin lazy, saveable state holder, Facebook codeless matching, OkHttp task logs, Media3 player and TTML style, lottie-compose) and the premium card's composable lambdas.
package io.actions

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.locks.LockSupport
import java.util.logging.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow

// Guava AbstractFuture's waiter and listener nodes; kotlinx shared-flow slots and emitters
class Synchronizer
class QueueNode
class ListenerNode
class Emission
class ArrangementSpec(val kind: Int)
class MarkerSymbol(val symbol: String, val kind: Int) { override fun toString() = "<$symbol>" }
object FeatureFlags { @JvmField var ENABLED = false }

// string helpers
object Strings {
    @JvmStatic fun elementFromEnd(index: Int, list: List<*>) = list[list.size - index]
}
/**
 * The limit and mask arguments are ignored, so every piece is returned, unlike Kotlin's split,
 * which stops at limit parts when limit is positive.
 */
object StringSplitter { @JvmStatic fun split(text: String, delimiters: Array<String>, limit: Int, mask: Int): List<String> = text.split(*delimiters) }

// MutableSharedFlow / fuseSharedFlow
object BufferOverflowNames { @JvmStatic fun nameOf(overflow: Int) = BufferOverflow.entries[overflow - 1].name }
class SharedFlowState(val replay: Int, bufferCapacity: Int, val overflow: Int)
/** A channel-like source: its items, and the latest waiting value (NoValue when none). */
interface FlowSource {
    operator fun iterator(): Iterator<Any?>
    fun current(): Any? = NoValue
}
interface StateFlowSource : FlowSource
class BufferedFlow(val flow: StateFlowSource, val context: CoroutineContext, val capacity: Int, val overflow: Int) : FlowSource by flow
object NoValue

// kotlinx launch: StandaloneCoroutine (start is the enum's ordinal + 1) and LazyStandaloneCoroutine
@OptIn(InternalCoroutinesApi::class)
open class LaunchedCoroutine(context: CoroutineContext, initParentJob: Boolean, active: Int) :
    AbstractCoroutine<Any?>(context, initParentJob, active != 0) {
    @Suppress("UNCHECKED_CAST")
    fun start(start: Int, receiver: Any?, block: Function2<Any?, Any?, Any?>) =
        start(CoroutineStart.entries[start - 1], receiver, block as suspend Any?.() -> Any?)
}
class LazyCoroutine(context: CoroutineContext, val block: Function2<Any?, Any?, Any?>) : LaunchedCoroutine(context, true, 0) {
    @Suppress("UNCHECKED_CAST")
    override fun onStart() = (block as suspend Any?.() -> Any?).startCoroutine(this, this)
}
abstract class ScopeDispatcher : CoroutineDispatcher()
object ContextUtils {
    @JvmField val RECTANGLE_SHAPE: Any = "Rectangle"
    /**
     * Simply adds the two contexts, unlike kotlinx's foldCopies, which also copies copyable
     * thread-context elements into the new context.
     */
    @JvmStatic fun foldCopies(original: CoroutineContext, appended: CoroutineContext, isNew: Boolean) = original + appended
}

// Room's CoroutinesRoom over a database
open class Database {
    private val backingFieldMap = HashMap<String, Any>()
    /**
     * Fixed to false, unlike Room, where this reports whether the database is open.
     */
    open fun isOpenInternal() = false
    open fun inTransaction() = false
    fun getBackingFieldMap(): MutableMap<String, Any> = backingFieldMap
    /**
     * Both executors run the task at once on the calling thread, unlike Room's defaults, which
     * hand it to background threads.
     */
    open fun getTransactionExecutor(): Executor = Executor { it.run() }
    open fun getQueryExecutor(): Executor = Executor { it.run() }
}
object TransactionElement { @JvmField val KEY = object : CoroutineContext.Key<CoroutineContext.Element> {} }
class TransactionLambda(val callable: Callable<*>, completion: Continuation<*>?) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any? = callable.call()
}
class QueryLambda(val callable: Callable<*>, val call: CancellableCall, completion: Continuation<*>?) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any? = call.resumeWith(runCatching { callable.call() })
}
/** CancellableContinuationImpl: the result if it came before getResult, else COROUTINE_SUSPENDED and the delegate is resumed later. */
class CancellableCall(val mode: Int, val delegate: Continuation<Any?>) : Continuation<Any?> {
    override val context get() = delegate.context
    private var outcome: Result<Any?>? = null
    private var suspended = false
    private var onCancel: ((Throwable?) -> Unit)? = null
    fun initCancellability() {}
    /**
     * The handler is stored but never called, since nothing here cancels the call; kotlinx runs it
     * when the continuation is cancelled.
     */
    fun invokeOnCancellation(handler: (Throwable?) -> Unit) { onCancel = handler }
    @Synchronized fun getResult(): Any? = outcome?.getOrThrow() ?: COROUTINE_SUSPENDED.also { suspended = true }
    @Synchronized override fun resumeWith(result: Result<Any?>) { if (suspended) delegate.resumeWith(result) else outcome = result }
}

// withContext's coroutines and the thread-context helpers
class FailedResult(@JvmField val cause: Throwable)
open class ScopedCoroutine(@JvmField val uCont: Continuation<Any?>, private val scopeContext: CoroutineContext) : Continuation<Any?> {
    override val context get() = scopeContext
    override fun resumeWith(result: Result<Any?>) = uCont.resumeWith(result)
}
/** DispatchedCoroutine: DECISION 0 undecided, 1 suspended, 2 resumed. */
class ResumableCoroutine(uCont: Continuation<Any?>, context: CoroutineContext) : ScopedCoroutine(uCont.intercepted(), context) {
    @Volatile @JvmField var decision = 0
    private var state: Any? = null
    fun getState(): Any? = state
    override fun resumeWith(result: Result<Any?>) {
        state = result.fold({ it }, { FailedResult(it) })
        if (!DECISION.compareAndSet(this, 0, 2)) uCont.resumeWith(result)
    }
    companion object { @JvmField val DECISION: AtomicIntegerFieldUpdater<ResumableCoroutine> = AtomicIntegerFieldUpdater.newUpdater(ResumableCoroutine::class.java, "decision") }
}
object SharedLambda { @JvmField val COPYABLE_ELEMENT_CHECK: (Boolean, CoroutineContext.Element) -> Boolean = { found, _ -> found } }
object RuntimeUtils {
    /**
     * No thread-context element is installed or restored, unlike kotlinx, which switches each
     * ThreadContextElement of the context around the run.
     */
    @JvmStatic fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? = null
    @JvmStatic fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {}
    @JvmStatic fun toPorterDuffMode(mode: Int) = if (mode == 5) PorterDuff.Mode.SRC_IN else PorterDuff.Mode.SRC_OVER
}
object ContinuationUtils {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun startCancellable(block: Function2<Any?, Any?, Any?>, receiver: Any?, completion: Continuation<Any?>) =
        (block as suspend Any?.() -> Any?).startCoroutine(receiver, completion)
    @JvmStatic fun unboxState(state: Any?) = state
}
object DispatchUtils {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun startUndispatched(completion: Continuation<Any?>, receiver: Any?, block: Function2<Any?, Any?, Any?>): Any? =
        (block as suspend Any?.() -> Any?).startCoroutineUninterceptedOrReturn(receiver, completion)
    /** A node; nothing is drawn. */
    @JvmStatic fun Canvas(modifier: Modifier, onDraw: Any?, composer: Composer, changed: Int) = composer.emit("Canvas", modifier)
}

// runBlocking: the thread's event loop and BlockingCoroutine
abstract class LoopDispatcher : CoroutineDispatcher() {
    /**
     * Use counts are not kept, unlike kotlinx's event loop, which counts them to know when the
     * loop may shut down.
     */
    fun incrementUseCount(unconfined: Boolean) {}
    fun decrementUseCount(unconfined: Boolean) {}
    abstract fun processNextEvent(): Long
}
class BlockingEventLoop(private val thread: Thread) : LoopDispatcher() {
    private val queue = LinkedBlockingQueue<Runnable>()
    override fun dispatch(context: CoroutineContext, block: Runnable) { queue.add(block); LockSupport.unpark(thread) }
    override fun processNextEvent(): Long { queue.poll()?.run(); return if (queue.isEmpty()) Long.MAX_VALUE else 0L }
}
object ThreadLoops {
    @JvmField val LOCAL_LOOP = ThreadLocal<LoopDispatcher?>()
    @JvmStatic fun currentLoop(): LoopDispatcher = LOCAL_LOOP.get() ?: BlockingEventLoop(Thread.currentThread()).also { LOCAL_LOOP.set(it) }
}
interface PendingState
class ThreadBlockingCoroutine(context: CoroutineContext, private val thread: Thread, @JvmField val eventLoop: LoopDispatcher?) :
    LaunchedCoroutine(context, true, 1) {
    private var state: Any? = object : PendingState {}
    fun getState(): Any? = state
    fun cancelWith(cause: Throwable) = cancel(java.util.concurrent.CancellationException(cause.message))
    override fun onCompleted(value: Any?) { state = value }
    override fun onCancelled(cause: Throwable, handled: Boolean) { state = FailedResult(cause) }
    override fun afterCompletion(state: Any?) { if (Thread.currentThread() != thread) LockSupport.unpark(thread) }
}

// kotlin lazy { }
class LockedLazy(initializer: () -> Any?) : Lazy<Any?> by lazy(initializer)
class SharedConfig(val kind: Int) { companion object { @JvmField val UNINITIALIZED = SharedConfig(0) } }

// rememberSaveableStateHolder

class ComposeNodeState {
    @JvmField var scope: SaveableStateRegistry? = null
    companion object { @JvmField val SAVER: Any = "SaveableStateHolderImpl.Saver" }
}
object StateFactories { @JvmField val CREATE: () -> Any? = { ComposeNodeState() } }
object ScopeLocals { @JvmField val LOCAL_SCOPE = CompositionLocal<SaveableStateRegistry?> { null } }

// Facebook codeless matching
class PathComponent(
    @JvmField val className: String, @JvmField val index: Int = -1, @JvmField val id: Int = -1, @JvmField val text: String = "",
    @JvmField val tag: String = "", @JvmField val description: String = "", @JvmField val hint: String = "", @JvmField val matchBitmask: Int = 0,
)
class MatchedView(val view: View, viewMapKey: String)
object ViewText {
    @JvmStatic fun textOf(view: View): String = (view as? TextView)?.text?.toString() ?: ""
    @JvmStatic fun hintOf(view: View): String = (view as? TextView)?.hint?.toString() ?: ""
}

// OkHttp task log and Media3 TTML style
class TaskState(@JvmField val status: String)
class TextStyleSpec { val chained = ArrayList<TextStyleSpec?>(); fun chain(other: TextStyleSpec?) = apply { chained.add(other) } }
class IntSpec(val value: Int)
class SpecOption
class CompositeSpec(val size: IntSpec, val option: SpecOption?, val shared: ArrangementSpec, val mask: Int, val flag: Boolean)

// Theme of the premium card: the colour scheme, corner shapes, spacing, border and image
object PaletteLocals {
    @JvmStatic fun tonalColor(palette: Palette, elevation: Float): Long = palette.containerColor
}
class DpCorner(val dp: Float)
class CornerShape(val base: Any?, val bottom: DpCorner?) {
    companion object {
        /**
         * Only bottomStart is applied and topStart and bottomEnd are dropped, unlike Compose's
         * CornerBasedShape.copy, which replaces each corner it is given.
         */
        @JvmStatic fun copyCorners(shape: Any?, topStart: DpCorner?, bottomEnd: DpCorner?, bottomStart: DpCorner?, mask: Int) = CornerShape(shape, bottomStart)
    }
}
class DimenValue(@JvmField val dp: Float)
object Insets { @JvmStatic fun applyInsets(modifier: Modifier): Modifier = modifier }
class PainterRef(val id: Int) { override fun toString() = "painter($id)" }
/**
 * Takes the low 32 bits of the packed value, unlike Compose's Color.toArgb, which reads an sRGB
 * colour from the high 32 bits.
 */
object ColorConversions { @JvmStatic fun toArgb(color: Long) = color.toInt() }
class TintFilter(val color: Long, val mode: Int, val filter: ColorFilter)
/**
 * The mode argument is ignored and SRC_IN is always used, unlike Compose's ColorFilter.tint, which
 * applies the blend mode passed.
 */
object TintFilters { @JvmStatic fun create(color: Long, mode: Int): ColorFilter = BlendModeColorFilter(ColorConversions.toArgb(color), BlendMode.SRC_IN) }
object Images {
    /**
     * Emits a node and draws nothing; alignment, scale, alpha and filter are ignored, unlike
     * Compose's Image, which paints the painter with them.
     */
    @JvmStatic fun image(painter: PainterRef, description: String?, modifier: Modifier, alignment: Any?, scale: Any?, alpha: Float, filter: TintFilter?, composer: Composer, changed: Int, defaults: Int) =
        composer.emit("Image", modifier, description, painter)
}
/** Material3's Scaffold (modifier, top and bottom bars, snackbar host, FAB, colours, insets): its content gets the inner padding. */
object AppBars {
    /**
     * Only the title lambda is run, with zero padding; the bars, colours and insets are ignored,
     * unlike Material3's Scaffold, which measures its bars and passes their size as padding.
     */
    @JvmStatic fun topBar(modifier: Modifier?, a: Any?, b: Any?, c: Any?, d: Any?, e: Int, container: Long, content: Long, f: Any?, title: ComposableLambdaImpl, composer: Composer, changed: Int, defaults: Int) =
        composer.emit("Scaffold", modifier ?: Modifier) { title.invoke(PaddingInsets(0f, 0f, 0f, 0f), composer, 0) }
}

// AnnotatedString.Builder
class AnnotatedText(val text: String, val spans: List<Pair<IntRange, SpanStyle>>) { override fun toString() = text }
class AnnotatedBuilder {
    private val text = StringBuilder()
    private val open = ArrayList<Pair<Int, SpanStyle>>()
    private val spans = ArrayList<Pair<IntRange, SpanStyle>>()
    fun append(value: String) { text.append(value) }
    fun pushStyle(style: SpanStyle): Int { open.add(text.length to style); return open.size - 1 }
    /**
     * Closes only the style at index, unlike AnnotatedString.Builder.pop(index), which ends every
     * style pushed from that index on.
     */
    fun pop(index: Int) { val (start, style) = open.removeAt(index); spans.add(start until text.length to style) }
    fun build() = AnnotatedText(text.toString(), spans)
}

// The premium card's composable lambdas and restart blocks
class RestartScope : ScopeUpdateScope {
    @JvmField var updateBlock: Any? = null
    @Suppress("UNCHECKED_CAST")
    override fun updateScope(block: (Composer, Int) -> Unit) { updateBlock = block }
}
/** SectionHeader's surface content: the caller's content. */
class CardContent(val content: Any?, val kind: Int) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changed: Any?): Any? = (content as Function2<Any?, Any?, Any?>).invoke(composer, 0)
}
/** VideoPlayer's content: the player view with its mute toggle. */
class PlayerContent(val autoplay: Boolean, val context: Context, val player: ExoPlayer, val muted: androidx.compose.runtime.MutableState<Any?>) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        c.emit("PlayerView", image = player)
        return c.emit("IconButton", androidx.compose.ui.Modifier.Setting("muted", muted.value).then(Modifier.Clickable {
            muted.value = !(muted.value as Boolean)
            (player as PlayerImpl).setVolume(if (muted.value as Boolean) 0f else 1f)
        }))
    }
}
/** DisposableEffect(Unit) { onDispose { player.release() } } */
class PlayerRelease(val player: ExoPlayer, val kind: Int) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any = object { fun dispose() = (player as PlayerImpl).release() }
}
class TextLambda(val kind: Int, val text: String) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(padding: Any?, composer: Any?, changed: Any?): Any? = androidx.compose.material3.Text(composer as Composer, text)
}
class RestartLambda(val modifier: Modifier, val content: Any?, val changed: Int, val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) = ComposeSupport2.SectionHeader(modifier, content as ContentLambda, composer, changed or 1)
}
class VideoRestart(val changed: Int, val url: String, val autoplay: Boolean) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) = ComposeSupport2.VideoPlayer(url, autoplay, composer, changed or 1)
}
class BannerRestart(val changed: Int, val kind: Int, val navigator: Navigator?, val url: String) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) = ComposeSupport2.PremiumBanner(navigator, url, composer, changed or 1)
}
class TitleRestart(val title: String, val changed: Int, val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) = ComposeSupport2.TitleText(title, composer, changed or 1)
}

// Media3: ExoPlayer.Builder, ExoPlayerImpl keeping its state, the progressive source and its factories
class PlayerBuilder(val context: Context) { fun build() = PlayerImpl() }
class PlayerImpl : ExoPlayer {
    @JvmField var mediaSource: ProgressiveSource? = null
    @JvmField var prepared = false
    @JvmField var playWhenReady = false
    @JvmField var repeatMode = 0
    @JvmField var scalingMode = 0
    @JvmField var volume = 1f
    @JvmField var released = false
    @JvmField var mediaItem: MediaItem? = null
    @JvmField var currentPosition = 0L
    @JvmField var duration = 0L
    fun setMediaSource(source: ProgressiveSource) { mediaSource = source }
    fun setMediaItem(item: MediaItem) { mediaItem = item; currentPosition = 0L }
    fun seekTo(positionMs: Long) { currentPosition = positionMs }
    /**
     * Only sets the flag and loads no media, unlike ExoPlayer, which starts loading the source on
     * prepare.
     */
    fun prepare() { prepared = true }
    fun setPlayWhenReady(play: Boolean) { playWhenReady = play }
    fun applyState() {}
    fun sendRepeatMode(trackType: Int, messageType: Int, mode: Int) {}
    fun setScalingMode(mode: Int) { scalingMode = mode }
    fun setVolume(value: Float) { volume = value }
    fun release() { released = true }
    override fun pause() { playWhenReady = false }
}
class ConfigValue(val kind: Int)
interface SourceFactory
object SourceFactories { @JvmStatic fun defaultFactory() = DataSourceFactory() }
class DataSourceFactory { fun create(): SourceFactory = object : SourceFactory {} }
class Extractors
class ExtractorSupplier(val kind: Int, @JvmField val target: Any?)
interface DrmProvider
object DrmProviders { @JvmField val NONE = object : DrmProvider {}; @JvmField val UNSUPPORTED = NONE }
class ProgressiveSource(
    val mediaItem: MediaItem, val dataSourceFactory: SourceFactory, val extractors: ExtractorSupplier, drm: DrmProvider,
    val loadPolicy: SharedConfig, intervalBytes: Int, val format: Any?,
)

// lottie-compose's LottieAnimation: composition, drawable, settings, the draw block and its restart
class AnimationComposition(@JvmField val bounds: Rect, private val durationMs: Float) { fun duration() = durationMs }
class FrameDrawable
enum class RenderSetting { AUTOMATIC, HARDWARE, SOFTWARE }
enum class AsyncSetting { AUTOMATIC, ENABLED, DISABLED }
class DynamicProperties(val properties: List<*>? = null)
interface ScaleMode
class FitScale : ScaleMode
object ScaleModes { @JvmField val FIT = FitScale(); @JvmField val CROP: ScaleMode = object : ScaleMode {} }
class AnimationDrawer(vararg val values: Any?)
class AnimationRestart(vararg val values: Any?)
