// Stands in for the library names of SwitchLambda2's library kinds: Compose UI's alignment graph, overscroll layers, border drawing, Oklab colours, tooling groups, frame callbacks, font requests, and small listener, cache and update-check types.
package io.actions

import androidx.compose.runtime.MutableState
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Lambda

// Alignment lines' graph
class ParamKey
class Node { @JvmField var next: Node? = null }
class GraphInfo { @JvmField var dirty = false; @JvmField val edges = HashMap<ParamKey, Int>() }
class GraphState(private val head: Node) {
    private val info = GraphInfo()
    fun isReady() = true
    fun getInfo() = info
    fun clearDirty() { info.dirty = false }
    fun getHead() = head
}
class Solver(@JvmField val state: GraphState) {
    fun getEdges(node: Node): Map<ParamKey, Int> = emptyMap()
    fun getValue(node: Node, key: ParamKey) = 0
    companion object { @JvmStatic fun propagate(solver: Solver, key: ParamKey, value: Int, node: Node) {} }
}
class Host
class CaptureWrapper(val kind: Int, val host: Host)

// Sizes and offsets packed in a long (two floats, or two ints for a layer size)
object SizeCodec { @JvmStatic fun normalize(size: Long) = size }
object SizeMath {
    @JvmStatic fun equalPacked(a: Long, b: Long) = a == b
    @JvmStatic fun width(size: Long) = Float.fromBits((size shr 32).toInt())
    @JvmStatic fun height(size: Long) = Float.fromBits(size.toInt())
    @JvmStatic fun minDimension(size: Long) = minOf(width(size), height(size))
}
object OffsetFactory { @JvmStatic fun packOffset(x: Float, y: Float) = (x.toBits().toLong() shl 32) or (y.toBits().toLong() and 0xFFFFFFFFL) }
object SizeFactory { @JvmStatic fun packSize(w: Float, h: Float) = OffsetFactory.packOffset(w, h) }
class EdgeLayer { fun setSize(width: Int, height: Int) {} }
class LayoutState {
    @JvmField var lastSize = 0L
    @JvmField val bufferA = EdgeLayer(); @JvmField val bufferB = EdgeLayer(); @JvmField val bufferC = EdgeLayer(); @JvmField val bufferD = EdgeLayer()
    @JvmField val bufferE = EdgeLayer(); @JvmField val bufferF = EdgeLayer(); @JvmField val bufferG = EdgeLayer(); @JvmField val bufferH = EdgeLayer()
    fun invalidateLayers() {}
    fun invalidateCaches() {}
}
class InputEvent
class AnimationHost { @JvmField val sizeModifiers = ArrayList<Any>() }

// Border drawing
class DrawContext { fun size() = 0L; fun getLayoutDirection() = 0; fun getCanvasHolder() = DrawHostResolver() }
class DrawScope { fun getDensity() = 1f; @JvmField val drawContext = DrawContext(); @JvmField var drawResult: DrawResult? = null }
class DrawResult(val kind: Int, val flag: Boolean) { @JvmField var block: Any? = null; fun getDrawContext() = DrawContext() }
fun interface OutlineFactory { fun createOutline(size: Long, layoutDirection: Int, density: DrawScope): Outline }
class BorderNode(@JvmField val strokeWidth: Float, @JvmField val brush: Brush, @JvmField val outlineFactory: OutlineFactory) { @JvmField var cache: CachedOutline? = null }
object FloatEquality { @JvmStatic fun isNear(a: Float, b: Float) = kotlin.math.abs(a - b) < 0.01f }
open class Outline
class RoundRectOutline(@JvmField val roundRect: RoundRect) : Outline()
class RectOutline : Outline()
class RoundRect(val left: Float, val top: Float, private val r: Float, private val b: Float, @JvmField val topLeftRadius: Long,
                @JvmField val topRightRadius: Long, @JvmField val bottomRightRadius: Long, @JvmField val bottomLeftRadius: Long) {
    fun right() = r
    fun bottom() = b
}
/**
 * Only the four packed corner radii are compared. Compose's isSimple also requires each corner's x
 * and y radius to be equal, so equal elliptical corners pass here but not there.
 */
object RoundRectUtils { @JvmStatic fun isSimple(rect: RoundRect) = rect.topLeftRadius == rect.topRightRadius && rect.topLeftRadius == rect.bottomRightRadius && rect.topLeftRadius == rect.bottomLeftRadius }
class Brush
open class DrawStyle { companion object { @JvmStatic fun scaleCorner(radius: Long, by: Float) = radius } }
object Fill : DrawStyle()
class Stroke(val width: Float, val miter: Float, val cap: Int, val join: Int, val mask: Int) : DrawStyle()
class RoundRectBorder(covers: Boolean, val brush: Brush, val radius: Long, val inset: Float, stroke: Float, val offset: Long, val size: Long, val style: Stroke)
class FillCommand(val brush: Brush, val offset: Long, val size: Long, val style: DrawStyle)
object EmptyCommand
open class Path
class PlatformPath : Path() {
    @JvmField val internalPath = android.graphics.Path()
    /**
     * Adds nothing to internalPath, unlike Compose's Android path, which adds the rounded
     * rectangle to the platform path.
     */
    fun addRoundRect(rect: RoundRect) {}
    /**
     * Leaves the path unchanged and always reports success, whereas Compose runs the platform
     * Path.op and returns its result.
     */
    fun combine(a: Path, b: Path, op: Int) = true
}
object Paths { @JvmStatic fun create() = PlatformPath() }
class CachedOutline { @JvmField var bitmap: Any? = null; @JvmField var canvas: Any? = null; @JvmField var canvasScope: Any? = null; @JvmField var path: Path? = null }

// Colours
class ColorParams(@JvmField val lightness: Float, @JvmField val chromaA: Float, @JvmField val chromaB: Float, @JvmField val alpha: Float)
open class ColorSpace
object ColorSpaces { @JvmField val Srgb = ColorSpace() }
/**
 * Gives 0 for any input, whereas Compose converts the Oklab components into a packed colour in the
 * target space.
 */
object ColorConverter { @JvmStatic fun oklabToColor(l: Float, a: Float, b: Float, alpha: Float, space: ColorSpace) = 0L }

// Tooling, frames and small listener types
class ComposeGroup(@JvmField val name: String?, @JvmField val children: Collection<ComposeGroup>)
fun interface FloatTarget { fun update(value: Float) }
class FloatStateHolder(@JvmField val valueState: MutableState<Float>)
class ChoreographerCallback
/**
 * Does nothing, unlike Android's Choreographer, which drops the callback so it is not run on the
 * next frame.
 */
class FrameChoreographer { fun removeFrameCallback(callback: ChoreographerCallback) {} }
class ContinuationHolder { fun cancel() {} }
class WebSocketHandle { fun close(code: Int, reason: String?) {} }
class Downloader { @JvmField var failed = false }
fun interface Visitor { fun accept(holder: Any?) }
class Change
object ListenerKeys { @JvmField val PRIMARY = Any() }
class ChangeNotifier(@JvmField val primaryListener: (Change) -> Unit) {
    @JvmField var enabled = true
    fun listenerFor(key: Any?): Any? = null
}
class Request(@JvmField val fontFamily: Any?, @JvmField val key: Any?, @JvmField val style: Any?, @JvmField val mode: Any?, @JvmField val cacheKey: Any?)
fun interface Resolver { fun resolve(request: Request): Lazy<Any?> }
object StartGuard { @JvmField val started = AtomicBoolean() }
class Event
open class Handler { @JvmField var callback: Lambda<Any?>? = null; open fun handle(event: Event) {} }
class Cache(@JvmField val keyIndex: List<Any?>, @JvmField val size: Int)
/** The update check's analytics event. */
object Telemetry { @JvmStatic fun logEvent() {} }
