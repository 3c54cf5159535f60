/*
 * Static helpers for a Compose-based Android app: composable screens that fetch their view model
 * from the current ViewModelStoreOwner, helpers that remember coroutine scopes and effects keyed
 * on inputs, a baseline-profile installer, sRGB color blending, stream copying, text-ellipsis
 * offsets and bit packing of floats and doubles. Each composable opens a restart group, decides
 * from its changed and defaults bit masks whether it can skip, and registers a restart block
 * holding its resolved arguments so the runtime can run it again. The profile installer passes
 * data through a PagingLoader, reading the bundled profile, merging optional metadata, transcoding
 * it and writing it, then records a timestamp file that later calls compare against the package's
 * last update time. Shared state is limited to the static fields, which are set once at class load
 * except for defaultConfig.
 */
package io.actions;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.SpanStyle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.evnovik.typography.R;
import com.evnovik.typography.ui.login.state.LoginState;
import com.evnovik.typography.ui.singleCategoryTemplate.SingleCategoryVm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.ServiceConfigurationError;
import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * Abstract only so subclasses can supply the three abstract members at the end; everything else is
 * static apart from postOnMainThread.
 */
public abstract class AppUtils2
{
    /**
     * Mutable static with no assignment in this class, so it reads null until other code sets it.
     */
    public static AppConfig defaultConfig;
    
    /**
     * Created once when the class loads and shared by every caller through the static reference.
     */
    public static final ReservedHolder lock = new ReservedHolder();
    
    /**
     * Built once at class load with the argument 25 and shared across all users of this class.
     */
    public static final ContextKey cache = new ContextKey(25);
    
    /**
     * A new Handler bound to the main looper is made on each call, so this may be called from any
     * thread; the task runs later on the main thread, carrying this instance, the given code and
     * the fixed tag 3, and the method returns at once.
     */
    public void postOnMainThread(final int what) {
        new Handler(Looper.getMainLooper()).post(new MainThreadTask(this, what, 3));
    }
    
    /**
     * Filled in the static initializer with the values 1 through 7 in order.
     */
    public static final int[] sevenIndices;
    
    /**
     * The raw bits of first fill the high 32 bits and those of second the low 32; masking with
     * 0xFFFFFFFFL stops a negative int's sign extension from overwriting the high half. Example:
     * 1.0f has raw bits 0x3F800000, so packFloats(1f, 0f) is 0x3F80000000000000. Raw bits keep
     * distinct NaN payloads apart.
     */
    public static final long packFloats(final float first, final float second) {
        return (Float.floatToRawIntBits(first) & 0xFFFFFFFFL) << 32 | ((long)Float.floatToRawIntBits(second) & 0xFFFFFFFFL);
    }
    
    /**
     * Bytes are signed, so UTF-8 continuation bytes 0x80 to 0xBF are the values -128 to -65; any
     * larger value is ASCII or a lead byte. Example: 0xBF is -65 and gives false, 0xC3 is -61 and
     * gives true.
     */
    public static boolean isUtf8CharStart(final byte b) {
        return b > -65;
    }
    
    /**
     * Copies until read reports -1, using an 8 KiB buffer; a read of zero bytes writes nothing and
     * loops again. Neither stream is flushed or closed here, so the caller owns both.
     */
    public static void copyStream(final InputStream inputStream, final OutputStream outputStream) throws IOException {
        final byte[] buffer = new byte[8192];
        while (true) {
            final int read = inputStream.read(buffer);
            if (read == -1) {
                break;
            }
            outputStream.write(buffer, 0, read);
        }
    }
    
    /**
     * Bit 1 of defaults means the view model was omitted, in which case a SingleCategoryVm is
     * fetched from the current ViewModelStoreOwner; the body then remembers a coroutine scope and
     * a sheet state, launches a one-time effect and lays out a modal bottom sheet whose sheet and
     * screen bodies share that view model and the current Context.
     */
    public static final void SingleCategoryContent(final SingleCategoryVm vm, final Composer composer, final int changed, final int defaults) {
        composer.startRestartGroup(-1838322651);
        final int vmDefault = defaults & 1;
        SingleCategoryVm viewModel;
        // Skipping is possible only when the view model was defaulted; with bit 2 forced on,
        // masking with 0xB gives 2 unless the force bit or another bit is set, and the runtime
        // must also report that it is skipping.
        if (vmDefault == 1 && ((vmDefault != 0 ? changed | 2 : changed) & 0xB) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd();
            viewModel = vm;
        }
        else {
            composer.startDefaults();
            // Bit 1 of changed with still-valid defaults means the defaults computed on an earlier
            // pass are reused, so no new view model lookup happens.
            if ((changed & 1) != 0 && !composer.isDefaultsInvalid()) {
                composer.skipToGroupEnd();
                viewModel = vm;
            }
            else if (vmDefault != 0) {
                composer.startReplaceableGroup(-550968255);
                final ViewModelStoreOwner owner = ViewModelLocals.current(composer);
                if (owner == null) {
                    // Precondition: a ViewModelStoreOwner must be provided higher in the tree,
                    // otherwise composition fails here.
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                final ViewModelProvider.Factory viewModelFactory = ViewModelFactories.defaultExtras(owner, composer);
                composer.startReplaceableGroup(564614654);
                final ViewModel model = ComposeSupport2.composeViewModel(SingleCategoryVm.class, owner, viewModelFactory, composer);
                // The two endGroup calls close the replaceable groups opened for the owner lookup
                // and the factory, in reverse order.
                composer.endGroup(false);
                composer.endGroup(false);
                viewModel = (SingleCategoryVm)model;
            }
            else {
                viewModel = vm;
            }
            // Must pair with startDefaults above on every branch, including the ones that skipped
            // to the group end.
            composer.endDefaults();
            final Context context = ProfileNamesKt.consume(composer, AndroidLocals.LocalContext);
            final ModalBottomSheetState sheetState = BottomSheets.rememberSheetState(composer);
            composer.startReplaceableGroup(773894976);
            composer.startReplaceableGroup(-492369756);
            // Composer.Empty marks a slot that has never been written, so the holder and its scope
            // are created only on the first composition of this group and reused on later passes.
            Object remembered = composer.rememberedValue();
            if (remembered == Composer.Empty) {
                final ScopeHolder holder = new ScopeHolder(createHolder(composer));
                composer.updateRememberedValue(holder);
                remembered = holder;
            }
            composer.endGroup(false);
            final CoroutineScope coroutineScope = ((ScopeHolder)remembered).scope;
            composer.endGroup(false);
            // Keyed on Unit.INSTANCE, which never changes, so the effect is created once each time
            // this group enters composition and is not restarted by recomposition.
            rememberKeyedScope(composer, new CategoryLaunchEffect(viewModel, coroutineScope, sheetState, null), Unit.INSTANCE);
            // The scrim is the theme's scrimBase color with its alpha set to 0.32.
            final long scrimColor = Color.withAlpha(((Palette)composer.consume(ColorSchemeLocal.current)).scrimBase, 0.32f);
            final CornerShape largeShape = ((ShapeSet)composer.consume(ShapeLocals.LocalShapeSet)).large;
            final float zero = 0;
            // Copies the theme's large shape, keeping the first corner argument as null and
            // setting two corners to zero Dp, so those corners of the sheet are square.
            final CornerShape sheetShape = CornerShape.copyCorners(largeShape, null, new DpCorner(zero), new DpCorner(zero), 3);
            BottomSheets.sheetLayout(ComposableLambdas.composableLambda(composer, 967951827, new CategorySheetBody(viewModel, context, 0)), null, sheetState, false, sheetShape, 0.0f, 0L, 0L, scrimColor, ComposableLambdas.composableLambda(composer, -413696884, new CategoryScreenBody(viewModel, context, 1)), composer, 805306886, 234);
        }
        // endRestartGroup returns null when nothing in the body read state that can invalidate it;
        // otherwise the restart block keeps the resolved view model, so a rerun uses the same
        // instance instead of fetching again.
        final RestartScope restartScope = (RestartScope) composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new VmRestart(viewModel, changed, defaults, 2);
        }
    }
    
    /**
     * On any pass that neither skips nor reuses defaults, the modifier becomes Modifier.Companion
     * and the state becomes the LoginState fetched from the owner, whatever was passed in; the
     * body emits a centered column with a full-width button, an optional prompt line and the terms
     * row.
     */
    public static final void LoginScreen(final Modifier modifier, final LoginState loginState, final Composer composer, final int changed) {
        composer.startRestartGroup(1339449210);
        Modifier resolvedModifier;
        LoginState state;
        // Bits 0x16 are forced on before masking with 0x5B, so only the force bit and the skip
        // flag from the runtime decide whether the previous output can be kept.
        if (((changed | 0x16) & 0x5B) == 18 && composer.isSkipping()) {
            composer.skipToGroupEnd();
            resolvedModifier = modifier;
            state = loginState;
        }
        else {
            composer.startDefaults();
            final Modifier root = Modifier.Companion;
            if ((changed & 1) != 0 && !composer.isDefaultsInvalid()) {
                composer.skipToGroupEnd();
                resolvedModifier = modifier;
                state = loginState;
            }
            else {
                composer.startReplaceableGroup(-550968255);
                final ViewModelStoreOwner owner = ViewModelLocals.current(composer);
                if (owner == null) {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                final ViewModelProvider.Factory viewModelFactory = ViewModelFactories.defaultExtras(owner, composer);
                composer.startReplaceableGroup(564614654);
                final ViewModel model = ComposeSupport2.composeViewModel(LoginState.class, owner, viewModelFactory, composer);
                composer.endGroup(false);
                composer.endGroup(false);
                state = (LoginState)model;
                resolvedModifier = root;
            }
            composer.endDefaults();
            final ContextLocal contextLocal = AndroidLocals.LocalContext;
            final Context context = ProfileNamesKt.consume(composer, contextLocal);
            // The prompt flag starts as false and follows state.showPrompt; reading it below makes
            // this group recompose when it changes.
            final MutableState promptState = StateHelpers.collectState(state.showPrompt, Boolean.FALSE, composer);
            // The launcher's result callback keeps references to the login state and the Context
            // it was created with.
            final ActivityLauncher launcher = ComposeHooks.rememberLauncher(new com.facebook.internal.IntentResultContract(3), new com.facebook.login.CallbackLambda(27, state, context), composer);
            final Object alignment = AlignmentValues.centerHorizontally;
            composer.startReplaceableGroup(-483455358);
            // The column measure policy puts children at the top and centers them horizontally.
            final MeasureRule measurePolicy = ColumnLayout.columnPolicy(Arrangements.top, alignment, composer);
            composer.startReplaceableGroup(-1323940314);
            final int keyHash = composer.compoundKeyHash;
            final CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            final NodeConstructor factory = UiNodeSetters.constructor;
            final ComposableLambdaImpl materialized = LayoutMaterializer.modifierMaterializerOf(root);
            composer.startReusableNode();
            // On first insertion a new layout node is created through the factory; on later passes
            // the existing node is reused.
            if (composer.inserting) {
                composer.createNode(factory);
            }
            else {
                composer.useNode();
            }
            Updater.set(composer, UiNodeSetters.setMeasurePolicy, measurePolicy);
            Updater.set(composer, UiNodeSetters.setLocals, localMap);
            final KeyHashSetter keyHashSetter = UiNodeSetters.setKeyHash;
            // The compound key hash is rewritten only when inserting or when the stored hash
            // differs, avoiding a needless node update on stable passes.
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                ComposeHelpers.updateKeyHash(keyHash, composer, keyHash, keyHashSetter);
            }
            ComposeHelpers.startMaterialized(0, materialized, new SkippableUpdater(composer), composer, 2058660585);
            (ProfileNamesKt.consume(composer, contextLocal)).getString(R.string.you_must_accept_terms_and_conditions_to_continue);
            // The button fills the full width after whatever the resolved modifier already
            // applies.
            final Modifier buttonModifier = resolvedModifier.then(SizeKt.FillWholeMaxWidth);
            // A 99 percent corner shape, which rounds the ends fully on buttons shorter than they
            // are wide.
            final CornerShape pillShape = ShapeFactory.percentShape(99);
            final PaddingInsets padding = ButtonStyle.contentPadding;
            final CompositionLocal paletteLocal = ColorSchemeLocal.current;
            final Object colors = ButtonStyle.colors(((Palette)composer.consume(paletteLocal)).accent, ((Palette)composer.consume(paletteLocal)).accentContent, composer, 12);
            // The click action carries the state, the launcher and the Context, so the launcher
            // created above is what the button starts.
            ButtonSupport.button(new DispatchTask(state, launcher, context, 9), buttonModifier, false, pillShape, colors, null, null, null, null, ButtonContents.primaryContent, composer, 805306368, 484);
            // The prompt text sits inside its own replaceable group, so the slot structure stays
            // the same whether the flag is true or false.
            composer.startReplaceableGroup(-2114820758);
            if ((Boolean)promptState.getValue()) {
                TextSupport.text("Login now to get free renders", PaddingKt.padding(root, 12.0f), ((Palette)composer.consume(paletteLocal)).accentContent, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 54, 0, 131064);
            }
            composer.endGroup(false);
            // Called with a null state and changed 0, so the terms row fetches the LoginState from
            // the owner itself.
            TermsAndPrivacyText(null, composer, 0);
            // Close the column's groups and its node
            composer.endGroup(false);
            composer.endGroup(true);
            composer.endGroup(false);
            composer.endGroup(false);
        }
        final RestartScope restartScope = (RestartScope) composer.endRestartGroup();
        if (restartScope != null) {
            // The restart block holds the resolved modifier and state; the trailing 0 selects the
            // variant used for this screen, while LoginFooter passes 1.
            restartScope.updateBlock = new LoginRestart(resolvedModifier, state, changed, 0);
        }
    }
    
    /**
     * Blends two ARGB colors by converting red, green and blue from sRGB to linear light,
     * interpolating, and converting back; alpha is interpolated directly. Fractions at or below 0
     * return startColor and at or above 1 return endColor. Example: fraction 0.5 between
     * 0xFF000000 and 0xFFFFFFFF gives linear 0.5 per channel, linearToSrgb gives about 0.735,
     * times 255 rounds to 188, so the result is 0xFFBCBCBC.
     */
    public static int blendColors(final float fraction, final int startColor, final int endColor) {
        if (startColor == endColor) {
            return startColor;
        }
        if (fraction <= 0.0f) {
            return startColor;
        }
        if (fraction >= 1.0f) {
            return endColor;
        }
        // Each channel is shifted down, masked to 0..255 and scaled to 0..1 before conversion.
        final float startAlpha = (startColor >> 24 & 0xFF) / 255.0f;
        final float startRed = srgbToLinear((startColor >> 16 & 0xFF) / 255.0f);
        final float startGreen = srgbToLinear((startColor >> 8 & 0xFF) / 255.0f);
        final float startBlue = srgbToLinear((startColor & 0xFF) / 255.0f);
        final float endRed = srgbToLinear((endColor >> 16 & 0xFF) / 255.0f);
        final float endGreen = srgbToLinear((endColor >> 8 & 0xFF) / 255.0f);
        final float endBlue = srgbToLinear((endColor & 0xFF) / 255.0f);
        final float alpha = SharedHelpers.lerp((endColor >> 24 & 0xFF) / 255.0f, startAlpha, fraction, startAlpha);
        final float red = SharedHelpers.lerp(endRed, startRed, fraction, startRed);
        final float green = SharedHelpers.lerp(endGreen, startGreen, fraction, startGreen);
        final float blue = SharedHelpers.lerp(endBlue, startBlue, fraction, startBlue);
        // Each channel is rounded back to 0..255 and shifted into place; an alpha of 128 or more
        // sets the top bit, giving the usual negative int for opaque ARGB colors.
        return (Math.round(alpha * 255.0f) << 24 | Math.round(linearToSrgb(red) * 255.0f) << 16 | Math.round(linearToSrgb(green) * 255.0f) << 8 | Math.round(linearToSrgb(blue) * 255.0f));
    }
    
    /**
     * Inverse of srgbToLinear: values up to 0.0031308 are scaled linearly by 12.92, larger ones
     * use the power 1/2.4 with the 1.055 and 0.055 terms. Example: 0.5 gives 0.5^(1/2.4) of about
     * 0.749, times 1.055 minus 0.055, about 0.735.
     */
    public static float linearToSrgb(final float value) {
        return value <= 0.0031308f ? value * 12.92f
                : (float)(Math.pow(value, 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776);
    }
    
    /**
     * Has no skip test, so the body runs on every call; it reads the template feed, builds an
     * animated value from a repeatable tween and shows a lazy vertical grid with adaptive cells,
     * equal padding on all four sides and the same gap between rows and columns.
     */
    public static final void CategoryTemplateGrid(final SingleCategoryVm vm, final Composer composer, final int changed) {
        composer.startRestartGroup(-1301732454);
        final TemplateFeed feed = vm.getTemplates();
        final AnimatedValue animated = Animations.animate(MotionTargets.pulse,
                MotionScheme.withSpec((MotionScheme)composer.consume(AnimationLocals.local), AnimationSpecs.repeatable(AnimationSpecs.tween(1000, 6, null), 1, 4)), composer, 0);
        final AdaptiveGridCells cells = new AdaptiveGridCells(150);
        final float edge = Spacing.itemSpacing.value;
        final PaddingInsets padding = new PaddingInsets(edge, edge, edge, edge);
        final float gap = Spacing.titleGap.value;
        LayoutFunctions.lazyVerticalGrid(cells, null, null, padding, false, new SpacedBy(gap), new SpacedBy(gap), null, false,
                new MultiCaseLambda(feed, vm, animated, 18), composer, 0, 406);
        final RestartScope restartScope = (RestartScope) composer.endRestartGroup();
        if (restartScope != null) {
            // The restart block reruns this grid with the same view model and changed mask.
            restartScope.updateBlock = new GridRestart(vm, changed, 14);
        }
    }
    
    /**
     * Packs exactly as packFloats does, so both return the same long for the same inputs.
     */
    public static final long packRawFloatsPair(final float first, final float second) {
        return (Float.floatToRawIntBits(first) & 0xFFFFFFFFL) << 32 | ((long)Float.floatToRawIntBits(second) & 0xFFFFFFFFL);
    }
    
    /**
     * Copies exactly remaining bytes in chunks of at most 8192; any read that returns fewer bytes
     * than requested, including end of stream, throws IOException, even if bytes were already
     * written. Zero or negative counts copy nothing. Example: 10000 bytes are read as 8192 and
     * then 1808.
     */
    public static void copyExactly(final InputStream source, final OutputStream sink, int remaining) throws IOException {
        final byte[] buffer = new byte[8192];
        while (remaining > 0) {
            final int chunkSize = Math.min(remaining, 8192);
            final int read = source.read(buffer, 0, chunkSize);
            if (read != chunkSize) {
                throw new IOException("Failed to copy the given amount of bytes from the inputstream to the output stream.");
            }
            remaining -= read;
            sink.write(buffer, 0, read);
        }
    }
    
    /**
     * An int array is widened into a new long array; a long array is returned as the same
     * instance, so changes to the result show in the input; anything else, including null, yields
     * null.
     */
    public static long[] toLongArray(final Serializable serializable) {
        if (serializable instanceof int[]) {
            final int[] ints = (int[])serializable;
            final long[] longs = new long[ints.length];
            for (int i = 0; i < ints.length; ++i) {
                longs[i] = ints[i];
            }
            return longs;
        }
        if (serializable instanceof long[]) {
            return (long[])serializable;
        }
        return null;
    }
    
    /**
     * Stores lastUpdateTime as one 8-byte big-endian long, the format installProfile reads back
     * with readLong from the same file name.
     */
    public static void writeInstallTimestamp(final PackageInfo packageInfo, final File directory) {
        final File file = new File(directory, "profileinstaller_profileWrittenFor_lastUpdateTime.dat");
        try (final DataOutputStream stream = new DataOutputStream(new FileOutputStream(file))) {
            stream.writeLong(packageInfo.lastUpdateTime);
        }
        catch (IOException ignored) {
            // The timestamp is best effort; a missing file only causes a reinstall later
        }
    }
    
    /**
     * Returns null when the animateXAsState support flag is off or the source has no target;
     * otherwise copies the source, kind and spec into a new checker.
     */
    public static ComposeAnimationChecker createMetadata(final AnimationInfo info) {
        if (!ComposeAnimationChecker.hasAnimateXAsState) {
            return null;
        }
        if (info.source.getTarget() == null) {
            return null;
        }
        return new ComposeAnimationChecker(info.source, info.kind, info.spec);
    }
    
    public static final void rememberKeyedEffect(final Object key1, final Object key2, final Function1 effect, final Composer composer) {
        composer.startReplaceableGroup(1429097729);
        composer.startReplaceableGroup(511388516);
        // The non-short-circuit | makes the runtime record both keys on every pass; with || a
        // changed first key would leave the second key's slot unrecorded and shift later slots.
        final boolean invalid = composer.changed(key1) | composer.changed(key2);
        final Object remembered = composer.rememberedValue();
        // A new holder replaces the stored one whenever either key changed or the slot is empty,
        // so the effect is set up again only on key changes.
        if (invalid || remembered == Composer.Empty) {
            composer.updateRememberedValue(new DisposableEffectHolder(effect));
        }
        composer.endGroup(false);
        composer.endGroup(false);
    }
    
    /**
     * Gives a horizontal shift for an ellipsized left-to-right line (direction 1) whose left edge
     * is negative, else 0. The ellipsis end is the x of the ellipsis start relative to the line's
     * left, plus the width of the ellipsis character. Example: width 100, lineLeft -10, ellipsis
     * at x 60, glyph width 8: end is 78, so the result is 22 + 10 = 32, or 11 + 10 = 21 when
     * centered.
     */
    public static final float getEllipsisStartOffset(final Layout layout, final int line, final Paint paint) {
        final float lineLeft = layout.getLineLeft(line);
        if (layout.getEllipsisCount(line) > 0 && layout.getParagraphDirection(line) == 1 && lineLeft < 0.0f) {
            final int lineStart = layout.getLineStart(line);
            final float ellipsisEnd = layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + lineStart) - lineLeft + paint.measureText("\u2026");
            float overhang;
            float ellipsisOffset;
            if (layout.getParagraphAlignment(line) == Layout.Alignment.ALIGN_CENTER) {
                overhang = Math.abs(lineLeft);
                ellipsisOffset = (layout.getWidth() - ellipsisEnd) / 2.0f;
            }
            else {
                overhang = Math.abs(lineLeft);
                ellipsisOffset = layout.getWidth() - ellipsisEnd;
            }
            return ellipsisOffset + overhang;
        }
        return 0.0f;
    }
    
    /**
     * A property on the object takes precedence: if it exists it must be a ScriptFunction, which
     * is called with the scope and arguments, otherwise the call fails. Only when no such property
     * exists is the built-in hasOwnProperty handled, by evaluating its single argument in the
     * scope, converting it to a string and testing whether the object has that name. Any other
     * name throws.
     */
    public static ScriptValue callObjectFunction(final ScriptObject object, final ScriptCall call, final ScriptScope scope, final ArrayList list) {
        final String name = call.name;
        if (object.has(name)) {
            final ScriptValue value = object.get(name);
            if (value instanceof ScriptFunction) {
                return ((ScriptFunction)value).call(scope, list);
            }
            throw new IllegalArgumentException(name + " is not a function");
        }
        else {
            if ("hasOwnProperty".equals(name)) {
                // Checks the argument list against a count of one before the first element is
                // read.
                ScriptArgs.requireCount(1, "hasOwnProperty", list);
                final ScriptValue argument = (ScriptValue)list.get(0);
                return object.has(((ScriptEvaluator)scope.evaluator).evaluate(scope, argument).asString()) ? ScriptValue.TRUE_VALUE : ScriptValue.FALSE_VALUE;
            }
            throw new IllegalArgumentException("Object has no function " + name);
        }
    }
    
    /**
     * Wraps the source and closes the wrapper, so closing goes through the wrapping type rather
     * than the source directly.
     */
    public static final void closeSource(final EffectSource source) {
        EffectColorUtils.wrap(source).close();
    }
    
    public static final boolean intsEqual(final int first, final int second) {
        return first == second;
    }
    
    /**
     * Joins two character classes: for example, the no-break space U+00A0 is a space character but
     * not Java whitespace, so it still counts here.
     */
    public static final boolean isWhitespaceOrSpace(final char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }
    
    /**
     * Mirror of getEllipsisStartOffset for right-to-left lines (direction -1) whose right edge
     * passes the layout width. The ellipsis width runs from the ellipsis start x to the line's
     * right edge, plus the glyph; the overhang is negative. Example: width 100, lineRight 110,
     * ellipsis at x 40, glyph 8: width 78, offset 22, overhang -10, result -32, or -21 when
     * centered.
     */
    public static final float getEllipsisEndOffset(final Layout layout, final int line, final Paint paint) {
        if (layout.getEllipsisCount(line) > 0) {
            final int paragraphDirection = layout.getParagraphDirection(line);
            if (paragraphDirection == -1 && layout.getWidth() < layout.getLineRight(line)) {
                final int lineStart = layout.getLineStart(line);
                final float primaryHorizontal = layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + lineStart);
                final float ellipsisWidth = layout.getLineRight(line) - primaryHorizontal + paint.measureText("\u2026");
                float overhang;
                float ellipsisOffset;
                if (layout.getParagraphAlignment(line) == Layout.Alignment.ALIGN_CENTER) {
                    overhang = layout.getWidth() - layout.getLineRight(line);
                    ellipsisOffset = (layout.getWidth() - ellipsisWidth) / 2.0f;
                }
                else {
                    overhang = layout.getWidth() - layout.getLineRight(line);
                    ellipsisOffset = layout.getWidth() - ellipsisWidth;
                }
                return overhang - ellipsisOffset;
            }
        }
        return 0.0f;
    }
    
    /**
     * Null is ignored; unchecked exceptions from close still propagate, while checked ones are
     * dropped, so callers cannot tell a failed close from a good one.
     */
    public static void closeQuietly(final Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (Exception ignored) {
            // Checked failures on close are ignored
        }
    }
    
    /**
     * Pushes an UPDATE_CALLBACK operation onto the change list's operation stack and sets its
     * first object argument to the callback. It then checks that the masks of pushed int and
     * object arguments equal the full masks for the operation's counts; if they do it returns,
     * otherwise it builds an IllegalStateException message from the operation and the parameter
     * names it collects from those masks.
     */
    public static final void verifyPushedArguments(final Function0<Object> callback, final Composer composer) {
        final ChangeList changeList = composer.changeWriter.changeList;
        final Operation operation = Operation.UPDATE_CALLBACK;
        final OperationStack stack = (OperationStack)changeList.operations;
        stack.push(operation);
        int index = 0;
        OperationArgs.setObject(stack, 0, callback);
        final int pushedInts = stack.pushedIntMask;
        final int intCount = operation.intCount;
        final int fullIntMask = OperationStack.fullMask(stack, intCount);
        final int objectCount = operation.objectCount;
        if (pushedInts == fullIntMask && stack.pushedObjectMask == OperationStack.fullMask(stack, objectCount)) {
            return;
        }
        final StringBuilder intBuilder = new StringBuilder();
        int missingInts = 0;
        for (int i = 0; i < intCount; ++i) {
            if ((1 << i & stack.pushedIntMask) != 0) {
                if (missingInts > 0) {
                    intBuilder.append(", ");
                }
                intBuilder.append(operation.intParamName(i));
                ++missingInts;
            }
        }
        final String intNames = intBuilder.toString();
        final StringBuilder objectBuilder = SharedHelpers.checkedBuilder(intNames, "StringBuilder().apply(builderAction).toString()");
        int missingObjects = 0;
        for (; index < objectCount; ++index) {
            if ((1 << index & stack.pushedObjectMask) != 0) {
                if (missingInts > 0) {
                    objectBuilder.append(", ");
                }
                objectBuilder.append(operation.objectParamName(index));
                ++missingObjects;
            }
        }
        final String objectNames = objectBuilder.toString();
        final StringBuilder message = new StringBuilder("Error while pushing ");
        message.append(operation);
        message.append(". Not all arguments were provided. Missing ");
        message.append(missingInts).append(" int arguments (").append(intNames).append(") and ");
        final String text = message.append(missingObjects).append(" object arguments (").append(objectNames).append(").").toString();
        throw new IllegalStateException(text.toString());
    }
    
    /**
     * Builds the loader class name, loads and initializes that class through this class's loader
     * and creates it with its no-argument constructor; reflection failures are wrapped in
     * IllegalStateException. If the class is absent, the collected list is built from an empty
     * array, so it stays empty and the method returns null.
     */
    public static ProtoExtensionRegistry loadExtensionRegistry() {
        final ClassLoader classLoader = AppUtils2.class.getClassLoader();
        String loaderClassName;
        if (!ProtoExtensionRegistry.class.equals(ProtoExtensionRegistry.class)) {
            if (!ProtoExtensionRegistry.class.getPackage().equals(AppUtils2.class.getPackage())) {
                throw new IllegalArgumentException(ProtoExtensionRegistry.class.getName());
            }
            final StringBuilder sb = new StringBuilder();
            sb.append(ProtoExtensionRegistry.class.getPackage().getName());
            sb.append(".BlazeGenerated");
            sb.append(ProtoExtensionRegistry.class.getSimpleName());
            sb.append("Loader");
            loaderClassName = sb.toString();
        }
        else {
            loaderClassName = "com.google.protobuf.BlazeGeneratedExtensionRegistryLiteLoader";
        }
        try {
            // Passing true initializes the class, running its static initializers before the
            // constructor is looked up.
            final Class<?> loaderClass = Class.forName(loaderClassName, true, classLoader);
            try {
                return LogMessageBuilder.castLoader(loaderClass.getConstructor((Class<?>[])new Class[0]).newInstance(new Object[0]));
            }
            catch (NoSuchMethodException cause) {
                throw new IllegalStateException(cause);
            }
            catch (InstantiationException cause) {
                throw new IllegalStateException(cause);
            }
            catch (IllegalAccessException cause) {
                throw new IllegalStateException(cause);
            }
            catch (InvocationTargetException cause) {
                throw new IllegalStateException(cause);
            }
        }
        catch (ClassNotFoundException ex) {
            Iterator iterator;
            try {
                iterator = Arrays.asList(new AppUtils2[0]).iterator();
            }
            catch (Throwable cause) {
                throw new ServiceConfigurationError(cause.getMessage(), cause);
            }
            final ArrayList list = new ArrayList<>();
            while (iterator.hasNext()) {
                try {
                    if (iterator.next() != null) {
                        throw new ClassCastException();
                    }
                }
                catch (ServiceConfigurationError error) {
                    Logger.getLogger(ProtoExtensions.class.getName())
                            .logp(Level.SEVERE, "com.google.protobuf.GeneratedExtensionRegistryLoader", "load",
                            "Unable to load ".concat(ProtoExtensionRegistry.class.getSimpleName()), error);
                    continue;
                }
                throw null;
            }
            // One registry is returned as is; several would be merged through a static combine
            // method taking a Collection, called by reflection.
            if (list.size() == 1) {
                return (ProtoExtensionRegistry)list.get(0);
            }
            if (list.size() == 0) {
                return null;
            }
            try {
                final Class[] parameterTypes = { Collection.class };
                return (ProtoExtensionRegistry)ProtoExtensionRegistry.class.getMethod("combine", parameterTypes).invoke(null, list);
            }
            catch (NoSuchMethodException cause) {
                throw new IllegalStateException(cause);
            }
            catch (IllegalAccessException cause) {
                throw new IllegalStateException(cause);
            }
            catch (InvocationTargetException cause) {
                throw new IllegalStateException(cause);
            }
        }
    }
    
    /**
     * Equal chars match at once; with ignoreCase both are upper-cased, and the upper-case forms
     * are also lower-cased and compared, which catches letters whose upper-case mappings differ
     * but whose lower-case ones agree. Example: 'a' and 'A' both become 'A' and match.
     */
    public static final boolean charsEqualIgnoreCase(final char c, final char c2, final boolean ignoreCase) {
        if (c == c2) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        final char upperCase = Character.toUpperCase(c);
        final char upperCase2 = Character.toUpperCase(c2);
        return upperCase == upperCase2 || Character.toLowerCase(upperCase) == Character.toLowerCase(upperCase2);
    }
    
    /**
     * Values up to 0.04045 use the linear segment divided by 12.92; larger ones use ((v + 0.055) /
     * 1.055) raised to 2.4. Example: 0.5 gives about 0.526 to the power 2.4, roughly 0.214.
     */
    public static float srgbToLinear(float value) {
        if (value <= 0.04045f) {
            value /= 12.92f;
        }
        else {
            value = (float)Math.pow((value + 0.055f) / 1.055f, 2.4000000953674316);
        }
        return value;
    }
    
    /**
     * The overlay applies only when the color equals the theme's backdrop color and an overlay is
     * given; any other color is returned unchanged. The replaceable group keeps the slot layout
     * the same whether or not the overlay runs.
     */
    public static final long applyOptionalAlpha(final long color, final ColorOverlay overlay, final float elevation, final Composer composer) {
        composer.startReplaceableGroup(1561611256);
        long result = color;
        if (Color.equalsRaw(color, ((AppColors)composer.consume(ColorLocals.localColors)).backdrop)) {
            result = color;
            if (overlay != null) {
                result = overlay.apply(color, elevation, composer, 0);
            }
        }
        composer.endGroup(false);
        return result;
    }
    
    /**
     * The task is built with the composition's effect context; a changed key or an empty slot
     * stores a new LaunchedTask in place of the old one, otherwise the stored task stays.
     */
    public static final void rememberKeyedScope(final Composer composer, final Function2<Object, Object, Object> block, final Object key) {
        composer.startReplaceableGroup(1179185413);
        final CoroutineContext context = composer.parentContext.getEffectContext();
        composer.startReplaceableGroup(1157296644);
        final boolean invalid = composer.changed(key);
        final Object remembered = composer.rememberedValue();
        if (invalid || remembered == Composer.Empty) {
            composer.updateRememberedValue(new LaunchedTask(context, block));
        }
        composer.endGroup(false);
        composer.endGroup(false);
    }
    
    /**
     * Two-key form of rememberKeyedScope; the non-short-circuit | records both keys every pass so
     * later slots stay aligned.
     */
    public static final void rememberKeyedPairScope(final Object key1, final Object key2, final Function2<Object, Object, Object> block, final Composer composer) {
        composer.startReplaceableGroup(590241125);
        final CoroutineContext context = composer.parentContext.getEffectContext();
        composer.startReplaceableGroup(511388516);
        final boolean invalid = composer.changed(key1) | composer.changed(key2);
        final Object remembered = composer.rememberedValue();
        if (invalid || remembered == Composer.Empty) {
            composer.updateRememberedValue(new LaunchedTask(context, block));
        }
        composer.endGroup(false);
        composer.endGroup(false);
    }
    
    /**
     * Installs a baseline profile in stages: find the package, skip if the timestamp matches
     * (unless forced), read and check the bundled profile, merge metadata on some Android
     * releases, transcode for the device, write it, then store the timestamp. Each stage reports a
     * numeric result to the callback, and later stages only run when earlier ones left data in the
     * writer. Each normal exit calls ProfileVerifier.record.
     */
    public static void installProfile(final Context context, final Executor executor, final ProfileDiagnostics callback, final boolean force) {
        // The application context supplies the package name, source directory and assets, so they
        // do not depend on which Context was passed.
        final Context applicationContext = context.getApplicationContext();
        final String packageName = applicationContext.getPackageName();
        final ApplicationInfo applicationInfo = applicationContext.getApplicationInfo();
        final AssetManager assets = applicationContext.getAssets();
        final String name = new File(applicationInfo.sourceDir).getName();
        final PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        }
        catch (PackageManager.NameNotFoundException e) {
            // Without package info there is no lastUpdateTime to compare or store, so the install
            // stops after reporting code 7.
            callback.onResultReceived(7, e);
            ProfileVerifier.record(context, false);
            return;
        }
        final File filesDir = context.getFilesDir();
        // Unless forced, a stored timestamp equal to the package's lastUpdateTime means the
        // profile was already written for this build. Example: a value stored after an earlier
        // install equals lastUpdateTime until the app is updated, after which they differ and the
        // install runs again. An unreadable file counts as out of date.
        if (!force) {
            final File stampFile = new File(filesDir, "profileinstaller_profileWrittenFor_lastUpdateTime.dat");
            boolean upToDate = false;
            if (stampFile.exists()) {
                try (final DataInputStream stream = new DataInputStream(new FileInputStream(stampFile))) {
                    upToDate = stream.readLong() == packageInfo.lastUpdateTime;
                }
                catch (IOException e) {
                    upToDate = false;
                }
                if (upToDate) {
                    callback.onResultReceived(2, null);
                }
            }
            if (upToDate) {
                Log.d("ProfileInstaller", "Skipping profile installation for " + context.getPackageName());
                ProfileVerifier.record(context, false);
                return;
            }
        }
        Log.d("ProfileInstaller", "Installing profile for " + context.getPackageName());
        final int sdkInt = Build.VERSION.SDK_INT;
        // The profile is written under the package's directory in the current-profiles tree for
        // user 0, as primary.prof.
        final File profileFile = new File(new File("/data/misc/profiles/cur/0", packageName), "primary.prof");
        final PagingLoader writer = new PagingLoader(assets, executor, callback, name, profileFile);
        // The writer reports the target profile version; null means no version applies on this
        // device, reported as code 3 with the SDK level.
        final byte[] targetVersion = (byte[])writer.getLoader();
        boolean written;
        if (targetVersion == null) {
            writer.postResult(3, sdkInt);
            written = false;
        }
        else if (profileFile.canWrite()) {
            // The transcode and write steps below throw unless this flag is set, so it must be set
            // before them.
            writer.setLoading(true);
            final byte[] magic = ProfileFormat.MAGIC_PROF;
            // Read the bundled baseline profile
            FileInputStream stream;
            try {
                stream = writer.openAsset(assets, "dexopt/baseline.prof");
            }
            catch (FileNotFoundException e) {
                callback.onResultReceived(6, e);
                stream = null;
            }
            catch (IOException e) {
                callback.onResultReceived(7, e);
                stream = null;
            }
            if (stream != null) {
                DexProfile[] profile = null;
                try {
                    // The first four bytes must equal the profile magic; a mismatch throws
                    // IllegalStateException, reported as code 8, while read errors are code 7. The
                    // stream is closed in finally on either outcome.
                    if (!Arrays.equals(magic, StreamReads.readBytes(stream, 4))) {
                        throw new IllegalStateException("Invalid magic");
                    }
                    // The next four bytes are the bundled profile's version, passed with the
                    // writer's file name to parse the body.
                    profile = ProfileFormat.readProfile(stream, StreamReads.readBytes(stream, 4), (String)writer.getFile());
                }
                catch (IOException e) {
                    callback.onResultReceived(7, e);
                }
                catch (IllegalStateException e) {
                    callback.onResultReceived(8, e);
                }
                finally {
                    try {
                        stream.close();
                    }
                    catch (IOException e) {
                        callback.onResultReceived(7, e);
                    }
                }
                // Stored even when null after a failure, so the later stages see no profile and do
                // nothing.
                writer.profile = profile;
            }
            // Some releases also need the profile metadata file
            final DexProfile[] loaded = (DexProfile[])writer.profile;
            if (loaded != null) {
                final int sdk = Build.VERSION.SDK_INT;
                // Metadata is read only on API 24 and 25 and on API 31 through 33.
                if (sdk == Build.VERSION_CODES.N || sdk == Build.VERSION_CODES.N_MR1 || (sdk >= Build.VERSION_CODES.S && sdk <= Build.VERSION_CODES.TIRAMISU)) {
                    try (final FileInputStream metaStream = writer.openAsset(assets, "dexopt/baseline.profm")) {
                        if (metaStream != null) {
                            if (!Arrays.equals(ProfileFormat.MAGIC_PROFM, StreamReads.readBytes(metaStream, 4))) {
                                throw new IllegalStateException("Invalid magic");
                            }
                            // Merges the metadata with the target version and the loaded profile.
                            // A missing metadata file (code 9) keeps the profile as read, while a
                            // bad magic clears it so nothing is written.
                            writer.profile = ProfileFormat.readMeta(metaStream, StreamReads.readBytes(metaStream, 4), targetVersion, loaded);
                        }
                    }
                    catch (FileNotFoundException e) {
                        callback.onResultReceived(9, e);
                    }
                    catch (IOException e) {
                        callback.onResultReceived(7, e);
                    }
                    catch (IllegalStateException e) {
                        writer.profile = null;
                        callback.onResultReceived(8, e);
                    }
                }
            }
            // Transcode the profile into the device's format
            final ProfileDiagnostics writerCallback = (ProfileDiagnostics)writer.getCallback();
            final DexProfile[] readProfile = (DexProfile[])writer.profile;
            if (readProfile != null) {
                final byte[] version = (byte[])writer.getLoader();
                if (version != null) {
                    if (!writer.getLoading()) {
                        throw new IllegalStateException("This device doesn't support aot. Did you call deviceSupportsAotProfile()?");
                    }
                    // Output is the magic, then the target version, then the transcoded body. If
                    // transcoding returns false, code 5 is reported and no bytes are kept; either
                    // way the parsed profile is then dropped.
                    try (final ByteArrayOutputStream output = new ByteArrayOutputStream()) {
                        output.write(magic);
                        output.write(version);
                        if (ProfileFormat.transcode(output, version, readProfile)) {
                            writer.transcoded = output.toByteArray();
                        }
                        else {
                            writerCallback.onResultReceived(5, null);
                        }
                    }
                    catch (IOException e) {
                        writerCallback.onResultReceived(7, e);
                    }
                    catch (IllegalStateException e) {
                        writerCallback.onResultReceived(8, e);
                    }
                    writer.profile = null;
                }
            }
            // Write the transcoded profile to the device
            final byte[] transcoded = (byte[])writer.transcoded;
            if (transcoded == null) {
                written = false;
            }
            else {
                if (!writer.getLoading()) {
                    throw new IllegalStateException("This device doesn't support aot. Did you call deviceSupportsAotProfile()?");
                }
                // Copies the transcoded bytes to the writer's file in 512-byte chunks; success
                // reports code 1. The finally block drops both buffers whatever the outcome.
                try (final InputStream input = new ByteArrayInputStream(transcoded);
                     final OutputStream output = new FileOutputStream((File)writer.getName())) {
                    final byte[] buffer = new byte[512];
                    while (true) {
                        final int read = input.read(buffer);
                        if (read <= 0) {
                            break;
                        }
                        output.write(buffer, 0, read);
                    }
                    writer.postResult(1, null);
                    written = true;
                }
                catch (FileNotFoundException e) {
                    writer.postResult(6, e);
                    written = false;
                }
                catch (IOException e) {
                    writer.postResult(7, e);
                    written = false;
                }
                finally {
                    writer.transcoded = null;
                    writer.profile = null;
                }
            }
            if (written) {
                // The timestamp is stored only after a successful write, so a failed install is
                // tried again on the next call.
                writeInstallTimestamp(packageInfo, filesDir);
            }
        }
        else {
            writer.postResult(4, null);
            written = false;
        }
        // Records true only when the profile was written during a forced install; a successful
        // unforced install records false.
        ProfileVerifier.record(context, written && force);
    }
    
    /**
     * Resolves defaults for shape, content color and elevation, then provides the content color
     * and an absolute elevation to its content. Each parameter has a 3-bit slot in the dirty mask,
     * where composer.changed gives 4 for changed and 2 for unchanged, and a slot the caller
     * already filled is kept as passed.
     */
    public static final void SurfaceBox(final Modifier modifier, final Object shape, final long color, long contentColor, final BorderSpec border, float elevation, final ComposableLambdaImpl content, final Composer composer, final int changed, final int defaults) {
        composer.startRestartGroup(1412203386);
        // Dirty bits per parameter, as laid out by the compose compiler
        int dirty;
        if ((changed & 0xE) == 0) {
            dirty = (composer.changed(modifier) ? 4 : 2) | changed;
        }
        else {
            dirty = changed;
        }
        final int shapeDefault = defaults & 2;
        Object resolvedShape;
        // A defaulted shape gets the fixed bits 0x30 instead of a comparison, since the default is
        // chosen below.
        if (shapeDefault != 0) {
            dirty |= 0x30;
            resolvedShape = shape;
        }
        else if ((changed & 0x70) == 0) {
            resolvedShape = shape;
            dirty |= composer.changed(shape) ? 32 : 16;
        }
        else {
            resolvedShape = shape;
        }
        if ((changed & 0x380) == 0) {
            dirty |= composer.changed(color) ? 256 : 128;
        }
        if ((changed & 0x1C00) == 0) {
            int contentDirty;
            // The content color is compared only when the caller supplied it; when bit 8 of
            // defaults is set it is recorded as unchanged.
            if ((defaults & 8) == 0 && composer.changed(contentColor)) {
                contentDirty = 2048;
            }
            else {
                contentDirty = 1024;
            }
            dirty |= contentDirty;
        }
        // The border's slot gets fixed bits without comparing the passed border.
        int dirty1 = dirty | 0x6000;
        final int elevationDefault = defaults & 0x20;
        if (elevationDefault != 0) {
            dirty1 = 0x36000 | dirty;
        }
        else if ((0x70000 & changed) == 0) {
            dirty1 |= composer.changed(elevation) ? 131072 : 65536;
        }
        BorderSpec resolvedBorder;
        // The content lambda's slot is filled by instance comparison; the masked dirty word must
        // then match the pattern where every slot reads unchanged, so any slot holding 4 prevents
        // skipping.
        if ((((0x380000 & changed) == 0 ? dirty1 | (composer.changedInstance(content) ? 1048576 : 524288) : dirty1) & 0x2DB6DB) == 599186 && composer.isSkipping()) {
            composer.skipToGroupEnd();
            resolvedBorder = border;
        }
        else {
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.isDefaultsInvalid()) {
                composer.skipToGroupEnd();
                resolvedBorder = border;
            }
            else {
                // Omitted arguments fall back to a rectangle shape, a content color derived from
                // the background color and an elevation of 0.
                resolvedShape = shapeDefault != 0 ? LayoutFunctions.rectangleShape : resolvedShape;
                contentColor = (defaults & 8) != 0 ? ColorLocals.contentColorFor(color, composer) : contentColor;
                elevation = elevationDefault != 0 ? 0 : elevation;
                resolvedBorder = null;
            }
            composer.endDefaults();
            final ProvidedValue[] values = new ProvidedValue[2];
            final ProvidableLocal elevationLocal = ElevationLocals.local;
            // Absolute elevation adds this surface's elevation to the one inherited from above.
            // Example: an inherited 2 dp with an own elevation of 4 dp provides 6 dp to the
            // content.
            final float absoluteElevation = ((DpValue)composer.consume(elevationLocal)).value + elevation;
            values[0] = ContentColorLocals.local.provides(new Color(contentColor));
            values[1] = elevationLocal.provides(new DpValue(absoluteElevation));
            CompositionProviders.provide(values, ComposableLambdas.composableLambda(composer, -1822160838, new SurfaceContent(modifier, resolvedShape, color, absoluteElevation, resolvedBorder, elevation, content, 1)), composer, 56);
        }
        final RestartScope restartScope = (RestartScope) composer.endRestartGroup();
        if (restartScope != null) {
            // The restart block carries the resolved shape, content color, elevation and border,
            // plus the original changed and defaults masks.
            restartScope.updateBlock = new SurfaceRestart(modifier, resolvedShape, color, contentColor, resolvedBorder, elevation, content, changed, defaults);
        }
    }
    
    /**
     * Math.getExponent gives 1024 for NaN and infinities and at most 1023 otherwise, so zero and
     * subnormals (exponent -1023) pass.
     */
    public static boolean hasFiniteExponent(final double value) {
        return Math.getExponent(value) <= 1023;
    }
    
    public static final void LoginFooter(final Modifier modifier, final LoginState loginState, final Composer composer, final int changed) {
        composer.startRestartGroup(1011285193);
        Modifier resolvedModifier;
        LoginState state;
        if (((changed | 0x16) & 0x5B) == 18 && composer.isSkipping()) {
            composer.skipToGroupEnd();
            resolvedModifier = modifier;
            state = loginState;
        }
        else {
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.isDefaultsInvalid()) {
                composer.skipToGroupEnd();
                resolvedModifier = modifier;
                state = loginState;
            }
            else {
                final Modifier root = Modifier.Companion;
                composer.startReplaceableGroup(-550968255);
                final ViewModelStoreOwner owner = ViewModelLocals.current(composer);
                if (owner == null) {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                final ViewModelProvider.Factory viewModelFactory = ViewModelFactories.defaultExtras(owner, composer);
                composer.startReplaceableGroup(564614654);
                final ViewModel model = ComposeSupport2.composeViewModel(LoginState.class, owner, viewModelFactory, composer);
                composer.endGroup(false);
                composer.endGroup(false);
                state = (LoginState)model;
                resolvedModifier = root;
            }
            composer.endDefaults();
            final Context context = ProfileNamesKt.consume(composer, AndroidLocals.LocalContext);
            final Modifier padded = PaddingKt.padding(resolvedModifier, 12.0f);
            final CornerShape pillShape = ShapeFactory.percentShape(99);
            ButtonSupport.textButton(new LoginClickAction(state, context, 0), padded, false, pillShape, null, null, null, null, null, ButtonContents.secondaryContent, composer, 805306368, 500);
        }
        final RestartScope restartScope = (RestartScope) composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new LoginRestart(resolvedModifier, state, changed, 1);
        }
    }
    
    /**
     * For any finite input, the result times 2^(Math.getExponent(value) - 52) equals the magnitude of
     * value, and the sign is dropped. For 1.0 the exponent is 0 and the result is 2^52.
     */
    public static long toFixedMantissaBits(final double value) {
        // Rejects NaN and infinities, for which no significand and exponent pair exists.
        Require.argument("not a normal value", hasFiniteExponent(value));
        final int exponent = Math.getExponent(value);
        // Keeps only the 52 stored fraction bits, dropping sign and exponent.
        final long mantissa = Double.doubleToRawLongBits(value) & 0xFFFFFFFFFFFFFL;
        long significand;
        // Zero and subnormals have no implicit leading bit and are scaled by 2^-1074, one step
        // finer than the formula in the doc comment gives for exponent -1023, so shifting left by
        // one makes the formula hold. Example: Double.MIN_VALUE has fraction 1, giving 2, and 2
        // times 2^-1075 is 2^-1074.
        if (exponent == -1023) {
            significand = mantissa << 1;
        }
        else {
            // Normal values get the implicit leading 1 at bit 52.
            significand = mantissa | 0x10000000000000L;
        }
        return significand;
    }
    
    /**
     * Searches only the children of a ViewGroup, each with its own subtree, in child order, and
     * returns the first match; the given view itself is never matched, and a view that is not a
     * ViewGroup returns null.
     */
    public static View findChildViewById(final View view, final int id) {
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        final ViewGroup viewGroup = (ViewGroup)view;
        for (int childCount = viewGroup.getChildCount(), i = 0; i < childCount; ++i) {
            final View viewById = viewGroup.getChildAt(i).findViewById(id);
            if (viewById != null) {
                return viewById;
            }
        }
        return null;
    }
    
    /**
     * Shows a list row with the label as its text and an action lambda holding the current
     * Context.
     */
    public static final void ClickableLabel(final String label, final Composer composer, final int changed) {
        composer.startRestartGroup(-919043862);
        // Example: with changed 0 and label unchanged, dirty is 2 and 2 & 0xB is 2, so the body may
        // skip. A changed label gives 4, which fails the test.
        if ((((changed & 0xE) == 0 ? (composer.changed(label) ? 4 : 2) | changed : changed) & 0xB) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd();
        }
        else {
            final Context context = ProfileNamesKt.consume(composer, AndroidLocals.LocalContext);
            ListRows.row(ComposableLambdas.composableLambda(composer, -904647506, new LabelText(label, 4)), null, ComposableLambdas.composableLambda(composer, -416600400, new LabelAction(context, 3)), null, null, null, composer, 390, 122);
        }
        final RestartScope restartScope = (RestartScope) composer.endRestartGroup();
        if (restartScope != null) {
            // The restart block holds only the label and the changed mask, so a rerun reads the
            // Context again.
            restartScope.updateBlock = new LabelRestart(label, changed, 2);
        }
    }
    
    /**
     * The second value is read only when the first is finite; both must be neither infinite nor
     * NaN.
     */
    public static final boolean isFiniteFloatPair(final long packed) {
        final float x = ElapsedTime.getX(packed);
        if (!Float.isInfinite(x) && !Float.isNaN(x)) {
            final float y = ElapsedTime.getY(packed);
            return !Float.isInfinite(y) && !Float.isNaN(y);
        }
        return false;
    }
    
    /**
     * Throws NullPointerException with the given message when the value is null and returns
     * normally otherwise.
     */
    public static void checkNotNull(final Object value, final String message) {
        if (value != null) {
            return;
        }
        throw new NullPointerException(message);
    }
    
    /**
     * Shows a top bar colored with the theme's scrimBase color, whose content lambda holds the
     * resolved LoginState.
     */
    public static final void LoginAppBar(final LoginState loginState, final Composer composer, final int changed) {
        composer.startRestartGroup(-1958194911);
        LoginState state;
        // Bit 2 is forced on, so only the force bit and the runtime's skip flag decide skipping; a
        // passed state is not compared.
        if (((changed | 2) & 0xB) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd();
            state = loginState;
        }
        else {
            composer.startDefaults();
            // When the defaults computed earlier are still valid, the passed state is kept;
            // otherwise the owner supplies the LoginState, overriding what was passed.
            if ((changed & 1) != 0 && !composer.isDefaultsInvalid()) {
                composer.skipToGroupEnd();
                state = loginState;
            }
            else {
                composer.startReplaceableGroup(-550968255);
                final ViewModelStoreOwner owner = ViewModelLocals.current(composer);
                if (owner == null) {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                final ViewModelProvider.Factory viewModelFactory = ViewModelFactories.defaultExtras(owner, composer);
                composer.startReplaceableGroup(564614654);
                final ViewModel model = ComposeSupport2.composeViewModel(LoginState.class, owner, viewModelFactory, composer);
                composer.endGroup(false);
                composer.endGroup(false);
                state = (LoginState)model;
            }
            composer.endDefaults();
            AppBars.topBar(null, null, null, null, null, 0, 0L, ((Palette)composer.consume(ColorSchemeLocal.current)).scrimBase, null, ComposableLambdas.composableLambda(composer, 952860592, new LibraryListener(6, state)), composer, 805306368, 383);
        }
        final RestartScope restartScope = (RestartScope) composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new LoginStateRestart(state, changed, 0);
        }
    }
    
    /**
     * Single-key form of rememberKeyedEffect: a new holder is stored only on a key change or an
     * empty slot.
     */
    public static final void rememberSingleKeyEffect(final Object key, final Function1 effect, final Composer composer) {
        composer.startReplaceableGroup(-1371986847);
        composer.startReplaceableGroup(1157296644);
        final boolean invalid = composer.changed(key);
        final Object remembered = composer.rememberedValue();
        if (invalid || remembered == Composer.Empty) {
            composer.updateRememberedValue(new DisposableEffectHolder(effect));
        }
        composer.endGroup(false);
        composer.endGroup(false);
    }
    
    /**
     * Shows a clickable, padded row holding one annotated text: the agreement sentence in the body
     * color, a space, then the privacy-policy title in the accent color with a link decoration. A
     * click runs an action holding the resolved state and the Context, distinct from LoginFooter's
     * action by its final argument.
     */
    public static final void TermsAndPrivacyText(final LoginState loginState, final Composer composer, final int changed) {
        composer.startRestartGroup(-704222667);
        LoginState state;
        if (((changed | 2) & 0xB) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd();
            state = loginState;
        }
        else {
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.isDefaultsInvalid()) {
                composer.skipToGroupEnd();
                state = loginState;
            }
            else {
                composer.startReplaceableGroup(-550968255);
                final ViewModelStoreOwner owner = ViewModelLocals.current(composer);
                if (owner == null) {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                final ViewModelProvider.Factory viewModelFactory = ViewModelFactories.defaultExtras(owner, composer);
                composer.startReplaceableGroup(564614654);
                final ViewModel model = ComposeSupport2.composeViewModel(LoginState.class, owner, viewModelFactory, composer);
                composer.endGroup(false);
                composer.endGroup(false);
                state = (LoginState)model;
            }
            composer.endDefaults();
            final Context context = ProfileNamesKt.consume(composer, AndroidLocals.LocalContext);
            // Padding of 8 is applied before clickable and 12 after, so the clickable area
            // includes the inner 12 but not the outer 8.
            final Modifier rowModifier = PaddingKt.padding(ClickableKt.clickable(PaddingKt.padding(Modifier.Companion,
                    8.0f), new LoginClickAction(state, context, 1)), 12.0f);
            composer.startReplaceableGroup(693286680);
            final MeasureRule measurePolicy = RowLayout.rowPolicy(Arrangements.start, AlignmentValues.centerVertically, composer);
            composer.startReplaceableGroup(-1323940314);
            final int keyHash = composer.compoundKeyHash;
            final CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            final NodeConstructor factory = UiNodeSetters.constructor;
            final ComposableLambdaImpl materialized = LayoutMaterializer.modifierMaterializerOf(rowModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            }
            else {
                composer.useNode();
            }
            Updater.set(composer, UiNodeSetters.setMeasurePolicy, measurePolicy);
            Updater.set(composer, UiNodeSetters.setLocals, localMap);
            final KeyHashSetter keyHashSetter = UiNodeSetters.setKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                ComposeHelpers.updateKeyHash(keyHash, composer, keyHash, keyHashSetter);
            }
            ComposeHelpers.startMaterialized(0, materialized, new SkippableUpdater(composer), composer, 2058660585);
            final long fontSize = TextUnits.sp(14);
            final TextWeight weight = TextWeight.EMPHASIS;
            composer.startReplaceableGroup(1111909319);
            final AnnotatedBuilder builder = new AnnotatedBuilder();
            composer.startReplaceableGroup(1111909358);
            final CompositionLocal paletteLocal = ColorSchemeLocal.current;
            // pushStyle returns an index that pop uses; the try/finally pops the style even if the
            // resource lookup throws, keeping the builder's style stack balanced.
            final int plainIndex = builder.pushStyle(new SpanStyle(((Palette)composer.consume(paletteLocal)).bodyText, 0L, null, null, null, null, null, 0L,
                    null, null, null, 0L, null, null, 65534));
            try {
                builder.append(StringResources.get(R.string.By_login_you_are_agreeing_with, composer));
            }
            finally {
                builder.pop(plainIndex);
            }
            composer.endGroup(false);
            // The space is appended outside both styles, so it carries neither the body color nor
            // the link decoration.
            builder.append(" ");
            final int linkIndex = builder.pushStyle(new SpanStyle(((Palette)composer.consume(paletteLocal)).accent, 0L, null, null, null, null, null, 0L, null, null,
                    null, 0L, Decorations.link, null, 61438));
            try {
                builder.append(StringResources.get(R.string.privacy_policy, composer));
            }
            finally {
                builder.pop(linkIndex);
            }
            final AnnotatedText text = builder.build();
            composer.endGroup(false);
            TextSupport.annotatedText(text, null, 0L, fontSize, null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, null, composer,
                    199680, 0, 262102);
            // Closes the row's node and groups opened above, matching the startReusableNode and
            // replaceable groups.
            ComposeHelpers.endBox(composer, false, true, false, false);
        }
        final RestartScope restartScope = (RestartScope) composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new LoginStateRestart(state, changed, 1);
        }
    }
    
    /**
     * Each byte becomes exactly two lowercase hex digits; the formatter treats a negative Byte as
     * unsigned. Example: {0x0A, -1} gives "0aff"; an empty array gives an empty string.
     */
    public static String toHex(final byte[] bytes) {
        final StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; ++i) {
            builder.append(String.format("%02x", Byte.valueOf(bytes[i])));
        }
        return builder.toString();
    }
    
    /**
     * The scope gets a ChildJob built on the job of the composition's effect context, plus
     * EmptyCoroutineContext.
     */
    public static final CoroutineScope createHolder(final Composer composer) {
        final CoroutineContext context = composer.parentContext.getEffectContext();
        // If the effect context holds no Job, parent is null and the new Job has no parent, so the
        // scope is not cancelled with the composition.
        final Job parent = (Job)context.get(Job.Key);
        return AppUtils.scopeOf(context.plus(JobKt.Job(parent)).plus(EmptyCoroutineContext.INSTANCE));
    }
    
    /**
     * Accepts radixes 2 through 36 inclusive, the range Character.digit supports; anything outside
     * throws IllegalArgumentException naming the radix and the range.
     */
    public static void checkRadix(final int radix) {
        if (new IntRangeSpan(2, 36, 1).contains(radix)) {
            return;
        }
        final StringBuilder message = new StringBuilder("radix ").append(radix).append(" was not in valid range ");
        message.append(new IntRangeSpan(2, 36, 1));
        throw new IllegalArgumentException(message.toString());
    }
    
    static {
        // Runs once at class load, before any static method can read the array.
        sevenIndices = new int[] { 1, 2, 3, 4, 5, 6, 7 };
    }
    
    /**
     * Three abstract members that subclasses must implement; the code here never calls them
     * itself.
     */
    public abstract void setTypeface(final Typeface typeface);
    
    public abstract Rect getClipBounds();
    
    public abstract void setLineCount(final int lineCount);
}
