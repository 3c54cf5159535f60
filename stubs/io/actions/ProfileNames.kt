// Stands in for Compose runtime/ui/foundation/material3 and compose-shimmer names the profile tab composables and ComposeLambdaBlock use.
package io.actions

import android.content.Context
import androidx.compose.foundation.layout.with
import androidx.compose.foundation.lazy.LazyGridScope
import androidx.compose.foundation.lazy.LazyVerticalGrid
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.LayoutNode
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.valentinilk.shimmer.Shimmer
import kotlinx.coroutines.CoroutineScope

// Composer members under other names
fun Composer.defaultsInvalid() = false
/** RecomposeScope.updateScope (this stand-in hands out no scopes). */
var ScopeUpdateScope.updateBlock: Any?
    get() = null
    set(value) { @Suppress("UNCHECKED_CAST") updateScope(value as (Composer, Int) -> Unit) }
/** The context of the composition. */
object AndroidLocals { @JvmField val LocalContext = ContextLocal() }
class ContextLocal
/**
 * The local is ignored and the composer's context is returned, throwing when that context is null;
 * Compose's consume reads the value the CompositionLocal provides at this point of the
 * composition.
 */
fun Composer.consume(local: ContextLocal): Context = context!!

// The theme's colours and typography
object ComposeUtils {
    @JvmStatic fun colors(composer: Composer): AppColors = composer.consume(ColorLocals.localColors)
    @JvmStatic fun typography(composer: Composer): AppTypography = composer.consume(TypographyLocals.localTypography)
}

/** Spacer's measure policy and the node factory wrapper of its inlined Layout. */
object SpacerPolicy { @JvmField val instance = MeasureRule("Spacer") }
class NodeFactoryWrapper(val factory: () -> LayoutNode, val kind: Int) : () -> LayoutNode {
    override fun invoke() = LayoutNode("Spacer")
}
/** Modifier.composed { } and its materializing. */
interface ModifierElement : Modifier
class ComposedElement(@JvmField val factory: Any) : ModifierElement, Modifier.Element
object ModifierMaterializer {
    /**
     * Returns the modifier unchanged, while Compose's materialize replaces each composed element
     * with the modifier its factory builds, so composed factories never run here.
     */
    @JvmStatic fun materialize(composer: Composer, modifier: Modifier): Modifier = modifier
}

// Alignment, arrangement, sizes
object AlignmentValues {
    @JvmField val topStart: Any = "TopStart"
    @JvmField val top: Any = "Top"
    @JvmField val center: Any = "Center"
    @JvmField val centerHorizontally: Any = "CenterHorizontally"
    @JvmField val centerVertically: Any = "CenterVertically"
    @JvmField val start: Any = "Start"
    @JvmField val topEnd: Any = "TopEnd"
}
object Arrangements {
    @JvmField val top: Any = "Top"
    @JvmField val start: Any = "Start"
    @JvmField val spaceBetween: Any = "SpaceBetween"
    @JvmField val center: Any = "Center"
}
class SpacedBy(val space: Float)
class AdaptiveGridCells(val minSize: Float)
class TextAlignValue(val value: Int)

// Theme (material3 ColorScheme, Typography, Shapes) as the profile tab reads it
class AppColors(@JvmField val backdrop: Long, @JvmField val contentColor: Long, @JvmField val accentColor: Long, @JvmField val borderColor: Long)
class AppTypography(@JvmField val title: Any?, @JvmField val body: Any?)
object ColorLocals {
    @JvmField val localColors = CompositionLocal { AppColors(0xFFFFFFFF, 0xFF1C1B1F, 0xFF6750A4, 0xFF79747E) }
    /**
     * Elevation is ignored and the backdrop returned as is; Material3's surfaceColorAtElevation
     * tints the surface with the primary color more strongly as elevation grows.
     */
    @JvmStatic fun elevatedColor(colors: AppColors, elevation: Float): Long = colors.backdrop
    @JvmStatic fun contentColorFor(color: Long, composer: Composer): Long = composer.consume(localColors).contentColor
}
object TypographyLocals { @JvmField val localTypography = CompositionLocal { AppTypography("titleLarge", "bodyMedium") } }
object FontWeights { @JvmField val titleWeight: Any = 700 }
val ShapeFactory.defaults get() = ShapeSet
object ShapeSet { @JvmField val cornerShape: Any = "RoundedCorner(12)"; @JvmField val large = CornerShape("RoundedCorner(16)", null) }
object CornerShapes { @JvmStatic fun rounded(radius: Float): Any = "RoundedCorner($radius)" }
object Spacing {
    @JvmField val contentPadding = Dp(16f)
    @JvmField val titleGap = Dp(8f)
    @JvmField val itemSpacing = Dp(8f)
    @JvmField val medium = DimenValue(8f)
    @JvmField val large = DimenValue(16f)
}
object BrushFactory { @JvmStatic fun verticalGradient(colors: List<*>): Any = "VerticalGradient(${colors.size})" }
object Borders { @JvmStatic fun border(modifier: Modifier, width: Float, color: Long, shape: Any?) = modifier.with("border", width) }
object LayoutFunctions {
    @JvmField val rectangleShape: Any = "Rectangle"
    @JvmStatic fun clip(modifier: Modifier, shape: Any?) = modifier.with("clip", shape)
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun lazyVerticalGrid(
        cells: AdaptiveGridCells, modifier: Modifier?, state: Any?, padding: Any?, reverse: Boolean, vertical: Any?, horizontal: Any?,
        fling: Any?, scrollEnabled: Boolean, content: Any, composer: Composer, changed: Int, defaults: Int,
    ) = LazyVerticalGrid(composer, 0, modifier ?: Modifier) { (content as Function1<Any?, Any?>).invoke(this) }
}
object StringResources { @JvmStatic fun get(id: Int, composer: Composer): String = composer.context!!.getString(id) }
object Surfaces {
    @JvmStatic fun surface(
        modifier: Modifier?, shape: Any?, color: Long, contentColor: Long, tonal: Float, shadow: Float, border: Any?,
        content: ComposableLambdaImpl, composer: Composer, changed: Int, defaults: Int,
    ) = Surface(composer, modifier ?: Modifier) { content.invoke(composer, 0) }
}
object Icons {
    @JvmStatic fun icon(icon: Any?, description: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, defaults: Int) =
        IconSupport.icon(icon, description, modifier ?: Modifier, tint, composer, changed, defaults)
}
object Painters {
    @JvmStatic fun painter(id: Int, composer: Composer): Any = id
    @JvmStatic fun painterResource(id: Int, composer: Composer) = PainterRef(id)
}
/** FontFamily(fonts) and the app font. */
class FontSpec(val name: String)
class TextStyling(val fonts: List<*>)
object Fonts { @JvmStatic fun defaultFont() = FontSpec("default") }

/** compose-shimmer: a shimmer and Modifier.shimmer(it). */
object ScreenStates { @JvmField val initial: Any = "Window" }
object States { @JvmStatic fun rememberScreenState(bounds: Any?, theme: Any?, composer: Composer, changed: Int) = composer.remember(bounds) { Shimmer(bounds) } }
fun LayoutMaterializer.applyState(modifier: Modifier, shimmer: Shimmer) = modifier.with("shimmer", shimmer.bounds)

// Effects
object Effects {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun launchedEffect(composer: Composer, block: Function2<Any?, Any?, Any?>, key: Any?) =
        LaunchedEffect(key, composer, block as suspend CoroutineScope.() -> Unit)
}

// hiltViewModel: the owner of the composition and its default factory
object ViewModelLocals { @JvmStatic fun current(composer: Composer): ViewModelStoreOwner? = composer.context as? ViewModelStoreOwner }
object ViewModelFactories {
    @JvmStatic fun defaultExtras(owner: ViewModelStoreOwner, composer: Composer): ViewModelProvider.Factory =
        (owner as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
}
object ViewModels {
    @JvmStatic fun <T : ViewModel> get(type: Class<T>, owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory, composer: Composer): T =
        ViewModelProvider.create(owner, factory)[type.kotlin]
}

// Buttons and toggles
object ToggleButtons {
    @JvmStatic fun toggleButton(onClick: () -> Any?, modifier: Modifier?, enabled: Boolean, colors: Any?, composer: Composer, changed: Int) =
        ButtonSupport.button(onClick, modifier, enabled, null, colors, null, null, null, null, null, composer, changed, 0)
}
object ViewInterop {
    @JvmStatic fun androidView(factory: Any?, modifier: Modifier?, a: Boolean, b: Any?, c: Any?, update: Any?, composer: Composer, changed: Int, defaults: Int) =
        composer.emit("AndroidView", modifier ?: Modifier, image = factory)
}
object ViewUpdates { @JvmField val defaultUpdate: Any? = null }
object Ripples { @JvmStatic fun rememberRipple(radius: Float, composer: Composer, changed: Int, defaults: Int): Any = "Ripple" }
object ActionsHosts { @JvmStatic fun ActionsHost(handler: SaveHandler, composer: Composer, changed: Int) = composer.emit("ActionsHost") }
