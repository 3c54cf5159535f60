/*
 * Packs many small Kotlin two-argument lambdas into one class: the id fixed at construction
 * selects a branch of invoke, and the captured first and second values are cast to whatever that
 * branch needs. Most branches are composable bodies that take a Composer and a changed bitmask,
 * skip their group when nothing changed and the composer allows it, and otherwise emit UI such as
 * rows, columns, buttons, text, surfaces, an embedded player view or a reflectively called
 * composable. The remaining branches are plain callbacks that update point or progress values,
 * fill an array slot, bind track info, or measure a layout. Branch 2 builds a branch-1 instance
 * around its content, so the two run as a pair during measurement.
 */
package io.actions;

import android.content.Context;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.GraphicsLayerModifierKt;
import androidx.compose.ui.layout.LayoutIdKt;
import androidx.compose.ui.tooling.ComposeViewAdapter;
import androidx.media3.exoplayer.ExoPlayer;

import com.evnovik.typography.R;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ScreenLambda extends Lambda<Object> implements Function2<Object, Object, Object> {
    /**
     * Selects the branch of invoke; ids 21 and 22 have dedicated constructors, and any id outside
     * 0 to 22 runs the default branch.
     */
    public final int id;
    /**
     * The real types of first and second depend on id and are checked only by the casts in invoke,
     * so a mismatched pair throws ClassCastException when the lambda runs, not when it is built.
     */
    public final Object first;
    public final Object second;

    /**
     * General constructor used for every id; passes arity 2 to Lambda to match Function2.
     */
    public ScreenLambda(int id, Object first, Object second) {
        super(2);
        this.id = id;
        this.first = first;
        this.second = second;
    }

    // One class serves several lambdas; the id picks which body runs.
    @Override
    public final Object invoke(Object p1, Object p2) {
        // Composer.Empty is what rememberedValue returns when nothing is stored yet; branches 8
        // and 18 compare against it to decide whether to build a new callback.
        Object empty = Composer.Empty;
        Modifier.Companion baseModifier = Modifier.Companion;
        Unit unit = Unit.INSTANCE;
        Object first = this.first;
        Object second = this.second;
        switch (this.id) {
            case 0:
                // Stores the pair as the point's x and y and copies only x into the progress
                // holder; for example (0.4, 0.9) sets holder.value to 0.4.
                float x = ((Number) p1).floatValue();
                float y = ((Number) p2).floatValue();
                PointState point = ((PointHolder) first).state;
                point.x.setFloat(x);
                point.y.setFloat(y);
                ((ProgressHolder) second).value = x;
                return unit;
            case 1:
                // Runs inside the subcomposition that branch 2 creates: first is the content and
                // second the ConstraintsScope carrying that pass's constraints.
                Composer composer = (Composer) p1;
                // When the masked changed bits equal 2 (no change reported) and the composer is
                // skipping, the previous output is kept by jumping to the group end. Every
                // composable branch opens with this guard, some using mask 3 instead of 11.
                if ((((Number) p2).intValue() & 11) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ((ComposableLambdaImpl) first).invoke((ConstraintsScope) second, composer, 0);
                }
                return unit;
            case 2:
                // Subcomposes under the fixed slot key Unit a branch-1 ScreenLambda whose
                // ConstraintsScope pairs this measure scope with the packed constraints. It then
                // passes the resulting measurables and the same constraints to the MeasureRule in
                // first, and returns that rule's result as this lambda's value.
                return ((MeasureRule) first).measure((MeasureScope) p1, ((MeasureScope) p1).subcompose(unit, new ComposableLambdaImpl(-1945019079, new ScreenLambda(1, (ComposableLambdaImpl) second, new ConstraintsScope((MeasureScope) p1, ((PackedConstraints) p2).packed)), true)), ((PackedConstraints) p2).packed);
            case 3:
                Composer composer2 = (Composer) p1;
                if ((((Number) p2).intValue() & 3) == 2 && composer2.isSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // Padding comes after defaultMinSize in the chain, so the ButtonStyle minimum
                    // width and height cover the padded area, not just the content.
                    ModifierChain rowModifier = PaddingKt.padding(SizeKt.defaultMinSize(baseModifier, ButtonStyle.minWidth, ButtonStyle.minHeight), (PaddingValues) first);
                    // The replaceable groups and reusable node opened from here are closed
                    // together by endBox below. Any early exit between them would leave the
                    // composer's groups unbalanced.
                    composer2.startReplaceableGroup(693286680);
                    MeasureRule rowPolicy = RowLayout.rowPolicy(ArrangementValues.start, LayoutDefaults.top, composer2);
                    composer2.startReplaceableGroup(-1323940314);
                    // The compound key hash and current composition locals are read before the
                    // node is started, so they describe this call site; both are written into the
                    // node below.
                    int rowKeyHash = composer2.compoundKeyHash;
                    CompositionLocalMap rowLocals = composer2.getCurrentCompositionLocalMap();
                    UiNodeCompanion.companion.getClass();
                    NodeConstructor rowConstructor = UiNodeSetters.constructor;
                    ComposableLambdaImpl rowMaterializer = LayoutMaterializer.modifierMaterializerOf(rowModifier);
                    composer2.startReusableNode();
                    // On first composition, inserting is true and a new layout node is created
                    // from the constructor; on later passes the existing node is reused.
                    if (composer2.inserting) {
                        composer2.createNode(rowConstructor);
                    } else {
                        composer2.useNode();
                    }
                    Updater.set(composer2, UiNodeSetters.setMeasurePolicy, rowPolicy);
                    Updater.set(composer2, UiNodeSetters.setLocals, rowLocals);
                    KeyHashSetter rowKeyHashSetter = UiNodeSetters.setKeyHash;
                    // The key hash is rewritten only when inserting or when the remembered value
                    // differs from the current hash, so an unchanged node is not updated on every
                    // pass.
                    if (composer2.inserting || !Intrinsics.areEqual(composer2.rememberedValue(), rowKeyHash)) {
                        ComposeHelpers.updateKeyHash(rowKeyHash, composer2, rowKeyHash, rowKeyHashSetter);
                    }
                    // The modifier materializer and a SkippableUpdater are applied before the row
                    // content runs; the content then gets DefaultRowScope and changed value 6.
                    ComposeHelpers.startMaterialized(0, rowMaterializer, new SkippableUpdater(composer2), composer2, 2058660585);
                    ((Function3<Object, Object, Object, Object>) second).invoke(DefaultRowScope.INSTANCE, composer2, 6);
                    ComposeHelpers.endBox(composer2, false, true, false, false);
                }
                return unit;
            case 4:
                Intrinsics.checkNotNullParameter((Unit) p1, "<anonymous parameter 0>");
                // Writes the element at the slot given by the counter and advances the counter, so
                // successive calls fill indexes 0, 1, 2 in call order. The array must hold one
                // slot per call, or the store throws ArrayIndexOutOfBoundsException. The Unit
                // argument is only null-checked.
                Intrinsics.checkNotNullParameter((ChannelElement) p2, "element");
                int slot = ((ReadCounter) second).value++;
                ((ChannelRef[]) first)[slot] = (ChannelElement) p2;
                return unit;
            case 5:
                Composer composer3 = (Composer) p1;
                if ((((Number) p2).intValue() & 11) == 2 && composer3.isSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    // Wraps the content in second with the adapter's slotTableRecord, passing
                    // changed value 0.
                    InspectionWrapper.Inspectable(((ComposeViewAdapter) first).slotTableRecord, (ComposableLambdaImpl) second, composer3, 0);
                }
                return unit;
            case 6:
                // When not skipped, runs the entry's content with the scope in second and changed
                // value 8.
                Composer composer4 = (Composer) p1;
                if ((((Number) p2).intValue() & 11) == 2 && composer4.isSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    ((ScreenEntry) first).content.invoke((ContentScope) second, composer4, 8);
                }
                return unit;
            case 7:
                // Binds the track info to the source in first and applies it, then stores the
                // elapsed value from p2 in the counter in second, so the counter holds the value
                // from the most recent call.
                TrackInfo trackInfo = (TrackInfo) p1;
                long elapsed = ((ElapsedTime) p2).value;
                TrackBinder.bind((TrackSource) first, trackInfo);
                trackInfo.apply();
                ((ByteCounter) second).value = elapsed;
                return unit;
            case 8:
                Composer composer5 = (Composer) p1;
                if ((((Number) p2).intValue() & 11) == 2 && composer5.isSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    // An onClick passed in first is used as is; only when it is null does the
                    // branch fall back to a callback built from the state in second.
                    Function0<Object> onClick = (Function0<Object>) first;
                    if (onClick == null) {
                        composer5.startReplaceableGroup(1700818887);
                        MutableState state = (MutableState) second;
                        boolean stateChanged = composer5.changed(state);
                        Object rememberedClick = composer5.rememberedValue();
                        // The fallback StateCallback is rebuilt when the state object changes or
                        // nothing is remembered yet; otherwise the same instance is reused across
                        // passes.
                        if (stateChanged || rememberedClick == empty) {
                            rememberedClick = new StateCallback(state, 0);
                            composer5.updateRememberedValue(rememberedClick);
                        }
                        onClick = (Function0<Object>) rememberedClick;
                        // Closes the replaceable group that is opened only on the null path,
                        // keeping the composer's groups balanced on both paths.
                        composer5.endGroup(false);
                    }
                    ButtonSupport.textButton(onClick, null, false, null, ButtonStyle.colors(ColorValues.clearColor, ColorValues.textColor, composer5, 12), null, null, null, null, TextButtonContent.content, composer5, 805306368, 494);
                }
                return unit;
            case 9:
                Composer composer6 = (Composer) p1;
                if ((((Number) p2).intValue() & 11) == 2 && composer6.isSkipping()) {
                    composer6.skipToGroupEnd();
                } else {
                    Destination destination = (Destination) first;
                    // A null destination throws NullPointerException here, before any string
                    // lookup.
                    destination.getClass();
                    Context context = (Context) second;
                    Intrinsics.checkNotNullParameter(context, "context");
                    // Maps each of the four destination types to its string resource. Any other
                    // destination yields null and reaches the throw below, so a new destination
                    // type needs a branch here.
                    String label = destination instanceof HomeDestination ? context.getString(R.string.home) : destination instanceof CategoriesDestination ? context.getString(R.string.categories) : destination instanceof ElementsDestination ? context.getString(R.string.elements) : destination instanceof ProfileDestination ? context.getString(R.string.profile) : null;
                    if (label != null) {
                        TextSupport.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer6, 0, 0, 131070);
                    } else {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                }
                return unit;
            case 10:
                Composer composer7 = (Composer) p1;
                if ((((Number) p2).intValue() & 11) == 2 && composer7.isSkipping()) {
                    composer7.skipToGroupEnd();
                } else {
                    ScreenModel model = (ScreenModel) first;
                    Navigator navigator = (Navigator) second;
                    // The surface content is a composable lambda under key 16676709 wrapping
                    // ContentLambda branch 3 with the model and navigator.
                    SurfaceSupport.surface(0.0f, 1572864, 0L, 0L, ComposableLambdas.composableLambda(composer7, 16676709, new ContentLambda(3, model, navigator)), composer7, null, null, null);
                }
                return unit;
            case 11:
                Composer composer8 = (Composer) p1;
                if ((((Number) p2).intValue() & 11) == 2 && composer8.isSkipping()) {
                    composer8.skipToGroupEnd();
                } else {
                    // A new ScreenContent is built from the args and model on each pass that is
                    // not skipped.
                    ScreenLayouts.screen(null, new ScreenContent((ScreenArgs) first, (ScreenModel) second), composer8, 0);
                }
                return unit;
            case 12:
                Composer composer9 = (Composer) p1;
                if ((((Number) p2).intValue() & 11) == 2 && composer9.isSkipping()) {
                    composer9.skipToGroupEnd();
                } else {
                    // The save handler in first is passed both to collect and, with the navigator,
                    // to the inner ContentLambda branch 4.
                    FlowCollectUtils.collect(DefaultSpecs.spec, null, BarStyles.standard, null, (SaveHandler) first, ComposableLambdas.composableLambda(composer9, -562686261, new ContentLambda(4, (Navigator) second, (SaveHandler) first)), null, composer9, 229896);
                }
                return unit;
            case 13:
                Composer composer10 = (Composer) p1;
                if ((((Number) p2).intValue() & 11) == 2 && composer10.isSkipping()) {
                    composer10.skipToGroupEnd();
                } else {
                    Boolean visible = (Boolean) ((ToggleState) first).visible.getValue();
                    boolean isVisible = visible;
                    // The reusable group is keyed by the Boolean itself, so a visibility flip
                    // moves to a group with a different key. When hidden, deactivateToEndGroup is
                    // told whether the flag changed since the last pass.
                    composer10.startReusableGroup(visible);
                    boolean visibleChanged = composer10.changed(isVisible);
                    if (isVisible) {
                        ((Function2<Object, Object, Object>) second).invoke(composer10, 0);
                    } else {
                        composer10.deactivateToEndGroup(visibleChanged);
                    }
                    composer10.endReusableGroup();
                }
                return unit;
            case 14:
                Composer composer11 = (Composer) p1;
                if ((((Number) p2).intValue() & 11) == 2 && composer11.isSkipping()) {
                    composer11.skipToGroupEnd();
                } else {
                    ContentCache contentCache = (ContentCache) first;
                    // The provider is fetched from the cache again on every pass, so count and
                    // keys reflect the current items rather than those seen when the item was
                    // cached.
                    ItemProvider provider = (ItemProvider) contentCache.itemProvider.invoke();
                    CachedContent item = (CachedContent) second;
                    int index = item.index;
                    int count = provider.count();
                    Object key = item.key;
                    // Look the key up again when the cached index no longer points at it.
                    if (index >= count || !provider.keyAt(index).equals(key)) {
                        // For example, a cached index 5 with only 5 items, or a key that now sits
                        // at another index, triggers indexOf. A found index is written back so the
                        // next pass can skip the search. A result of -1 leaves the old index
                        // stored and marks the item absent.
                        index = provider.indexOf(key);
                        if (index != -1) {
                            item.index = index;
                        }
                    }
                    boolean present = index != -1;
                    // Keying the reusable group on presence separates the item's content from the
                    // absent state, in the same way as branch 13.
                    composer11.startReusableGroup(Boolean.valueOf(present));
                    boolean presentChanged = composer11.changed(present);
                    if (present) {
                        ListUtils.SkippableItem(provider, contentCache.stateHolder, index, item.key, composer11, 0);
                    } else {
                        composer11.deactivateToEndGroup(presentChanged);
                    }
                    composer11.endReusableGroup();
                    // The effect is keyed on the item key, so it is disposed and restarted only
                    // when the key changes, not on every recomposition.
                    androidx.compose.runtime.EffectsKt.DisposableEffect(key, new UnaryLambda(1, item), composer11);
                }
                return unit;
            case 15:
                long constraints = ((PackedConstraints) p2).packed;
                // Wraps the measure scope together with the content cache and re-boxes the same
                // packed constraints before calling the measure function in second; that
                // function's result must be a LayoutResult for the cast to succeed.
                return (LayoutResult) ((Function2<Object, Object, Object>) second).invoke(new ItemMeasureScope((ContentCache) first, (MeasureScope) p1), new PackedConstraints(constraints));
            case 16:
                Composer composer12 = (Composer) p1;
                if ((((Number) p2).intValue() & 11) == 2 && composer12.isSkipping()) {
                    composer12.skipToGroupEnd();
                } else {
                    // The remembered placeholder state is stored in the host before the content
                    // runs, and the content receives the host with changed value 8.
                    Object placeholderState = ComposeSupport2.rememberPlaceholderState(composer12);
                    PlaceholderHost host = (PlaceholderHost) first;
                    host.state.setValue(placeholderState);
                    ((ComposableLambdaImpl) second).invoke(host, composer12, 8);
                }
                return unit;
            case 17:
                Composer composer13 = (Composer) p1;
                if ((((Number) p2).intValue() & 3) == 2 && composer13.isSkipping()) {
                    composer13.skipToGroupEnd();
                } else {
                    // Provides the type scale's body style to the content in second.
                    TextSupport.provideTextStyle(((TypeScale) first).body, (ComposableLambdaImpl) second, composer13, 0);
                }
                return unit;
            case 18:
                Composer composer14 = (Composer) p1;
                if ((((Number) p2).intValue() & 3) == 2 && composer14.isSkipping()) {
                    composer14.skipToGroupEnd();
                } else {
                    // The layout id "indicator" lets a parent layout identify this box among its
                    // children.
                    ModifierChain indicatorModifier = LayoutIdKt.layoutId("indicator");
                    composer14.startReplaceableGroup(1844203561);
                    PagerPosition pager = (PagerPosition) first;
                    boolean pagerChanged = composer14.changed(pager);
                    Object rememberedLayer = composer14.rememberedValue();
                    // The graphics-layer block is remembered per pager object and rebuilt only
                    // when the pager changes or nothing is stored yet.
                    if (pagerChanged || rememberedLayer == empty) {
                        rememberedLayer = new UnaryLambda(12, pager);
                        composer14.updateRememberedValue(rememberedLayer);
                    }
                    UnaryCallback layerBlock = (UnaryCallback) rememberedLayer;
                    composer14.endGroup(false);
                    ModifierChain layerModifier = GraphicsLayerModifierKt.graphicsLayer(indicatorModifier, layerBlock);
                    long indicatorColor = ((TabColors) second).indicatorColor;
                    // The background uses the tab colors' indicatorColor with the shape from
                    // ShapeFactory.rounded(5).
                    BoxSupport.box(BackgroundKt.background(layerModifier, indicatorColor, ShapeFactory.rounded(5, composer14)), composer14, 0);
                }
                return unit;
            case 19:
                Composer composer15 = (Composer) p1;
                if ((((Number) p2).intValue() & 11) == 2 && composer15.isSkipping()) {
                    composer15.skipToGroupEnd();
                } else {
                    String className = (String) first;
                    String methodName = (String) second;
                    // Calls the composable named by the class and method strings, passing this
                    // composer and an empty argument array.
                    ReflectionInvoker.invokeComposable(className, methodName, composer15, new Object[0]);
                }
                return unit;
            case 20:
                Composer composer16 = (Composer) p1;
                if ((((Number) p2).intValue() & 11) == 2 && composer16.isSkipping()) {
                    composer16.skipToGroupEnd();
                } else {
                    Context playerContext = (Context) first;
                    ExoPlayer exoPlayer = (ExoPlayer) second;
                    // Hosts an Android view from a PlayerViewFactory built with the context, the
                    // ExoPlayer and the argument 1.
                    LayoutSupport.androidView(new PlayerViewFactory(playerContext, exoPlayer, 1), null, null, composer16, 0);
                }
                return unit;
            case 21:
                Composer composer17 = (Composer) p1;
                if ((((Number) p2).intValue() & 11) == 2 && composer17.isSkipping()) {
                    composer17.skipToGroupEnd();
                } else {
                    String message = (String) first;
                    // The column fills the width and is padded by the same spacing value on all
                    // four sides; that value is also used for the two spacers between icon, text
                    // and button.
                    ModifierChain fillModifier = SizeKt.fillMaxWidth(baseModifier, 1.0f);
                    float spacing = Dimens.spacing.value;
                    ModifierChain columnModifier = PaddingKt.padding(fillModifier, new PaddingInsets(spacing, spacing, spacing, spacing));
                    composer17.startReplaceableGroup(-483455358);
                    MeasureRule columnPolicy = ColumnLayout.columnPolicy(ArrangementValues.start, LayoutDefaults.start, composer17);
                    composer17.startReplaceableGroup(-1323940314);
                    int columnKeyHash = composer17.compoundKeyHash;
                    CompositionLocalMap columnLocals = composer17.getCurrentCompositionLocalMap();
                    UiNodeCompanion.companion.getClass();
                    NodeConstructor columnConstructor = UiNodeSetters.constructor;
                    ComposableLambdaImpl columnMaterializer = LayoutMaterializer.modifierMaterializerOf(columnModifier);
                    // Same node setup as the row in branch 3: create when inserting, reuse
                    // otherwise, and rewrite the key hash only when it differs.
                    composer17.startReusableNode();
                    if (composer17.inserting) {
                        composer17.createNode(columnConstructor);
                    } else {
                        composer17.useNode();
                    }
                    Updater.set(composer17, UiNodeSetters.setMeasurePolicy, columnPolicy);
                    Updater.set(composer17, UiNodeSetters.setLocals, columnLocals);
                    KeyHashSetter columnKeyHashSetter = UiNodeSetters.setKeyHash;
                    if (composer17.inserting || !Intrinsics.areEqual(composer17.rememberedValue(), columnKeyHash)) {
                        ComposeHelpers.updateKeyHash(columnKeyHash, composer17, columnKeyHash, columnKeyHashSetter);
                    }
                    ComposeHelpers.startMaterialized(0, columnMaterializer, new SkippableUpdater(composer17), composer17, 2058660585);
                    // Builds the Rounded.PriorityHigh icon once and caches it.
                    VectorIcon icon = PermissionUtils.priorityHighIcon;
                    if (icon == null) {
                        // Uses a 24 by 24 size and viewport; two filled paths in fillColor follow.
                        VectorIconBuilder builder = new VectorIconBuilder("Rounded.PriorityHigh", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType = VectorDefaults.defaultFillType;
                        long fillColor = ColorValues.fillColor;
                        SolidFill dotFill = new SolidFill(fillColor);
                        ArrayList dotPath = new ArrayList(32);
                        // Dot: starting at (12,19), the line moves to (10,19), then two arcs of
                        // radius 2 go to (14,19) and back, tracing a circle of radius 2 centred at
                        // (12,19).
                        dotPath.add(new MoveTo(12.0f, 19.0f));
                        dotPath.add(new RelativeLineTo(-2.0f, 0.0f));
                        dotPath.add(new RelativeArcTo(2.0f, 2.0f, 0.0f, true, true, 4.0f, 0.0f));
                        dotPath.add(new RelativeArcTo(2.0f, 2.0f, 0.0f, true, true, -4.0f, 0.0f));
                        VectorIconBuilder.addPath(builder, dotPath, dotFill);
                        SolidFill barFill = new SolidFill(fillColor);
                        ArrayList barPath = new ArrayList(32);
                        // Bar: starts at (12,3), curves to (10,5), runs down 8 to y 13, curves to
                        // (12,15), mirrors to (14,13), goes up to y 5 and curves back to (12,3).
                        // This gives a bar 4 wide from y 3 to y 15 with rounded ends.
                        barPath.add(new MoveTo(12.0f, 3.0f));
                        barPath.add(new RelativeCurveTo(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f));
                        barPath.add(new RelativeVerticalTo(8.0f));
                        barPath.add(new RelativeCurveTo(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f));
                        barPath.add(new RelativeSmoothCurveTo(2.0f, -0.9f, 2.0f, -2.0f));
                        barPath.add(new VerticalTo(5.0f));
                        barPath.add(new RelativeCurveTo(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f));
                        barPath.add(ClosePath.INSTANCE);
                        VectorIconBuilder.addPath(builder, barPath, barFill);
                        icon = builder.build();
                        PermissionUtils.priorityHighIcon = icon;
                    }
                    // The same value is used for both height and width, giving a 34 by 34 icon.
                    float iconSize = 34;
                    IconSupport.icon(icon, message, SizeKt.width(SizeKt.height(baseModifier, iconSize), iconSize), 0L, composer17, 384, 8);
                    ComposeSupport.Spacer(composer17, PaddingKt.padding(baseModifier, PaddingKt.PaddingValues(0.0f, spacing, 1)));
                    TextSupport.text(message, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.copy(((TypeScale) composer17.consume(TypeScaleLocal.current)).body, 0L, 0L, null, null, 0L, null, 3, 0L, null, null, 16744447), composer17, 0, 0, 65534);
                    ComposeSupport.Spacer(composer17, PaddingKt.padding(baseModifier, PaddingKt.PaddingValues(0.0f, spacing, 1)));
                    // Button colors come from the current color scheme's accent and onAccent; the
                    // click is the callback stored as second by the string constructor.
                    ButtonSupport.button((Function0<Object>) (Lambda<Object>) second, null, false, null, ButtonStyle.colors(((Palette) composer17.consume(ColorSchemeLocal.current)).accent, ((Palette) composer17.consume(ColorSchemeLocal.current)).onAccent, composer17, 12), null, null, null, null, ActionButtonContent.content, composer17, 805306368, 494);
                    ComposeHelpers.endBox(composer17, false, true, false, false);
                }
                return unit;
            case 22:
                float position = ((Number) p1).floatValue();
                ((Number) p2).floatValue();
                ProgressHolder holder = (ProgressHolder) second;
                // Moves the held value by the filtered difference to the new position. With holder
                // 10 and position 14 the difference is 4; if the filter returns 2, the holder
                // becomes 12. A filter that returns its input moves the holder straight to the
                // position.
                holder.value = ((DeltaFilter) first).filter(position - holder.value) + holder.value;
                return unit;
            default:
                // Reached for any id outside 0 to 22: the state in second must not be null, or
                // checkNotNull throws NullPointerException before the three-argument composable in
                // first is called.
                Composer composer18 = (Composer) p1;
                if ((((Number) p2).intValue() & 3) == 2 && composer18.isSkipping()) {
                    composer18.skipToGroupEnd();
                } else {
                    MutableState value = (MutableState) second;
                    Intrinsics.checkNotNull(value);
                    ((Function3<Object, Object, Object, Object>) first).invoke(value, composer18, 0);
                }
                return unit;
        }
    }

    /**
     * Builds branch 22, storing the holder as second and the filter as first, the order the branch
     * reads them in.
     */
    public ScreenLambda(ProgressHolder holder, DeltaFilter filter) {
        super(2);
        this.id = 22;
        this.second = holder;
        this.first = filter;
    }

    /**
     * Builds branch 21 with the message as first and the button callback as second.
     */
    public ScreenLambda(String text, Function0<Object> onClick) {
        super(2);
        this.id = 21;
        this.first = text;
        // The callback is cast to Lambda here, so a Function0 of any other class fails at
        // construction.
        this.second = (Lambda<Object>) onClick;
    }
}
