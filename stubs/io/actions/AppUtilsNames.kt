// Stands in for the library names AppUtils uses (Compose runtime/ui/material3, lottie-compose, kotlinx scopes, semantics, Play services, Facebook, Media3, OkHttp, androidx.core).
package io.actions

import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.with
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.LayoutNode
import com.airbnb.lottie.LottieComposition
import java.io.File
import java.util.concurrent.ThreadFactory
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.CoroutineScope

// Compose runtime
/** RecomposeScope.updateScope (endRestartGroup()?.block = ...). */
var ScopeUpdateScope.block: Any?
    get() = null
    set(value) { @Suppress("UNCHECKED_CAST") updateScope(value as (Composer, Int) -> Unit) }
fun Composer.startKeyedGroup(key: Int, kind: Int, dataKey: Any?, data: Any?) = startGroup(dataKey ?: key)
/**
 * Always null here, while Compose gives the restart scope of the group being composed.
 */
fun Composer.currentRecomposeScope(): RecomposeScopeRef? = null
class RecomposeScopeRef(@JvmField var flags: Int)
class ScopeWrapper(@JvmField val scope: CoroutineScope)
fun Effects.launchedEffect(composer: Composer, block: Function1<Any?, Any?>, key: Any?) = LaunchedEffect(key, composer) { block(this) }
/**
 * The mode is ignored and SRC_IN is always returned, whereas Compose maps each blend mode to its
 * own PorterDuff mode.
 */
fun ComposeUtils.toPorterDuffMode(mode: Int) = PorterDuff.Mode.SRC_IN

// Compose UI: layout, modifiers, theme, text
typealias AlignmentRef = Any
val UiNodeSetters.setCompositeKeyHash get() = setKeyHash
val AlignmentValues.bottomCenter: Any get() = "BottomCenter"
object ModifierExtras { @JvmStatic fun clipped(modifier: Any) = modifier as Modifier }
val AppColors.background get() = backdrop
val AppColors.onBackground get() = contentColor
val AppColors.primary get() = accentColor
val TypographyLocals.LocalTypography get() = localTypography
object ShapeLocals { @JvmField val LocalShapeSet = CompositionLocal { ShapeSet } }
val ShapeSet.medium get() = cornerShape
val CornerShapes.small get() = rounded(4f)
val ColorValues.black get() = fillColor
fun ColorValues.withAlpha(color: Long, alpha: Float) = (color and 0xFFFFFF) or ((alpha * 255).toLong() shl 24)
/**
 * The mode argument is ignored and every filter uses SRC_IN, unlike a blend-mode color filter,
 * which applies the mode it is given.
 */
class BlendFilters { fun create(color: Long, mode: Int): ColorFilter = PorterDuffColorFilter(color.toInt(), PorterDuff.Mode.SRC_IN)
    companion object { @JvmField val INSTANCE = BlendFilters() } }
class TintColorFilter(val color: Long, val mode: Int, val filter: ColorFilter)
object PainterImages {
    /**
     * Alignment, scale, alpha and filter are dropped; Compose's Image applies all of them when it
     * draws the painter.
     */
    @JvmStatic fun image(painter: Any?, description: String?, modifier: Modifier, alignment: Any?, scale: Any?, alpha: Float, filter: Any?, composer: Composer, changed: Int, defaults: Int) =
        Image(composer, painter, description, modifier)
}
fun StringResources.stringResource(id: Int, composer: Composer) = get(id, composer)
/** AnnotatedString.Builder: the plain text (styles are not kept). */
/** Text(AnnotatedString, ...) with its 22 arguments; the composer is the 17th after the modifier. */
fun TextSupport.annotatedText(text: String, modifier: Modifier, vararg rest: Any?) = Text(rest[16] as Composer, text, modifier)
/** Material3 Scaffold with its 10 arguments: the content under the bars (the composer is the 11th argument). */
object ScaffoldLayout { @JvmStatic fun scaffold(vararg a: Any?) = Scaffold(a[10] as Composer) { (a[9] as ComposableLambdaImpl).invoke(null, a[10], 0) } }

// Lottie compose
/** LottieCompositionSpec.JsonString */
class TemplateSource(val json: String)

// Snackbar host and BoxWithConstraints internals
class TemplateScreenState { val template = mutableStateOf<Any?>(null) }
class TemplateData
class InputController
object PlatformLocals { @JvmField val localInput = CompositionLocal<Any?> { null } }
class TemplateSelectEffect(val data: TemplateData, val controller: InputController, val completion: Any?) : Function1<Any?, Any?> { override fun invoke(p1: Any?): Any? = Unit }
class AnimatedItemsState { @JvmField var currentKey: Any? = null; @JvmField var items = ArrayList<Any?>(); @JvmField var scope: RecomposeScopeRef? = null }
class KeyedItem(val key: Any?, val content: ComposableLambdaImpl)
class TemplateItemLambda(vararg val args: Any?)
class TemplateRestart(vararg val args: Any?)
class BoxRestart(vararg val args: Any?)
class PairLambda(val kind: Int, val a: Any?, val b: Any?) : Function1<Any?, Any?> { override fun invoke(p1: Any?): Any? = Unit }

// Semantics and coordinators
class SemanticsConfig(val mergesDescendants: Boolean, val props: Map<Any?, Any?>)
class SemanticsEntry(val layoutNode: LayoutNode, val id: Int, val isFake: Boolean, val unmergedConfig: SemanticsConfig, val outerNode: Any) {
    fun config() = unmergedConfig
    /**
     * Children are always empty, the parent is always null and the bounds are always zero here,
     * while Compose's semantics node reports its real subtree, parent and position.
     */
    fun children(includeReplaced: Boolean, includeFake: Boolean) = emptyList<Any?>()
    fun parent(): SemanticsEntry? = null
    fun boundsInRoot() = BoundsRect.ZERO
}
class SemanticsKey(val isActive: Boolean)
object SemanticsKeys { @JvmField val watchedKey = SemanticsKey(false) }
object ClipKeys { @JvmField val clipKey = SemanticsKey(false) }
class BoundsRect(val left: Float, val top: Float, val right: Float, val bottom: Float) { companion object { @JvmField val ZERO = BoundsRect(0f, 0f, 0f, 0f) } }
class MutableBounds { var left = 0f; var top = 0f; var right = 0f; var bottom = 0f; fun isEmpty() = left >= right || top >= bottom }
/**
 * isAttached is always false here; a Compose modifier node reports true between attach and detach.
 */
open class ModifierNodeRef { val node get() = this; val isAttached = false }
class LayoutCoordinator {
    var rectCache: MutableBounds? = null
    var wrappedBy: LayoutCoordinator? = null
    fun tail() = ModifierNodeRef()
    /**
     * Positions pass through unchanged, and sizes, offsets and bounds are all zero, so no
     * coordinator here moves or measures anything, unlike Compose's node coordinators.
     */
    fun toParentPosition(position: Long) = position
    fun position() = 0L
    fun measuredWidth() = 0
    fun measuredHeight() = 0
    fun rectInParent(bounds: MutableBounds, clip: Boolean, clipToMinimum: Boolean) {}
    fun localBoundingBoxOf(child: LayoutCoordinator, clip: Boolean) = BoundsRect.ZERO
}
object CoordinatorLookup { @JvmStatic fun requireCoordinator(node: ModifierNodeRef, kind: Int) = LayoutCoordinator() }
object LayoutHelpers {
    @JvmStatic fun outerMergingNode(node: LayoutNode): Any? = null
    @JvmStatic fun subcomposeLayout(modifier: Modifier, measure: Function1<Any?, Any?>, composer: Composer, changed: Int, defaults: Int) = composer.emit("SubcomposeLayout", modifier)
}
object SharedHelpers {
    @JvmStatic fun rootCoordinates(coordinator: LayoutCoordinator) = coordinator
    /** Takes (stop, start, fraction, start). */
    @JvmStatic fun lerp(stop: Float, start: Float, fraction: Float, start2: Float) = start + (stop - start) * fraction
    @JvmStatic fun checkedBuilder(value: String, message: String) = StringBuilder()
    /** The parsed composition as a state. */
    @JvmStatic fun rememberLottieComposition(spec: TemplateSource, composer: Composer) = composer.remember(spec.json) { mutableStateOf<Any?>(LottieComposition(spec.json)) }
}
class NodeWithBounds(val node: SemanticsEntry, val bounds: android.graphics.Rect)
class IndexedKey(val index: Int)
class IdEntry(val id: Int)
class ViewsHandler { fun getLayoutNodeToHolder() = emptyMap<Any?, Any?>() }
class HostedViewHolder
object RoleValues { @JvmStatic fun matches(role: Int, value: Int) = role == value }
object DisplayListReflection {
    @JvmField var initialized = false
    @JvmField var updateMethod: java.lang.reflect.Method? = null
    @JvmField var recreateField: java.lang.reflect.Field? = null
    @JvmField var failed = false
}

// kotlinx.coroutines internals
class ChildScope(val uCont: Continuation<Any?>, override val coroutineContext: CoroutineContext) : CoroutineScope
object CoroutineStarts { @JvmStatic fun startUndispatched(scope: ChildScope, receiver: Any?, block: Function1<Any?, Any?>): Any? = block(receiver) }
/** CancellableContinuationImpl: resumed by whoever holds it. */
class CancellableWaiter(val mode: Int, delegate: Continuation<Unit>) : Continuation<Unit> by delegate {
    fun initCancellability() {}
    /**
     * Always reports suspended, even after a resume; the kotlinx continuation returns the result
     * at once when it was resumed before this call.
     */
    fun getResult(): Any? = COROUTINE_SUSPENDED
}

// Other libraries
class AttributionKey<T>(val name: String)
open class ApiFailure(val status: com.google.android.gms.common.api.Status) : Exception()
class ResolvableApiFailure(status: com.google.android.gms.common.api.Status) : ApiFailure(status)
interface TintWrapper
abstract class TintWrapperImpl(val wrappedDrawable: Drawable?) : Drawable(), TintWrapper
class ModelAsset(val useCase: String, val assetUri: String, val rulesUri: String?, val versionId: Int, val thresholds: FloatArray?)
class ThresholdParser { companion object { @JvmField val instance = ThresholdParser() } }
object ModelFiles { @JvmStatic fun modelDirectory(): File? = null }
class AssetCallback(val kind: Int, val files: ArrayList<Any?>) { fun onDownloaded(file: File) { files.add(file) } }
class FileDownloadTask(val uri: String, val file: File, val callback: AssetCallback) { fun execute() {} }
class NamedThreadFactory(val name: String, val kind: Int) : ThreadFactory { override fun newThread(r: Runnable) = Thread(r, name) }
class HandshakeInfo(val tlsVersion: okhttp3.TlsVersion, val cipherSuite: okhttp3.CipherSuite, val localCertificates: List<Any?>, val peerCertificates: () -> List<*>)
