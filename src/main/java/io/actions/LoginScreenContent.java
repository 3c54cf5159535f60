/*
 * Renders login Compose content from one lambda class whose variant field picks the body: 0 draws
 * the login area, 1 wraps a fresh variant-0 instance in a surface, and any other value lays out an
 * app bar. The first constructor takes variant as given and stores a user result, callbacks,
 * animation state, sheet state and login state. The second forces variant 2 and reuses the same
 * generic fields for bar types. invoke casts each field back to what its variant expects. Variant
 * 0 branches on the user result to show a spinner, a logged-in profile, or a login form.
 */
package io.actions;

import android.content.Context;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.TextStyle;

import coil.request.ImageRequest;

import com.airbnb.lottie.compose.LottieAnimationState;
import com.evnovik.typography.api.utils.ApiResult;
import com.evnovik.typography.fragment.UserPayload;
import com.evnovik.typography.ui.login.state.LoginState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoginScreenContent extends Lambda<Object> implements Function2<Object, Object, Object> {
    // 0: login content, 1: surface wrapping the login content, 2: app bar layout
    public final int variant;
    /**
     * Holds an ApiResult for variants 0 and 1 and a BarScrollState for variant 2; invoke casts it
     * by variant, so a value of the wrong type fails with ClassCastException during composition,
     * not at construction.
     */
    public final Object userState;
    /**
     * Holds the login click callback, stored as a Lambda, for variants 0 and 1, and the BarColors
     * for variant 2.
     */
    public final Object onLoginClick;
    /**
     * Typed as kotlin.Function so it can hold either the Function0 action callback of variants 0
     * and 1 or the ComposableLambdaImpl passed as the navigation icon in variant 2.
     */
    public final kotlin.Function<?> onAction;
    /**
     * LottieAnimationState for variants 0 and 1; the TextStyle handed to the bar layout for
     * variant 2.
     */
    public final Object controller;
    /**
     * ModalBottomSheetState for variants 0 and 1; the Function2 passed to the bar layout for
     * variant 2.
     */
    public final Object sheetState;
    /**
     * LoginState for variants 0 and 1; the ComposableLambdaImpl passed to the bar layout as its
     * actions argument for variant 2.
     */
    public final Object viewModel;

    /**
     * Intended for variants 0 and 1; any other value selects the app-bar branch, which casts these
     * fields to the types the second constructor stores.
     */
    public LoginScreenContent(ApiResult userState, Function0<Object> onLoginClick, Function0<Object> onAction, LottieAnimationState controller, ModalBottomSheetState sheetState, LoginState viewModel, int variant) {
        // Arity 2 matches Function2: invoke receives the Composer and the changed-flags Number.
        super(2);
        this.variant = variant;
        this.userState = userState;
        // The cast is needed because invoke casts this field back to Lambda in variants 0
        // and 1. A Function0 of any other class fails here with ClassCastException instead of later
        // during composition.
        this.onLoginClick = (Lambda<Object>) onLoginClick;
        this.onAction = onAction;
        this.controller = controller;
        this.sheetState = sheetState;
        this.viewModel = viewModel;
    }

    /**
     * Builds the app-bar instance; variant is fixed at 2, so every object made here takes the
     * default branch of invoke.
     */
    public LoginScreenContent(BarScrollState userState, BarColors onLoginClick, ComposableLambdaImpl onAction, TextStyle controller, Function2<Object, Object, Object> sheetState, ComposableLambdaImpl viewModel) {
        super(2);
        this.variant = 2;
        this.userState = userState;
        this.onLoginClick = onLoginClick;
        this.onAction = onAction;
        this.controller = controller;
        this.sheetState = sheetState;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedFlags) {
        // Every branch returns this same Unit value once it has emitted or skipped its content.
        Unit unit = Unit.INSTANCE;
        // Fields are read into locals once, so each branch can cast them to the types its own
        // variant stores.
        final Object sheetState = this.sheetState;
        final Object controller = this.controller;
        kotlin.Function<?> onAction = this.onAction;
        final Object viewModel = this.viewModel;
        final Object onLoginClick = this.onLoginClick;
        final Object userState = this.userState;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerObject;
                // Mask 11 keeps bits 0, 1 and 3 of the changed flags; only the result 2 together
                // with getSkipping lets the body be skipped and the previous output reused.
                // Example: flags 2 gives 2 and 6 gives 2, so both can skip; flags 3 gives 3, so
                // the body recomposes.
                if ((((Number) changedFlags).intValue() & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    final ApiResult userResult = (ApiResult) userState;
                    boolean isLoadingResult = userResult instanceof ApiResult.Loading;
                    Modifier.Companion modifier = Modifier.Companion;
                    // Only a Loading result that is loading gets the spinner. A Loading result that
                    // is not loading is not a Success either, so it falls through to the login form
                    // branch.
                    if (isLoadingResult && ((ApiResult.Loading) userResult).getLoading()) {
                        // Each branch opens its own replaceable group with a distinct key, so
                        // switching from spinner to profile to form does not reuse another
                        // branch's slots.
                        composer.startReplaceableGroup(-603849347);
                        // The spinner area is 300 tall and spans the full width; the success
                        // branch uses the same height and width.
                        Modifier loadingModifier = SizeKt.height(modifier, 300)
                                .then(SizeKt.FillWholeMaxWidth);
                        Object centerAlignment = AlignmentValues.center;
                        composer.startReplaceableGroup(733328855);
                        // Box measure policy with centre alignment, so the single progress
                        // indicator sits in the middle of the 300-tall area.
                        MeasureRule boxPolicy = BoxPolicies.rememberBoxMeasurePolicy(centerAlignment, false, composer);
                        composer.startReplaceableGroup(-1323940314);
                        int keyHash = composer.compoundKeyHash;
                        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                        NodeConstructor nodeFactory = UiNodeSetters.constructor;
                        ComposableLambdaImpl content = LayoutMaterializer.modifierMaterializerOf(loadingModifier);
                        // Opens the layout node: a new node is created from the factory while the
                        // composer is inserting, otherwise the node already at this position is
                        // reused.
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        // Measure policy and composition locals are handed to the node on every
                        // pass; Updater.set writes them only when inserting or when they differ
                        // from what was remembered.
                        Updater.set(composer, UiNodeSetters.setMeasurePolicy, boxPolicy);
                        Updater.set(composer, UiNodeSetters.setLocals, localMap);
                        KeyHashSetter setKeyHash = UiNodeSetters.setKeyHash;
                        // The key hash is written only when inserting or when it differs from the
                        // remembered value, so an ordinary recomposition with the same key hash
                        // writes nothing.
                        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                            ComposeHelpers.updateKeyHash(keyHash, composer, keyHash, setKeyHash);
                        }
                        // Runs the modifier materializer for the node through a SkippableUpdater
                        // and passes the group key used for the child content that follows.
                        ComposeHelpers.startMaterialized(0, content, new SkippableUpdater(composer), composer, 2058660585);
                        // Progress indicator with every optional argument at its default: mask 31
                        // sets bits 0 through 4, one for each of the five values passed before the
                        // composer.
                        ProgressIndicators.circularProgress(null, 0L, 0.0f, 0L, 0, composer, 0, 31);
                        ComposeHelpers.endBox(composer, false, true, false, false);
                        composer.endGroup(false);
                    } else {
                        boolean isSuccess = userResult instanceof ApiResult.Success;
                        Object centerHorizontally = AlignmentValues.centerHorizontally;
                        Object empty = Composer.Empty;
                        // Cast once here because both the success button and the form's icon
                        // button use the action callback.
                        Function0<Object> actionCallback = (Function0<Object>) onAction;
                        if (isSuccess) {
                            composer.startReplaceableGroup(-603849021);
                            Modifier heightModifier = SizeKt.height(modifier, 300);
                            Modifier fillElement = SizeKt.FillWholeMaxWidth;
                            // The column matches the spinner area, 300 tall and full width, with
                            // children centred horizontally from the top.
                            Modifier columnModifier = heightModifier.then(fillElement);
                            Object top = Arrangements.top;
                            composer.startReplaceableGroup(-483455358);
                            MeasureRule columnPolicy = ColumnLayout.columnPolicy(top, centerHorizontally, composer);
                            composer.startReplaceableGroup(-1323940314);
                            int keyHash = composer.compoundKeyHash;
                            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                            NodeConstructor nodeFactory = UiNodeSetters.constructor;
                            ComposableLambdaImpl content = LayoutMaterializer.modifierMaterializerOf(columnModifier);
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(nodeFactory);
                            } else {
                                composer.useNode();
                            }
                            Updater.set(composer, UiNodeSetters.setMeasurePolicy, columnPolicy);
                            Updater.set(composer, UiNodeSetters.setLocals, localMap);
                            KeyHashSetter setKeyHash = UiNodeSetters.setKeyHash;
                            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                                ComposeHelpers.updateKeyHash(keyHash, composer, keyHash, setKeyHash);
                            }
                            ComposeHelpers.startMaterialized(0, content, new SkippableUpdater(composer), composer, 2058660585);
                            // An inner group wraps the optional image so the slots after it stay
                            // aligned whether or not a picture is present.
                            composer.startReplaceableGroup(1061268633);
                            ApiResult.Success success = (ApiResult.Success) userResult;
                            // getData is cast to UserPayload; a Success carrying any other data
                            // type fails with ClassCastException here.
                            String profilePicture = ((UserPayload) success.getData()).getProfilePicture();
                            Object payload = success.getData();
                            // With a null profile picture no image is emitted, but the name text
                            // and the button below still appear.
                            if (profilePicture != null) {
                                // The Context read from the local context composition local is
                                // required by the image request builder.
                                Context context = (Context) ProfileNamesKt.consume(composer, AndroidLocals.LocalContext);
                                ImageRequestBuilder requestBuilder = new ImageRequestBuilder(context);
                                requestBuilder.data = ((UserPayload) payload).getProfilePicture();
                                requestBuilder.prepare();
                                ImageRequest imageRequest = requestBuilder.build();
                                // Content description, e.g. a user named Alex yields "Alex's
                                // profile picture".
                                String description = ((UserPayload) payload).getName() + "'s profile picture";
                                ScaleMode scale = ScaleModes.CROP;
                                // Mask 7 leaves start, top and end padding at their defaults, so
                                // only a bottom gap of Spacing.medium is applied before sizing the
                                // image to 62.
                                Modifier imageModifier = SizeKt.size(PaddingKt.padding(modifier,
                                        0.0f, 0.0f, 0.0f, Spacing.medium.dp, 7), 62);
                                // The same rounded shape is built for the clip and for the border,
                                // so the 2-wide border in the scheme's primary colour follows the
                                // clipped outline.
                                float cornerSize = 99;
                                RemoteImages.asyncImage(imageRequest, description,
                                        Borders.border(LayoutFunctions.clip(imageModifier, CornerShapes.rounded(cornerSize)), 2,
                                        ((AppColorScheme) composer.consume(ColorTokens.LOCAL_SCHEME)).primary, CornerShapes.rounded(cornerSize)), null, null, null, scale,
                                        0.0f, null, 0, composer, 1572872);
                            }
                            composer.endGroup(false);
                            // Headline text, e.g. a user named Alex shows "Logged in as Alex".
                            String loggedInText = "Logged in as " + ((UserPayload) payload).getName();
                            TextStyle headlineStyle = ((TypeScale) composer.consume(TypeScaleLocal.current)).headlineStyle;
                            TextSupport.text(loggedInText, null, 0L, 0L, null, null, null, 0L, null, new TextAlignValue(3), 0L, 0, false, 0, 0,
                                    null, headlineStyle, composer, 0, 0, 65022);
                            ComposeSupport.Spacer(composer, SizeKt.height(modifier, Spacing.medium.dp));
                            composer.startReplaceableGroup(-1014935003);
                            Lambda<Object> loginClick = (Lambda<Object>) onLoginClick;
                            // The non-short-circuit | makes both changed calls run every time,
                            // since each one records its argument in the slot table; with || the
                            // second call would be skipped whenever the first returned true,
                            // shifting later slots.
                            boolean clickChanged = composer.changed(loginClick) | composer.changed(actionCallback);
                            Object rememberedClick = composer.rememberedValue();
                            // The handler is rebuilt only when either callback changed or on first
                            // composition, when the slot still holds Composer.Empty; otherwise the
                            // remembered object is reused.
                            if (clickChanged || rememberedClick == empty) {
                                // ChainedCallback receives the login callback first and the action
                                // callback second.
                                rememberedClick = new ChainedCallback((Function0<Object>) loginClick, actionCallback);
                                composer.updateRememberedValue(rememberedClick);
                            }
                            Function0<Object> onButtonClick = (Function0<Object>) rememberedClick;
                            composer.endGroup(false);
                            // Full-width button with Spacing.large padding on all sides; its
                            // content comes from a shared singleton in LoginSingletons.
                            ButtonSupport.button(onButtonClick,
                                    PaddingKt.padding(modifier, Spacing.large.dp)
                                    .then(fillElement), false, null, null, null, null, null, null, LoginSingletons.successButtonContent, composer,
                                    805306368, 508);
                            // Ends the column, then the group opened at the start of the success
                            // branch.
                            ComposeHelpers.endBox(composer, false, true, false, false);
                            composer.endGroup(false);
                        } else {
                            // Login form: covers errors, Loading results that are not loading, and any
                            // other result.
                            composer.startReplaceableGroup(-603846925);
                            // The form's outer column has no size modifier and aligns children to
                            // the start from the top.
                            Object top = Arrangements.top;
                            composer.startReplaceableGroup(-483455358);
                            Object start = AlignmentValues.start;
                            MeasureRule columnPolicy = ColumnLayout.columnPolicy(top, start, composer);
                            composer.startReplaceableGroup(-1323940314);
                            int columnKeyHash = composer.compoundKeyHash;
                            CompositionLocalMap columnLocalMap = composer.getCurrentCompositionLocalMap();
                            NodeConstructor nodeFactory = UiNodeSetters.constructor;
                            ComposableLambdaImpl columnContent = LayoutMaterializer.modifierMaterializerOf(modifier);
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(nodeFactory);
                            } else {
                                composer.useNode();
                            }
                            KeyHashSetter setMeasurePolicy = UiNodeSetters.setMeasurePolicy;
                            Updater.set(composer, setMeasurePolicy, columnPolicy);
                            KeyHashSetter setLocalMap = UiNodeSetters.setLocals;
                            Updater.set(composer, setLocalMap, columnLocalMap);
                            KeyHashSetter setKeyHash = UiNodeSetters.setKeyHash;
                            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), columnKeyHash)) {
                                ComposeHelpers.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash);
                            }
                            ComposeHelpers.startMaterialized(0, columnContent, new SkippableUpdater(composer), composer, 2058660585);
                            // A top-start box inside the column layers the animation with an icon
                            // button placed at its top end.
                            composer.startReplaceableGroup(733328855);
                            MeasureRule boxPolicy = BoxPolicies.rememberBoxMeasurePolicy(AlignmentValues.topStart, false, composer);
                            composer.startReplaceableGroup(-1323940314);
                            int boxKeyHash = composer.compoundKeyHash;
                            CompositionLocalMap boxLocalMap = composer.getCurrentCompositionLocalMap();
                            ComposableLambdaImpl boxContent = LayoutMaterializer.modifierMaterializerOf(modifier);
                            composer.startReusableNode();
                            if (composer.inserting) {
                                // The node factory read for the outer column is reused for every
                                // nested node in this branch.
                                composer.createNode(nodeFactory);
                            } else {
                                composer.useNode();
                            }
                            Updater.set(composer, setMeasurePolicy, boxPolicy);
                            Updater.set(composer, setLocalMap, boxLocalMap);
                            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), boxKeyHash)) {
                                ComposeHelpers.updateKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash);
                            }
                            ComposeHelpers.startMaterialized(0, boxContent, new SkippableUpdater(composer), composer, 2058660585);
                            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
                            Modifier fillElement = SizeKt.FillWholeMaxWidth;
                            // The animation spans the full width at a height of 120.
                            Modifier animationModifier = SizeKt.height(fillElement, 120);
                            LottieAnimationState animationHolder = (LottieAnimationState) controller;
                            AnimationComposition composition = animationHolder.getComposition();
                            long primaryColor = ComposeSupport.colorScheme(composer).primaryColor;
                            // Key path "**" matches every layer, so the primary-colour tint
                            // applies to the whole animation.
                            KeyPathSpec keyPath = new KeyPathSpec("**");
                            Color tint = new Color(primaryColor);
                            List properties = kotlin.collections.CollectionsKt.listOf(new DynamicProperty(keyPath, tint));
                            DynamicProperties dynamicProperties = new DynamicProperties(properties);
                            composer.startReplaceableGroup(-1014934239);
                            // changedInstance compares by identity, so the progress supplier is
                            // rebuilt only when a different animation state object is passed.
                            boolean controllerChanged = composer.changedInstance(animationHolder);
                            Object rememberedProgress = composer.rememberedValue();
                            if (controllerChanged || rememberedProgress == empty) {
                                // ControllerLambda, with tag 1, wraps the animation state and is
                                // given to the renderer as its progress supplier.
                                rememberedProgress = new ControllerLambda(animationHolder, 1);
                                composer.updateRememberedValue(rememberedProgress);
                            }
                            Function0<Object> progressCallback = (Function0<Object>) rememberedProgress;
                            composer.endGroup(false);
                            TemplateRenderer.Companion.render(composition, progressCallback, animationModifier, false, false, false, false, null, false,
                                    dynamicProperties, null, null, false, false, null, null, false, composer, 1073742216, 0, 130552);
                            // Aligning through the box scope places the icon button at the top
                            // end, above the animation.
                            Modifier iconModifier = boxScope.align(modifier, AlignmentValues.topEnd);
                            composer.startReplaceableGroup(-1014933460);
                            boolean actionChanged = composer.changed(actionCallback);
                            Object rememberedIconClick = composer.rememberedValue();
                            // Rebuilt only when the action callback changed or on first
                            // composition; CallbackLambda is given that callback and the tag 8.
                            if (actionChanged || rememberedIconClick == empty) {
                                rememberedIconClick = new CallbackLambda(actionCallback, 8);
                                composer.updateRememberedValue(rememberedIconClick);
                            }
                            Function0<Object> onIconClick = (Function0<Object>) rememberedIconClick;
                            composer.endGroup(false);
                            IconButtons.iconButton(onIconClick, iconModifier, false, null, null, LoginSingletons.iconButtonContent, composer, 196608, 28);
                            ComposeHelpers.endBox(composer, false, true, false, false);
                            // Read once and reused for title padding, spacers, the error card
                            // insets and the border padding.
                            float largeSpacing = Spacing.large.dp;
                            // Mask 2 leaves the vertical argument at its default, so only
                            // horizontal padding of largeSpacing is applied before filling the
                            // width.
                            Modifier titleModifier = PaddingKt.padding(modifier, largeSpacing, 0.0f, 2)
                                    .then(fillElement);
                            TextStyle titleStyle = ComposeSupport.typography(composer).headlineStyle;
                            TextSupport.text("Login", titleModifier, 0L, 0L, null, null, null, 0L, null, new TextAlignValue(3), 0L, 0, false,
                                    0, 0, null, titleStyle, composer, 6, 0, 65020);
                            ComposeSupport.Spacer(composer, SizeKt.height(modifier, largeSpacing));
                            // Only an Error result shows the error card. All other results get the
                            // plain login button.
                            boolean isError = userResult instanceof ApiResult.Error;
                            // These casts happen only in the form branch, because only its retry
                            // and login buttons use the sheet state and login state.
                            ModalBottomSheetState sheetController = (ModalBottomSheetState) sheetState;
                            LoginState loginViewModel = (LoginState) viewModel;
                            if (isError) {
                                composer.startReplaceableGroup(1061272363);
                                composer.startReplaceableGroup(-483455358);
                                Object center = Arrangements.center;
                                MeasureRule errorColumnPolicy = ColumnLayout.columnPolicy(center, start, composer);
                                composer.startReplaceableGroup(-1323940314);
                                int errorKeyHash = composer.compoundKeyHash;
                                CompositionLocalMap errorLocalMap = composer.getCurrentCompositionLocalMap();
                                ComposableLambdaImpl errorContent = LayoutMaterializer.modifierMaterializerOf(modifier);
                                composer.startReusableNode();
                                if (composer.inserting) {
                                    composer.createNode(nodeFactory);
                                } else {
                                    composer.useNode();
                                }
                                Updater.set(composer, setMeasurePolicy, errorColumnPolicy);
                                Updater.set(composer, setLocalMap, errorLocalMap);
                                if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), errorKeyHash)) {
                                    ComposeHelpers.updateKeyHash(errorKeyHash, composer, errorKeyHash, setKeyHash);
                                }
                                ComposeHelpers.startMaterialized(0, errorContent, new SkippableUpdater(composer), composer, 2058660585);
                                Modifier paddedModifier = PaddingKt.padding(fillElement, largeSpacing, 0.0f, 2);
                                // The card border uses the error colour at 10% alpha.
                                long borderColor = Color.withAlpha(ComposeSupport.colorScheme(composer).errorColor, 0.1f);
                                ShapeSet shapes = ShapeSet.INSTANCE;
                                // Order matters: the bordered modifier is clipped to the same
                                // corner shape, then filled with the error-container colour, then
                                // padded inward; padding placed before the background would leave
                                // the padded area unfilled.
                                Modifier cardModifier = PaddingKt.padding(BackgroundKt.background(LayoutFunctions.clip(Borders.border(paddedModifier,
                                        1, borderColor, shapes.cornerShape), shapes.cornerShape), ComposeSupport.colorScheme(composer).errorContainerColor, LayoutFunctions.rectangleShape),
                                        new PaddingInsets(largeSpacing, largeSpacing, largeSpacing, largeSpacing));
                                composer.startReplaceableGroup(693286680);
                                Object startArrangement = Arrangements.start;
                                Object topAlignment = AlignmentValues.top;
                                // The card is a row holding a centred column, whose first child is
                                // a row with the icon, a spacer and the message.
                                MeasureRule cardRowPolicy = RowLayout.rowPolicy(startArrangement, topAlignment, composer);
                                composer.startReplaceableGroup(-1323940314);
                                int cardKeyHash = composer.compoundKeyHash;
                                CompositionLocalMap cardLocalMap = composer.getCurrentCompositionLocalMap();
                                ComposableLambdaImpl cardContent = LayoutMaterializer.modifierMaterializerOf(cardModifier);
                                composer.startReusableNode();
                                if (composer.inserting) {
                                    composer.createNode(nodeFactory);
                                } else {
                                    composer.useNode();
                                }
                                Updater.set(composer, setMeasurePolicy, cardRowPolicy);
                                Updater.set(composer, setLocalMap, cardLocalMap);
                                if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), cardKeyHash)) {
                                    ComposeHelpers.updateKeyHash(cardKeyHash, composer, cardKeyHash, setKeyHash);
                                }
                                ComposeHelpers.startMaterialized(0, cardContent, new SkippableUpdater(composer), composer, 2058660585);
                                composer.startReplaceableGroup(-483455358);
                                MeasureRule messageColumnPolicy = ColumnLayout.columnPolicy(center, centerHorizontally, composer);
                                composer.startReplaceableGroup(-1323940314);
                                int messageColumnKeyHash = composer.compoundKeyHash;
                                CompositionLocalMap messageColumnLocalMap = composer.getCurrentCompositionLocalMap();
                                ComposableLambdaImpl messageColumnContent = LayoutMaterializer.modifierMaterializerOf(modifier);
                                composer.startReusableNode();
                                if (composer.inserting) {
                                    composer.createNode(nodeFactory);
                                } else {
                                    composer.useNode();
                                }
                                Updater.set(composer, setMeasurePolicy, messageColumnPolicy);
                                Updater.set(composer, setLocalMap, messageColumnLocalMap);
                                if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), messageColumnKeyHash)) {
                                    ComposeHelpers.updateKeyHash(messageColumnKeyHash, composer, messageColumnKeyHash, setKeyHash);
                                }
                                ComposeHelpers.startMaterialized(0, messageColumnContent, new SkippableUpdater(composer), composer, 2058660585);
                                composer.startReplaceableGroup(693286680);
                                MeasureRule messageRowPolicy = RowLayout.rowPolicy(startArrangement, topAlignment, composer);
                                composer.startReplaceableGroup(-1323940314);
                                int messageRowKeyHash = composer.compoundKeyHash;
                                CompositionLocalMap messageRowLocalMap = composer.getCurrentCompositionLocalMap();
                                ComposableLambdaImpl messageRowContent = LayoutMaterializer.modifierMaterializerOf(modifier);
                                composer.startReusableNode();
                                if (composer.inserting) {
                                    composer.createNode(nodeFactory);
                                } else {
                                    composer.useNode();
                                }
                                Updater.set(composer, setMeasurePolicy, messageRowPolicy);
                                Updater.set(composer, setLocalMap, messageRowLocalMap);
                                if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), messageRowKeyHash)) {
                                    ComposeHelpers.updateKeyHash(messageRowKeyHash, composer, messageRowKeyHash, setKeyHash);
                                }
                                ComposeHelpers.startMaterialized(0, messageRowContent, new SkippableUpdater(composer), composer, 2058660585);
                                Modifier iconSize = SizeKt.size(modifier, 24);
                                // A 24-size error icon, tinted with the error colour and described
                                // as "Error".
                                Icons.icon(IconVectors.errorIcon(), "Error", iconSize, ComposeSupport.colorScheme(composer).errorColor, composer, 432, 0);
                                ComposeSupport.Spacer(composer,
                                        SizeKt.width(modifier, Spacing.medium.dp));
                                // The cast to ApiResult.Error holds because this branch runs only
                                // when isError is true.
                                String message = ((ApiResult.Error) userResult).getMessage();
                                TextStyle bodyStyle = ComposeSupport.typography(composer).bodyStyle;
                                TextSupport.text(message, null, ComposeSupport.colorScheme(composer).onErrorContainerColor, 0L, null, null, null, 0L, null, null, 0L,
                                        0, false, 0, 0, null, bodyStyle, composer, 0, 0, 65530);
                                ComposeHelpers.endBox(composer, false, true, false, false);
                                ComposeSupport.Spacer(composer, SizeKt.height(modifier, largeSpacing));
                                // The retry button uses LoginActionLambda with tag 0 over the
                                // sheet state and login state; the plain login button below uses
                                // tag 1 over the same objects.
                                LoginActionLambda retryAction = new LoginActionLambda(sheetController, loginViewModel, 0);
                                // Button colours take the error colour for the container and the
                                // on-error colour for the content.
                                ButtonSupport.button(retryAction, fillElement, false, null,
                                        ButtonStyle.colors(ComposeSupport.colorScheme(composer).errorColor, ComposeSupport.colorScheme(composer).onErrorColor, composer, 12), null, null,
                                        null, null, LoginSingletons.retryButtonContent, composer, 805306416, 492);
                                ComposeHelpers.endBox(composer, false, true, false, false);
                                ComposeHelpers.endBox(composer, false, true, false, false);
                                ComposeSupport.Spacer(composer, SizeKt.height(modifier, largeSpacing));
                                // These endGroup calls must mirror the start calls made in this
                                // branch; changing the nesting above without adjusting them leaves
                                // the composer's group stack unbalanced.
                                composer.endGroup(false);
                                composer.endGroup(true);
                                composer.endGroup(false);
                                composer.endGroup(false);
                                composer.endGroup(false);
                            } else {
                                // Plain login layout: a 16-high spacer, a full-width button with
                                // 16 horizontal padding, then a largeSpacing spacer.
                                composer.startReplaceableGroup(1061275371);
                                float buttonPadding = 16;
                                ComposeSupport.Spacer(composer, SizeKt.height(modifier, buttonPadding));
                                ButtonSupport.button(new LoginActionLambda(sheetController, loginViewModel, 1),
                                        PaddingKt.padding(fillElement, buttonPadding, 0.0f, 2),
                                        false, null, null, null, null, null, null, LoginSingletons.loginButtonContent, composer, 805306416, 508);
                                ComposeSupport.Spacer(composer, SizeKt.height(modifier, largeSpacing));
                                composer.endGroup(false);
                            }
                            // Ends the form's outer column, then the group opened at the start of
                            // the form branch.
                            ComposeHelpers.endBox(composer, false, true, false, false);
                            composer.endGroup(false);
                        }
                    }
                }
                return unit;
            case 1:
                Composer composer2 = (Composer) composerObject;
                if ((((Number) changedFlags).intValue() & 11) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // The surface uses the large shape, a colour that ColorTokens.colorFor derives
                    // from the scheme with argument 3, and the scheme's content colour.
                    Object surfaceShape = ShapeSet.INSTANCE.large;
                    CompositionLocal<AppColorScheme> colorsKey = ColorTokens.LOCAL_SCHEME;
                    long surfaceColor = ColorTokens.colorFor((AppColorScheme) composer2.consume(colorsKey), 3);
                    long contentColor = ((AppColorScheme) composer2.consume(colorsKey)).contentColor;
                    Lambda<Object> loginClick = (Lambda<Object>) onLoginClick;
                    ModalBottomSheetState sheetController = (ModalBottomSheetState) sheetState;
                    LoginState loginViewModel = (LoginState) viewModel;
                    ApiResult userResult = (ApiResult) userState;
                    Function0<Object> actionCallback = (Function0<Object>) onAction;
                    LottieAnimationState animationHolder = (LottieAnimationState) controller;
                    // Content is a composable lambda keyed -623550188 around a new variant-0
                    // instance built from this instance's fields, so the surface shows exactly the
                    // variant-0 login area.
                    Surfaces.surface(null, surfaceShape, surfaceColor, contentColor, 0.0f, 0.0f, null,
                            ComposableLambdas.composableLambda(composer2, -623550188, new LoginScreenContent(userResult, (Function0<Object>) loginClick, actionCallback, animationHolder, sheetController, loginViewModel, 0)), composer2, 12582912, 113);
                }
                return unit;
            default:
                Composer composer3 = (Composer) composerObject;
                // This branch masks the flags with 3 rather than 11: flags 2 or 6 both give 2 and
                // allow skipping, while 3 forces recomposition.
                if ((((Number) changedFlags).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    // The bar height is BarMetrics.HEIGHT converted by toPx of the object read
                    // from LOCAL_DENSITY; adding it to zero adds no offset.
                    float barHeight = 0.0f + ((DrawingScope) composer3.consume(UiLocals.LOCAL_DENSITY)).toPx(BarMetrics.HEIGHT);
                    BarScrollState scrollState = (BarScrollState) userState;
                    // IndexedLambda with tag 13 wraps the scroll state, and LayoutElement turns it
                    // into the bar's modifier.
                    IndexedLambda heightLambda = new IndexedLambda(13, scrollState);
                    Modifier barModifier = new LayoutElement(heightLambda);
                    BarColors colors = (BarColors) onLoginClick;
                    long containerColor = colors.containerColor;
                    Object top = Arrangements.top;
                    Object start = Arrangements.start;
                    ComposableLambdaImpl actions = (ComposableLambdaImpl) viewModel;
                    ComposableLambdaImpl navigationIcon = (ComposableLambdaImpl) onAction;
                    // Each argument is a field cast back to the type the second constructor
                    // stored, plus the container, navigation icon and title colours from
                    // BarColors.
                    AppBarLayouts.layout(barModifier, barHeight, containerColor, colors.navigationIconColor, colors.titleColor, navigationIcon, (TextStyle) controller, top, start, (Function2<Object, Object, Object>) sheetState,
                            actions, composer3, 113246208, 3126);
                }
                return unit;
        }
    }
}
