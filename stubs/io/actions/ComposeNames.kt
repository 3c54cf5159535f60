// Stands in for Compose runtime, UI, foundation and material names the tree uses (node setters, materializers, layouts, text, buttons).
package io.actions

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.clickable
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.TextStyle

typealias DrawerScope = Any

/** A modifier built by the modifier stand-ins (SizeKt, PaddingKt, BackgroundKt ...). */
interface ModifierChain : Modifier
interface ElementModifier : Modifier

/** Alignment and arrangement values (Alignment.TopStart, Arrangement.Start ...). */
class LayoutDefaults private constructor(val name: String) {
    companion object {
        @JvmField val top = LayoutDefaults("Top")
        @JvmField val start = LayoutDefaults("Start")
    }
}

object ArrangementValues { @JvmField val start: Any = "Arrangement.Start" }

object ComposeConstants { @JvmField val boxAlignment: Any = LayoutDefaults.top }

fun interface NodeConstructor : () -> LayoutNode
fun interface KeyHashSetter : (Any?, Any?) -> Any?

/** ComposeUiNode.Companion: the node factory and the setters Updater.set applies. */
object UiNodeSetters {
    @JvmField val constructor = NodeConstructor { LayoutNode("Layout") }
    @JvmField val nodeFactory = constructor
    @JvmField val setMeasurePolicy = KeyHashSetter { n, v -> (n as LayoutNode).measurePolicy = v }
    @JvmField val setLocals = KeyHashSetter { _, _ -> }
    @JvmField val setModifier = KeyHashSetter { n, v -> (n as LayoutNode).modifier = v as Modifier }
    @JvmField val setKeyHash = KeyHashSetter { _, _ -> }
}

object UiNodeCompanion { @JvmField val companion = Any() }

/** A measure policy (no measuring here: it is kept on the node). */
open class MeasureRule(@JvmField val name: String) {
    open fun measure(scope: MeasureScope, measurables: Any?, constraints: Long): Any? = LayoutResult()
}

object BoxPolicies {
    /**
     * Only the alignment keys the remembered policy, and propagate is ignored; Compose's Box
     * policy is remembered against both the alignment and the min-constraint flag and honours that
     * flag when measuring.
     */
    @JvmStatic fun rememberBoxMeasurePolicy(alignment: Any?, propagate: Boolean, composer: Composer): MeasureRule =
        composer.remember(alignment) { MeasureRule("Box") }
}

object RowLayout {
    /**
     * Only the arrangement keys the remembered policy, so a change of vertical alignment alone
     * reuses the old one; Compose's row policy depends on both.
     */
    @JvmStatic fun rowPolicy(arrangement: Any?, alignment: Any?, composer: Composer): MeasureRule = composer.remember(arrangement) { MeasureRule("Row") }
}

object ColumnLayout {
    /**
     * As with the row, the alignment takes no part here, unlike Compose's column policy, which
     * depends on both arrangement and alignment.
     */
    @JvmStatic fun columnPolicy(arrangement: Any?, alignment: Any?, composer: Composer): MeasureRule = composer.remember(arrangement) { MeasureRule("Column") }
}

/** A block that puts [modifier] on the node being built. */
object LayoutMaterializer {
    @JvmStatic fun modifierMaterializerOf(modifier: Modifier): ComposableLambdaImpl =
        ComposableLambdaImpl(0, { scope: Any?, _: Any?, _: Any? -> (scope as SkippableUpdater).composer.currentNode.modifier = modifier }, false)
}

object LayoutSupport {
    /** AndroidView: the view factory is kept as the node's image. */
    @JvmStatic fun androidView(factory: Any?, modifier: Any?, update: Any?, composer: Composer, changed: Int) =
        composer.emit("AndroidView", image = factory)
}

/** The inlined Layout() call sites: groups, node and materializer. */
object ComposeHelpers {
    @JvmStatic fun updateKeyHash(hash: Int, composer: Composer, value: Int, setter: Function2<Any?, Any?, Any?>) {
        composer.updateRememberedValue(hash)
        setter.invoke(composer.currentNode, value)
    }

    @JvmStatic fun startMaterialized(changed: Int, materializer: ComposableLambdaImpl, scope: SkippableUpdater, composer: Composer, key: Int) {
        materializer.invoke(scope, composer, changed)
        composer.startReplaceableGroup(key)
    }

    @JvmStatic fun endBox(composer: Composer, a: Boolean, b: Boolean, c: Boolean, d: Boolean) {
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
}

object ComposableLambdas {
    @JvmStatic fun composableLambda(composer: Composer, key: Int, block: Any): ComposableLambdaImpl =
        composer.remember(block) { ComposableLambdaImpl(key, block, true) }
}

/** Color scheme of the theme (only the colours the tree reads). */
class AppColorScheme(@JvmField val primary: Long = 0xFF6750A4, @JvmField val onPrimary: Long = 0xFFFFFFFF, @JvmField val surface: Long = 0xFFFFFBFE) {
    @JvmField val primaryColor = primary
    @JvmField val contentColor = 0xFF1C1B1F
    @JvmField val errorColor = 0xFFB3261E
    @JvmField val onErrorColor = 0xFFFFFFFF
    @JvmField val errorContainerColor = 0xFFF9DEDC
    @JvmField val onErrorContainerColor = 0xFF410E0B
}

class Palette(
    @JvmField val accent: Long = 0xFF6750A4, @JvmField val onAccent: Long = 0xFFFFFFFF,
    @JvmField val contentColor: Long = 0xFF1C1B1F, @JvmField val containerColor: Long = 0xFFF3EDF7,
) { @JvmField val scrimBase = 0xFF000000; @JvmField val bodyText = contentColor; @JvmField val accentContent = onAccent }

object ColorTokens {
    @JvmField val LOCAL_SCHEME = CompositionLocal { AppColorScheme() }
    @JvmStatic fun colorFor(scheme: AppColorScheme, token: Int): Long = if (token == 2) scheme.onPrimary else scheme.primary
}

object ColorSchemeLocal { @JvmField val current = CompositionLocal { Palette() } }

class TypeScale(@JvmField val body: Any? = "bodyLarge") {
    @JvmField val headlineStyle = TextStyle("headlineSmall")
    @JvmField val bodyStyle = TextStyle("bodyMedium")
}

object TypeScaleLocal { @JvmField val current = CompositionLocal { TypeScale() } }

object ColorValues {
    @JvmField val clearColor = 0L
    @JvmField val textColor = 0xFF6750A4
    @JvmField val fillColor = 0xFF000000
}

object TextStyles {
    /**
     * Returns the style unchanged, so every override passed in is dropped, including align;
     * Compose's TextStyle.copy returns a new style with the given values.
     */
    @JvmStatic fun copy(style: Any?, a: Long, b: Long, c: Any?, d: Any?, e: Long, f: Any?, align: Int, g: Long, h: Any?, i: Any?, mask: Int): Any? = style
}

/** Material Text with its 21 arguments: a Text node. */
object TextSupport {
    @JvmStatic fun text(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?, fontFamily: Any?,
        letterSpacing: Long, decoration: Any?, align: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
        minLines: Int, onTextLayout: Any?, style: Any?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = Text(composer, text, modifier ?: Modifier)

    /** Text(annotatedString, ...): a Text node with the string's text. */
    @JvmStatic fun annotatedText(
        text: AnnotatedText, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?, fontFamily: Any?,
        letterSpacing: Long, decoration: Any?, align: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
        minLines: Int, inlineContent: Any?, onTextLayout: Any?, style: Any?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = Text(composer, text.toString(), modifier ?: Modifier)

    /**
     * The style is ignored and the content is composed directly, while Compose's ProvideTextStyle
     * merges it into the current text style for that content.
     */
    @JvmStatic fun provideTextStyle(style: Any?, content: ComposableLambdaImpl, composer: Composer, changed: Int) {
        content.invoke(composer, 0)
    }
}

object ButtonStyle {
    @JvmField val minWidth = 58f
    @JvmField val minHeight = 40f
    @JvmStatic fun colors(container: Long, content: Long, composer: Composer, changed: Int): Any = container to content
    @JvmField val contentPadding = PaddingInsets(24f, 8f, 24f, 8f)
}

object ButtonSupport {
    /**
     * enabled, shape, colors, elevation, border and padding are all ignored, so the click handler
     * fires even when enabled is false; Material's Button blocks clicks while disabled.
     */
    @JvmStatic fun button(
        onClick: () -> Any?, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, border: Any?,
        padding: Any?, interaction: Any?, content: Any?, composer: Composer, changed: Int, defaults: Int,
    ) = composer.emit("Button", (modifier ?: Modifier).clickable { onClick.invoke() }) {
        @Suppress("UNCHECKED_CAST")
        (content as? Function3<Any?, Any?, Any?, Any?>)?.invoke(DefaultRowScope.INSTANCE, composer, 0)
    }

    @JvmStatic fun textButton(
        onClick: () -> Any?, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, border: Any?,
        padding: Any?, interaction: Any?, content: Any?, composer: Composer, changed: Int, defaults: Int,
    ) = button(onClick, modifier, enabled, shape, colors, elevation, border, padding, interaction, content, composer, changed, defaults)
}

class DefaultRowScope private constructor() {
    companion object { @JvmField val INSTANCE = DefaultRowScope() }
}

/** Contents of the shared buttons (label rows). */
object TextButtonContent { @JvmField val content: Any? = null }
object ActionButtonContent { @JvmField val content: Any? = null }

object SurfaceSupport {
    /**
     * Modifier, shape, border, colours and elevation are dropped, so the node holds only the
     * content; Material's Surface applies all of them.
     */
    @JvmStatic fun surface(elevation: Float, changed: Int, color: Long, contentColor: Long, content: ComposableLambdaImpl, composer: Composer, modifier: Any?, shape: Any?, border: Any?) =
        composer.emit("Surface") { content.invoke(composer, 0) }
}

object BoxSupport {
    @JvmStatic fun box(modifier: Modifier, composer: Composer, changed: Int) = composer.emit("Box", modifier)
}

object IconSupport {
    @JvmStatic fun icon(icon: Any?, contentDescription: String?, modifier: Modifier, tint: Long, composer: Composer, changed: Int, defaults: Int) =
        composer.emit("Icon", modifier, contentDescription, icon)
}

object ShapeFactory {
    @JvmStatic fun rounded(percent: Int, composer: Composer): Any = "RoundedCorner($percent)"
    @JvmStatic fun percentShape(percent: Int) = CornerShape("RoundedCorner($percent%)", null)
}

object SharedLambdas { @JvmField val defaultContent: Any? = null }

/** Material Snackbar's surface: a node holding the action content. */
object BarSurface {
    /**
     * Only the action is composed; the message content and the dismiss action are never shown,
     * unlike Material's Snackbar, which lays out all three.
     */
    @JvmStatic fun render(
        modifier: Modifier, action: ComposableLambdaImpl?, dismissAction: Any?, actionOnNewLine: Boolean, shape: Any?, containerColor: Long,
        contentColor: Long, actionColor: Long, dismissColor: Long, content: Any?, composer: Composer, changed: Int, defaults: Int,
    ) = composer.emit("Snackbar", modifier) { action?.invoke(composer, 0) }
}

/** Indication (ripple). */
interface InteractionStream
interface PressIndication { fun createInstance(interactions: InteractionStream, composer: Composer): Any }
object DefaultIndications {
    @JvmField val NONE: PressIndication = object : PressIndication {
        override fun createInstance(interactions: InteractionStream, composer: Composer): Any = this
    }
}
class IndicationLayer(val instance: Any) : Modifier.Element

/** Snapshot of the layout-composition unknowns of ComposeLambda (screens with slots). */
class LayoutSpec
class ContentSlot

object ComposeScreens {
    @JvmStatic fun renderPrimary(index: Int, content: Function2<Any?, Any?, Any?>, modifier: Modifier?, a: Function2<Any?, Any?, Any?>?, b: Function2<Any?, Any?, Any?>?, spec: LayoutSpec?, c: Function2<Any?, Any?, Any?>?, composer: Composer, changed: Int) =
        composer.emit("Screen") { content.invoke(composer, 0) }
    @JvmStatic fun renderSecondary(index: Int, content: Function2<Any?, Any?, Any?>, modifier: Modifier?, a: Function2<Any?, Any?, Any?>?, b: Function2<Any?, Any?, Any?>?, spec: LayoutSpec?, c: Function2<Any?, Any?, Any?>?, composer: Composer, changed: Int) =
        renderPrimary(index, content, modifier, a, b, spec, c, composer, changed)
    @JvmStatic fun renderTertiary(index: Int, content: Function2<Any?, Any?, Any?>, modifier: Modifier?, a: Function2<Any?, Any?, Any?>?, b: Function2<Any?, Any?, Any?>?, spec: LayoutSpec?, c: Function2<Any?, Any?, Any?>?, composer: Composer, changed: Int) =
        renderPrimary(index, content, modifier, a, b, spec, c, composer, changed)
}

object ComposeWidgets {
    @JvmStatic fun renderPanel(modifier: Modifier?, holder: StateHolder?, content: Function2<Any?, Any?, Any?>, slot: Function3<Any?, Any?, Any?, Any?>?, spec: LayoutSpec?, contentSlot: ContentSlot?, composer: Composer, changed: Int, defaults: Int) =
        composer.emit("Panel") { content.invoke(composer, 0) }
}

object FlowCollectUtils {
    /** Keeps the path picked for an image asset (app: the editor's saved assets). */
    @JvmStatic fun updateAsset(context: android.content.Context, asset: com.evnovik.typography.models.MetaImageAsset) =
        context.getSharedPreferences("image_assets", 0).edit().putString(asset.assetId.toString(), asset.localPath).apply()

    /** updateChangedFlags */
    @JvmStatic fun updateChangedFlags(flags: Int): Int = flags

    /** The NavHost-like collector of ScreenLambda 12: composes [content]. */
    @JvmStatic fun collect(spec: Any?, a: Any?, style: Any?, b: Any?, handler: Any?, content: ComposableLambdaImpl, c: Any?, composer: Composer, changed: Int) =
        content.invoke(composer, 0)
}

object DefaultSpecs { @JvmField val spec: Any = "spec" }
object BarStyles { @JvmField val standard: Any = "standard" }

/** Inspectable(slotTableRecord, content) of the preview adapter. */
object InspectionWrapper {
    /**
     * The record is ignored and the content is composed plainly, whereas Compose's Inspectable
     * provides the record so that inspection tables are collected.
     */
    @JvmStatic fun Inspectable(record: Any?, content: ComposableLambdaImpl, composer: Composer, changed: Int) { content.invoke(composer, 0) }
}

/** Composables found by name (ComposableMethod invoke): not available here. */
object ReflectionInvoker {
    @JvmStatic fun invokeComposable(className: String, methodName: String, composer: Composer, args: Array<Any?>) {
        composer.emit("Composable", text = "$className.$methodName")
    }
}

/** Layout measuring names; measuring does not happen here. */
open class MeasureScope {
    /**
     * Returns the content block itself, where Compose's subcompose composes the slot and returns
     * the measurables it produced.
     */
    open fun subcompose(slot: Any?, content: ComposableLambdaImpl): Any? = content
}

class PackedConstraints(@JvmField val packed: Long)
class ConstraintsScope(@JvmField val scope: MeasureScope, @JvmField val constraints: Long)
open class LayoutResult { open fun placement(): Placement = Placement() }
class Placement { fun execute() {} }

data class PaddingInsets(@JvmField val start: Float, @JvmField val top: Float, @JvmField val end: Float, @JvmField val bottom: Float) : PaddingValues

/** Dimensions of the theme. */
object Dimens {
    @JvmField val spacing = Dp(16f)
    @JvmField val PADDING = DimenValue(16f)
    @JvmField val SPACING = DimenValue(8f)
    @JvmField val ICON_GAP = DimenValue(4f)
}
class Dp(@JvmField val value: Float)

/** Material tab indicator values. */
class TabColors(@JvmField val indicatorColor: Long)
object TabDefaults { @JvmField val height = 3f }
class PagerPosition
fun interface UnaryCallback : (Any?) -> Any?

/** The vector icon builder (ImageVector.Builder and path nodes). */
class VectorIcon(val name: String)
class VectorIconBuilder(val name: String, w: Float, h: Float, vw: Float, vh: Float, tint: Long, blend: Int, autoMirror: Boolean, mask: Int) {
    fun build() = VectorIcon(name)
    /**
     * Does nothing, so every icon built here has no paths; ImageVector.Builder.addPath appends the
     * path with its fill.
     */
    companion object { @JvmStatic fun addPath(builder: VectorIconBuilder, path: List<*>, fill: SolidFill) {} }
}
object VectorDefaults { @JvmField val defaultFillType = 0 }
class SolidFill(val color: Long)
class MoveTo(val x: Float, val y: Float)
class RelativeLineTo(val dx: Float, val dy: Float)
class RelativeArcTo(a: Float, b: Float, c: Float, d: Boolean, e: Boolean, f: Float, g: Float)
class RelativeCurveTo(a: Float, b: Float, c: Float, d: Float, e: Float, f: Float)
class RelativeSmoothCurveTo(a: Float, b: Float, c: Float, d: Float)
class RelativeVerticalTo(val dy: Float)
class VerticalTo(val y: Float)
class ClosePath private constructor() { companion object { @JvmField val INSTANCE = ClosePath() } }
