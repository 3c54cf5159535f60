/*
 * Dispatches one three-argument invoke to nine bodies by caseIndex, with capturedFirst and
 * capturedSecond cast to whatever each body needs. Cases 0 to 8 take a receiver or slot argument,
 * a Composer and a changed bitmask. They either skip when nothing changed or emit UI: text rows
 * bound to click callbacks, a bar surface, drawer content, navigation dependencies, a profile
 * section or an indication layer. Any other caseIndex treats the arguments as a span style plus
 * start and end offsets, resolves a Typeface through a shared resolver state and sets it as a span
 * on the captured Spannable. Only case 5 returns something other than Unit.
 */
package io.actions

import android.graphics.Typeface
import android.text.Spannable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.navigation.DependenciesContainerBuilder
import com.evnovik.typography.ui.singleCategoryTemplate.SingleCategoryVm
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import unnamed.CaseCallback
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection

// One class backs several composable lambdas and a typeface span callback; caseIndex selects the body.
class HomeContentLambda(
    val caseIndex: Int,
    val capturedFirst: Any?,
    val capturedSecond: Any?,
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
    /**
     * Each branch casts p1, p2, p3 and the captured values to its own types, so a caseIndex paired
     * with the wrong captures or arguments fails with ClassCastException at the first mismatched
     * cast.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val emptyModifier = Modifier
        // Composer.Empty is what rememberedValue returns when nothing has been stored yet, so
        // comparing against it detects the first composition of a remember slot.
        val empty = Composer.Empty
        // Style value used by the span branch when the span carries no font style.
        val defaultFontStyle = 0
        return when (caseIndex) {
            0 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Throws if the item receiver is null, before any composition work starts.
                Intrinsics.checkNotNullParameter(scope, "\$this\$item")
                // Skipping needs bits 0x51 of changed to equal exactly 16 and the composer to
                // allow skipping. For changed = 16 the masked value is 16, so an unchanged item
                // skips; for changed = 17 it is 17, and the row is composed again.
                if ((changed and 0x51) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val title = (capturedFirst as LabeledItemData).label
                    // This replaceable group wraps only the remember step and is closed by the
                    // endGroup right after it.
                    composer.startReplaceableGroup(561420522)
                    // The CaseCallback is rebuilt only when target differs from the last
                    // composition or nothing was stored yet, so onClick keeps the same instance
                    // across recompositions with an unchanged target.
                    val target = capturedSecond as () -> Any?
                    val targetChanged = composer.changed(target)
                    var remembered = composer.rememberedValue()
                    if (targetChanged || remembered === empty) {
                        remembered = CaseCallback(8, target)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Any?
                    composer.endGroup(false)
                    // The row receives the remembered callback rather than target itself, so the
                    // callback passed down stays stable between recompositions.
                    ClickableTextRow.render(null, title, onClick, composer, 0, 1)
                }
                Unit
            }
            1 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                Intrinsics.checkNotNullParameter(scope, "\$this\$item")
                if ((changed and 0x51) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Cases 1, 7 and 8 inline the same full-width box: a remembered box measure
                    // policy, node creation or reuse, the node setters and the materialized
                    // modifier, with the row emitted inside.
                    val modifier = fillMaxWidth(emptyModifier, 1.0f)
                    val alignment = ComposeConstants.boxAlignment
                    composer.startReplaceableGroup(733328855)
                    val measurePolicy = BoxPolicies.rememberBoxMeasurePolicy(alignment, false, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.getCurrentCompositionLocalMap()
                    val factory = UiNodeSetters.nodeFactory
                    val materialized = LayoutMaterializer.modifierMaterializerOf(modifier)
                    composer.startReusableNode()
                    // A new node is created only while inserting; on recomposition the existing
                    // node is reused through useNode.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(composer, UiNodeSetters.setMeasurePolicy, measurePolicy)
                    Updater.set(composer, UiNodeSetters.setLocals, locals)
                    val setKeyHash = UiNodeSetters.setKeyHash
                    // The key hash is written on insertion or when the stored value differs, so an
                    // unchanged key skips the update.
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                        ComposeHelpers.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposeHelpers.startMaterialized(0, materialized, SkippableUpdater(composer), composer, 2058660585)
                    val title = (capturedFirst as TextRowModel).title
                    composer.startReplaceableGroup(1372211848)
                    val target = capturedSecond as () -> Any?
                    val targetChanged = composer.changed(target)
                    var remembered = composer.rememberedValue()
                    if (targetChanged || remembered === empty) {
                        // Same remember rule as case 0, but the CaseCallback is built with 16
                        // instead of 8.
                        remembered = CaseCallback(16, target)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Any?
                    composer.endGroup(false)
                    ClickableTextRow.render(null, title, onClick, composer, 0, 1)
                    // endBox follows the row, so the row is emitted as the content of the box node
                    // set up above.
                    ComposeHelpers.endBox(composer, false, true, false, false)
                }
                Unit
            }
            2 -> {
                val argument = p1 as SlotArgument
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                Intrinsics.checkNotNullParameter(argument, "it")
                // When bits 0xe of changed are zero, the caller gave no change information for
                // argument, so composer.changed decides: 4 is added when it changed, 2 when it did
                // not.
                val dirty = if ((changed and 0xe) == 0) {
                    changed or (if (composer.changed(argument)) 4 else 2)
                } else {
                    changed
                }
                // Skipping needs (dirty and 0x5b) == 18. With changed = 16 and an unchanged
                // argument, dirty = 18 and the body may skip; if argument changed, dirty = 20, the
                // masked value is 16, and the surface is drawn.
                if ((dirty and 0x5b) == 18 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The surface color is looked up from the color scheme supplied through
                    // ColorTokens.LOCAL_SCHEME.
                    val color = ColorTokens.colorFor(composer.consume(ColorTokens.LOCAL_SCHEME) as AppColorScheme, 2)
                    val onClick = capturedSecond as () -> Any?
                    val content = ComposableLambdas.composableLambda(composer, 1529197509, SlotLambda(8, onClick, argument))
                    val defaultContent = SharedLambdas.defaultContent
                    // capturedFirst must be a Modifier; the content slot is a composable lambda
                    // wrapping onClick and argument, and the trailing ints are passed to
                    // BarSurface.render unchanged.
                    BarSurface.render(
                        capturedFirst as Modifier,
                        content,
                        null,
                        false,
                        null,
                        0L,
                        color,
                        0L,
                        0L,
                        defaultContent,
                        composer,
                        805306416,
                        444
                    )
                }
                Unit
            }
            3 -> {
                val scope = p1 as DrawerScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                Intrinsics.checkNotNullParameter(scope, "\$this\$ModalDrawerSheet")
                if ((changed and 0x51) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Only the captured drawer state and navigator reach the drawer content; the
                    // sheet scope is checked for null but not passed on.
                    DrawerContent.render(capturedFirst as DrawerState, capturedSecond as DestinationsNavigator, composer, 0)
                }
                Unit
            }
            4 -> {
                val builder = p1 as DependenciesContainerBuilder
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                Intrinsics.checkNotNullParameter(builder, "\$this\$DestinationsNavHost")
                // Same dirty computation as case 2, applied to the builder receiver.
                val dirty = if ((changed and 0xe) == 0) {
                    changed or (if (composer.changed(builder)) 4 else 2)
                } else {
                    changed
                }
                if ((dirty and 0x5b) == 18 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val entryInfo = builder.entryInfo
                    // Route names decide the dependencies: home_tab, elements_tab and profile_tab
                    // each get the captured navigator registered under DestinationsNavigator, and
                    // profile_tab also gets the captured ProfileActions. Any other route gets
                    // nothing from this body.
                    val isHome = Intrinsics.areEqual(entryInfo.destination.routeName(), "home_tab")
                    val navigator = capturedFirst as DestinationsNavigator
                    if (isHome) {
                        builder.dependency(navigator, Reflection.getOrCreateKotlinClass(DestinationsNavigator::class.java))
                    }
                    val destination = entryInfo.destination
                    if (Intrinsics.areEqual(destination.routeName(), "elements_tab")) {
                        builder.dependency(navigator, Reflection.getOrCreateKotlinClass(DestinationsNavigator::class.java))
                    }
                    if (Intrinsics.areEqual(destination.routeName(), "profile_tab")) {
                        builder.dependency(navigator, Reflection.getOrCreateKotlinClass(DestinationsNavigator::class.java))
                    }
                    if (Intrinsics.areEqual(destination.routeName(), "profile_tab")) {
                        val actionsClass = Reflection.getOrCreateKotlinClass(ProfileActions::class.java)
                        builder.dependency(capturedSecond as ProfileActions, actionsClass)
                    }
                }
                Unit
            }
            5 -> {
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                (p3 as Number).toInt()
                // This body has no skip check; it runs on every call and returns the remembered
                // IndicationLayer instead of Unit.
                composer.startReplaceableGroup(-353972293)
                // A null indication falls back to DefaultIndications.NONE, so an instance is
                // always created from the interaction stream in capturedSecond.
                val indication = capturedFirst as PressIndication?
                val instance = (indication ?: DefaultIndications.NONE)
                    .createInstance(capturedSecond as InteractionStream, composer)
                composer.startReplaceableGroup(1157296644)
                val instanceChanged = composer.changed(instance)
                var remembered = composer.rememberedValue()
                // The layer is rebuilt only on first composition or when the indication instance
                // changes; otherwise the stored layer is reused.
                if (instanceChanged || remembered === empty) {
                    remembered = IndicationLayer(instance)
                    composer.updateRememberedValue(remembered)
                }
                composer.endGroup(false)
                val layer = remembered as IndicationLayer
                // Closes the outer group opened before the indication instance was created; the
                // two endGroup calls must stay paired with the two starts.
                composer.endGroup(false)
                layer
            }
            6 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                Intrinsics.checkNotNullParameter(scope, "\$this\$item")
                if ((changed and 0x51) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val actions = capturedSecond as ProfileActions
                    // The ProfileCallback is created on each composition of this item rather than
                    // remembered.
                    val callback = ProfileCallback(actions, 1)
                    ProfileSection.render(capturedFirst as ProfileState, callback, composer, 8)
                }
                Unit
            }
            7 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                Intrinsics.checkNotNullParameter(scope, "\$this\$item")
                if ((changed and 0x51) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = fillMaxWidth(emptyModifier, 1.0f)
                    val alignment = ComposeConstants.boxAlignment
                    composer.startReplaceableGroup(733328855)
                    val measurePolicy = BoxPolicies.rememberBoxMeasurePolicy(alignment, false, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.getCurrentCompositionLocalMap()
                    val factory = UiNodeSetters.nodeFactory
                    val materialized = LayoutMaterializer.modifierMaterializerOf(modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(composer, UiNodeSetters.setMeasurePolicy, measurePolicy)
                    Updater.set(composer, UiNodeSetters.setLocals, locals)
                    val setKeyHash = UiNodeSetters.setKeyHash
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                        ComposeHelpers.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposeHelpers.startMaterialized(0, materialized, SkippableUpdater(composer), composer, 2058660585)
                    val title = (capturedFirst as TextEntryModel).title
                    composer.startReplaceableGroup(110804533)
                    val target = capturedSecond as () -> Any?
                    val targetChanged = composer.changed(target)
                    var remembered = composer.rememberedValue()
                    if (targetChanged || remembered === empty) {
                        remembered = EntryCallback(target, 1)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Any?
                    composer.endGroup(false)
                    ClickableTextRow.render(null, title, onClick, composer, 0, 1)
                    ComposeHelpers.endBox(composer, false, true, false, false)
                }
                Unit
            }
            8 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                Intrinsics.checkNotNullParameter(scope, "\$this\$item")
                if ((changed and 0x51) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = fillMaxWidth(emptyModifier, 1.0f)
                    val alignment = ComposeConstants.boxAlignment
                    composer.startReplaceableGroup(733328855)
                    val measurePolicy = BoxPolicies.rememberBoxMeasurePolicy(alignment, false, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.getCurrentCompositionLocalMap()
                    val factory = UiNodeSetters.nodeFactory
                    val materialized = LayoutMaterializer.modifierMaterializerOf(modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(composer, UiNodeSetters.setMeasurePolicy, measurePolicy)
                    Updater.set(composer, UiNodeSetters.setLocals, locals)
                    val setKeyHash = UiNodeSetters.setKeyHash
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                        ComposeHelpers.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposeHelpers.startMaterialized(0, materialized, SkippableUpdater(composer), composer, 2058660585)
                    val title = (capturedFirst as TemplateItemModel).title
                    val viewModel = capturedSecond as SingleCategoryVm
                    // As in case 6, the click callback is built fresh on each composition, here
                    // around the captured view model.
                    ClickableTextRow.render(null, title, CategoryCallback(viewModel, 0), composer, 0, 1)
                    ComposeHelpers.endBox(composer, false, true, false, false)
                }
                Unit
            }
            else -> {
                // For any caseIndex outside 0 to 8, p1 is the span style and p2 and p3 are the
                // start and end offsets it covers.
                val span = p1 as SpanFontStyle
                val start = (p2 as Number).toInt()
                val end = (p3 as Number).toInt()
                val family = span.fontFamily
                // Missing attributes get defaults: weight NORMAL, style value defaultFontStyle (0)
                // and synthesis value 1.
                val weight = span.fontWeight ?: FontWeightValue.NORMAL
                val style = span.fontStyle
                val styleValue = if (style != null) style.value else defaultFontStyle
                val synthesis = span.fontSynthesis
                val synthesisValue = if (synthesis != null) synthesis.value else 1
                val resolverState = (capturedSecond as FontResolverRef).resolverState as FontResolverState
                // The resolver is reached through the resolver state held by capturedSecond, which
                // this body also updates.
                val result = (resolverState.resolver as FontResolver).resolve(family, weight, styleValue, synthesisValue)
                val typeface: Typeface
                // An immutable result supplies its typeface directly; any other result is wrapped
                // with the previous lastResolved into a new ResolvedTypefaceState, stored back,
                // and the typeface is read from that new state.
                if (result !is ImmutableTypefaceResult) {
                    // Keep the async result around so later resolutions can reuse it
                    val previous = resolverState.lastResolved
                    val updated = ResolvedTypefaceState(result, previous)
                    resolverState.lastResolved = updated
                    val resolved = updated.typeface
                    // Throws with this message when the state holds no typeface, so a null never
                    // reaches the span.
                    Intrinsics.checkNotNull(resolved, "null cannot be cast to non-null type android.graphics.Typeface")
                    typeface = resolved as Typeface
                } else {
                    val resolved = result.value
                    Intrinsics.checkNotNull(resolved, "null cannot be cast to non-null type android.graphics.Typeface")
                    typeface = resolved as Typeface
                }
                val typefaceSpan = TypefaceSpanWrapper(1, typeface)
                (capturedFirst as Spannable).setSpan(typefaceSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                Unit
            }
        }
    }
}
