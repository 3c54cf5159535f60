package io.actions;

import android.content.Context;
import android.graphics.PointF;

import androidx.compose.foundation.layout.FillElement;

import com.evnovik.typography.fragment.UserPayload;

import java.util.List;

/**
 * One lambda of arity two (composer, changed flags) renders one of three bodies, chosen by
 * variant. The fields are typed Object because their meaning depends on the variant. invoke casts
 * each field back to the type its branch expects, so a field built for one variant must never be
 * read by another.
 */
public final class LoginScreenContent extends AbstractLambda implements SuspendFunction2 {
    // 0: login content, 1: surface wrapping the login content, 2: app bar layout
    public final int variant;
    public final Object userState;
    public final Object onLoginClick;
    public final BaseCallback onAction;
    public final Object controller;
    public final Object sheetState;
    public final Object viewModel;

    /**
     * Builds variant 0 (login content) or 1 (surface around it). Passing any other number here
     * would route the call into the app bar branch, which would then fail on its casts.
     */
    public LoginScreenContent(ListItem userState, Callback onLoginClick, Callback onAction, AnimationHolder controller, SheetController sheetState, LoginViewModel viewModel, int variant) {
        super(2);
        this.variant = variant;
        this.userState = userState;
        // The cast is needed because invoke casts this field back to AbstractLambda in variants 0
        // and 1. A Callback of any other class fails here with ClassCastException instead of later
        // during composition.
        this.onLoginClick = (AbstractLambda) onLoginClick;
        this.onAction = onAction;
        this.controller = controller;
        this.sheetState = sheetState;
        this.viewModel = viewModel;
    }

    /**
     * App bar constructor. The fields are reused for other roles: userState holds the scroll
     * state, onLoginClick the bar colors, onAction the navigation icon, controller the title
     * style, sheetState the title content, and viewModel the actions.
     */
    public LoginScreenContent(BarScrollState userState, BarColors onLoginClick, ComposableBlock onAction, TextAppearance controller, SuspendFunction2 sheetState, ComposableBlock viewModel) {
        super(2);
        // Fixed at 2, but the default branch of invoke takes any value other than 0 and 1.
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
        Unit unit = Unit.INSTANCE;
        final Object sheetState = this.sheetState;
        final Object controller = this.controller;
        BaseCallback onAction = this.onAction;
        final Object viewModel = this.viewModel;
        final Object onLoginClick = this.onLoginClick;
        final Object userState = this.userState;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerObject;
                // If the changed flags report no parameter change and the composer allows
                // skipping, the whole body is skipped. Everything below runs only on first
                // composition or when something changed.
                if ((((Number) changedFlags).intValue() & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    final ListItem listItem = (ListItem) userState;
                    boolean isFooter = listItem instanceof ItemFooter;
                    EmptyModifier modifier = EmptyModifier.INSTANCE;
                    // Only a footer that is loading gets the spinner. A footer that is not loading
                    // is not an ItemsHolder either, so it falls through to the login form branch.
                    if (isFooter && ((ItemFooter) listItem).loading) {
                        // Each branch opens its own replaceable group with a distinct key, so
                        // switching branches replaces content instead of reusing slots. Every
                        // group opened here must be closed in reverse order, and the trailing end
                        // call closes this one.
                        composer.startReplaceableGroup(-603849347);
                        UiModifier loadingModifier = androidx.compose.foundation.layout.SizeKt.iXT2ys(modifier, 300)
                                .then(androidx.compose.foundation.layout.SizeKt.US2fMa);
                        AlignmentValue centerAlignment = Alignments.center;
                        composer.startReplaceableGroup(733328855);
                        LayoutPolicy boxPolicy = BoxLayouts.rememberBoxPolicy(centerAlignment, false, composer);
                        composer.startReplaceableGroup(-1323940314);
                        int keyHash = composer.compoundKeyHash;
                        LocalValueMap localMap = composer.getCurrentCompositionLocalMap();
                        NodeFactory nodeFactory = UiNodeSetters.constructor;
                        ComposableBlock content = LayoutHelpers.materializerOf(loadingModifier);
                        composer.startReusableNode();
                        // On first insertion the node is created. On recomposition the node
                        // already in the slot table is reused.
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        ComposeSupport.setNodeValue(composer, UiNodeSetters.setMeasurePolicy, boxPolicy);
                        ComposeSupport.setNodeValue(composer, UiNodeSetters.setLocalMap, localMap);
                        NodeSetter setKeyHash = UiNodeSetters.setCompositeKeyHash;
                        // The key hash is written only on insertion or when the stored value
                        // differs, which skips a redundant node update on unchanged
                        // recompositions.
                        if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), keyHash)) {
                            ComposeGroups.updateKeyHash(keyHash, composer, keyHash, setKeyHash);
                        }
                        ComposeGroups.startContent(0, content, new SkippableUpdate(composer), composer, 2058660585);
                        ProgressIndicators.circularProgress(null, 0L, 0.0f, 0L, 0, composer, 0, 31);
                        ComposeGroups.endContent(composer, false, true, false, false);
                        composer.end(false);
                    } else {
                        boolean isItemsHolder = listItem instanceof ItemsHolder;
                        HorizontalAlignment centerHorizontally = Alignments.centerHorizontally;
                        Alignments empty = ComposerMarkers.EMPTY;
                        Callback actionCallback = (Callback) onAction;
                        if (isItemsHolder) {
                            composer.startReplaceableGroup(-603849021);
                            UiModifier heightModifier = androidx.compose.foundation.layout.SizeKt.iXT2ys(modifier, 300);
                            FillElement fillElement = androidx.compose.foundation.layout.SizeKt.US2fMa;
                            UiModifier columnModifier = heightModifier.then(fillElement);
                            VerticalArrangement top = Arrangements.top;
                            composer.startReplaceableGroup(-483455358);
                            LayoutPolicy columnPolicy = ColumnLayouts.columnPolicy(top, centerHorizontally, composer);
                            composer.startReplaceableGroup(-1323940314);
                            int keyHash = composer.compoundKeyHash;
                            LocalValueMap localMap = composer.getCurrentCompositionLocalMap();
                            NodeFactory nodeFactory = UiNodeSetters.constructor;
                            ComposableBlock content = LayoutHelpers.materializerOf(columnModifier);
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(nodeFactory);
                            } else {
                                composer.useNode();
                            }
                            ComposeSupport.setNodeValue(composer, UiNodeSetters.setMeasurePolicy, columnPolicy);
                            ComposeSupport.setNodeValue(composer, UiNodeSetters.setLocalMap, localMap);
                            NodeSetter setKeyHash = UiNodeSetters.setCompositeKeyHash;
                            if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), keyHash)) {
                                ComposeGroups.updateKeyHash(keyHash, composer, keyHash, setKeyHash);
                            }
                            ComposeGroups.startContent(0, content, new SkippableUpdate(composer), composer, 2058660585);
                            // This group is opened and closed whether or not a picture exists.
                            // That keeps the slot layout the same in both cases, so the null check
                            // can flip without corrupting later slots.
                            composer.startReplaceableGroup(1061268633);
                            ItemsHolder itemsHolder = (ItemsHolder) listItem;
                            // A null picture skips the image entirely. The greeting text and the
                            // button still render.
                            String profilePicture = ((UserPayload) itemsHolder.data).getProfilePicture();
                            Object payload = itemsHolder.data;
                            if (profilePicture != null) {
                                Context context = (Context) composer.consume(AndroidLocals.LOCAL_CONTEXT);
                                ImageRequestBuilder requestBuilder = new ImageRequestBuilder(context);
                                requestBuilder.data = ((UserPayload) payload).getProfilePicture();
                                requestBuilder.prepare();
                                ImageRequest imageRequest = requestBuilder.build();
                                // A name of "Ann" gives "Ann's profile picture". A null name
                                // yields "null's profile picture" through Java string
                                // concatenation.
                                String description = ((UserPayload) payload).getName() + "'s profile picture";
                                ContentScaleMode scale = ContentScales.crop;
                                UiModifier imageModifier = androidx.compose.foundation.layout.SizeKt.mZgQQJ(androidx.compose.foundation.layout.PaddingKt.pGA6Yp(modifier,
                                        0.0f, 0.0f, 0.0f, Spacing.medium.dp, 7), 62);
                                // The same shape is used for the clip and the border, so the
                                // border follows the clipped outline of the image.
                                float cornerSize = 99;
                                RemoteImages.asyncImage(imageRequest, description,
                                        Borders.border(DrawModifiers.clip(imageModifier, Shapes.rounded(cornerSize)), 2,
                                        ((ColorPalette) composer.consume(MaterialColors.LOCAL_COLORS)).primary, Shapes.rounded(cornerSize)), null, null, null, scale,
                                        0.0f, null, 0, composer, 1572872);
                            }
                            composer.end(false);
                            // Like the description, a null name renders as "Logged in as null".
                            String loggedInText = "Logged in as " + ((UserPayload) payload).getName();
                            TextAppearance headlineStyle = ((TypeScale) composer.consume(TypeScaleLocals.LOCAL_TYPE_SCALE)).headlineStyle;
                            Texts.text(loggedInText, null, 0L, 0L, null, null, null, 0L, null, new TextAlignment(3), 0L, 0, false, 0, 0,
                                    null, headlineStyle, composer, 0, 0, 65022);
                            Spacers.spacer(composer, androidx.compose.foundation.layout.SizeKt.iXT2ys(modifier, Spacing.medium.dp));
                            composer.startReplaceableGroup(-1014935003);
                            AbstractLambda loginClick = (AbstractLambda) onLoginClick;
                            // The non-short-circuit | makes both changed() calls always run. Each
                            // call records its argument in the slot table, and skipping one would
                            // shift the slots it reads on the next pass.
                            boolean clickChanged = composer.changed(loginClick) | composer.changed(actionCallback);
                            Object rememberedClick = composer.rememberedValue();
                            // The chained callback is rebuilt only when either callback changes or
                            // the slot is still empty. Otherwise the same instance is reused, so
                            // the button sees a stable click handler.
                            if (clickChanged || rememberedClick == empty) {
                                rememberedClick = new ChainedCallback((Callback) loginClick, actionCallback);
                                composer.updateRememberedValue(rememberedClick);
                            }
                            Callback onButtonClick = (Callback) rememberedClick;
                            composer.end(false);
                            Buttons.button(onButtonClick,
                                    androidx.compose.foundation.layout.PaddingKt.Nvoxor(modifier, Spacing.large.dp)
                                    .then(fillElement), false, null, null, null, null, null, null, LoginSingletons.successButtonContent, composer,
                                    805306368, 508);
                            ComposeGroups.endContent(composer, false, true, false, false);
                            composer.end(false);
                        } else {
                            // Login form: covers errors, footers that are not loading, and any
                            // other item type.
                            composer.startReplaceableGroup(-603846925);
                            VerticalArrangement top = Arrangements.top;
                            composer.startReplaceableGroup(-483455358);
                            HorizontalAlignment start = Alignments.start;
                            LayoutPolicy columnPolicy = ColumnLayouts.columnPolicy(top, start, composer);
                            composer.startReplaceableGroup(-1323940314);
                            int columnKeyHash = composer.compoundKeyHash;
                            LocalValueMap columnLocalMap = composer.getCurrentCompositionLocalMap();
                            NodeFactory nodeFactory = UiNodeSetters.constructor;
                            ComposableBlock columnContent = LayoutHelpers.materializerOf(modifier);
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(nodeFactory);
                            } else {
                                composer.useNode();
                            }
                            NodeSetter setMeasurePolicy = UiNodeSetters.setMeasurePolicy;
                            ComposeSupport.setNodeValue(composer, setMeasurePolicy, columnPolicy);
                            LocalMapSetter setLocalMap = UiNodeSetters.setLocalMap;
                            ComposeSupport.setNodeValue(composer, setLocalMap, columnLocalMap);
                            NodeSetter setKeyHash = UiNodeSetters.setCompositeKeyHash;
                            if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), columnKeyHash)) {
                                ComposeGroups.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash);
                            }
                            ComposeGroups.startContent(0, columnContent, new SkippableUpdate(composer), composer, 2058660585);
                            // The box stacks the animation with an icon button pinned by the
                            // corner alignment. The box's content must close before the title so
                            // that the title lands in the outer column.
                            composer.startReplaceableGroup(733328855);
                            LayoutPolicy boxPolicy = BoxLayouts.rememberBoxPolicy(Alignments.topStart, false, composer);
                            composer.startReplaceableGroup(-1323940314);
                            int boxKeyHash = composer.compoundKeyHash;
                            LocalValueMap boxLocalMap = composer.getCurrentCompositionLocalMap();
                            ComposableBlock boxContent = LayoutHelpers.materializerOf(modifier);
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(nodeFactory);
                            } else {
                                composer.useNode();
                            }
                            ComposeSupport.setNodeValue(composer, setMeasurePolicy, boxPolicy);
                            ComposeSupport.setNodeValue(composer, setLocalMap, boxLocalMap);
                            if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), boxKeyHash)) {
                                ComposeGroups.updateKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash);
                            }
                            ComposeGroups.startContent(0, boxContent, new SkippableUpdate(composer), composer, 2058660585);
                            androidx.compose.foundation.layout.BoxScopeInstance boxScope = androidx.compose.foundation.layout.BoxScopeInstance.INSTANCE;
                            FillElement fillElement = androidx.compose.foundation.layout.SizeKt.US2fMa;
                            UiModifier animationModifier = androidx.compose.foundation.layout.SizeKt.iXT2ys(fillElement, 120);
                            AnimationHolder animationHolder = (AnimationHolder) controller;
                            AnimationComposition composition = animationHolder.getComposition();
                            PointF origin = AnimationDefaults.ORIGIN;
                            long primaryColor = ComposeSupport.colorScheme(composer).primaryColor;
                            // The "**" key path lets the single tint property apply to every part
                            // of the animation that the path matches, using the theme's primary
                            // color.
                            KeyPathSpec keyPath = new KeyPathSpec("**");
                            ColorValue tint = new ColorValue(primaryColor);
                            List properties = Lists.listOf(new DynamicProperty(keyPath, tint));
                            DynamicProperties dynamicProperties = new DynamicProperties(properties);
                            composer.startReplaceableGroup(-1014934239);
                            // This compares the holder by instance, so only a different holder
                            // object rebuilds the remembered lambda.
                            boolean controllerChanged = composer.changedInstance(animationHolder);
                            Object rememberedProgress = composer.rememberedValue();
                            if (controllerChanged || rememberedProgress == empty) {
                                rememberedProgress = new ControllerLambda(animationHolder, 1);
                                composer.updateRememberedValue(rememberedProgress);
                            }
                            Callback progressCallback = (Callback) rememberedProgress;
                            composer.end(false);
                            AnimationViews.animation(composition, progressCallback, animationModifier, false, false, false, false, null, false,
                                    dynamicProperties, null, null, false, false, null, null, false, composer, 1073742216, 0, 130552);
                            // align is a box-scope modifier, so the icon button must stay inside
                            // the box content opened above.
                            UiModifier iconModifier = boxScope.align(modifier, Alignments.cornerAlignment);
                            composer.startReplaceableGroup(-1014933460);
                            boolean actionChanged = composer.changed(actionCallback);
                            Object rememberedIconClick = composer.rememberedValue();
                            if (actionChanged || rememberedIconClick == empty) {
                                rememberedIconClick = new CallbackLambda(actionCallback, 8);
                                composer.updateRememberedValue(rememberedIconClick);
                            }
                            Callback onIconClick = (Callback) rememberedIconClick;
                            composer.end(false);
                            IconButtons.iconButton(onIconClick, iconModifier, false, null, null, LoginSingletons.iconButtonContent, composer, 196608, 28);
                            // Closes the box. Everything after this belongs to the outer column.
                            ComposeGroups.endContent(composer, false, true, false, false);
                            float largeSpacing = Spacing.large.dp;
                            UiModifier titleModifier = androidx.compose.foundation.layout.PaddingKt.hlKFOi(modifier, largeSpacing, 0.0f, 2)
                                    .then(fillElement);
                            TextAppearance titleStyle = ComposeSupport.typography(composer).headlineStyle;
                            Texts.text("Login", titleModifier, 0L, 0L, null, null, null, 0L, null, new TextAlignment(3), 0L, 0, false,
                                    0, 0, null, titleStyle, composer, 6, 0, 65020);
                            Spacers.spacer(composer, androidx.compose.foundation.layout.SizeKt.iXT2ys(modifier, largeSpacing));
                            // Only an ItemError shows the error card. All other items get the
                            // plain login button.
                            boolean isError = listItem instanceof ItemError;
                            SheetController sheetController = (SheetController) sheetState;
                            LoginViewModel loginViewModel = (LoginViewModel) viewModel;
                            if (isError) {
                                composer.startReplaceableGroup(1061272363);
                                composer.startReplaceableGroup(-483455358);
                                CenteredArrangement center = Arrangements.center;
                                LayoutPolicy errorColumnPolicy = ColumnLayouts.columnPolicy(center, start, composer);
                                composer.startReplaceableGroup(-1323940314);
                                int errorKeyHash = composer.compoundKeyHash;
                                LocalValueMap errorLocalMap = composer.getCurrentCompositionLocalMap();
                                ComposableBlock errorContent = LayoutHelpers.materializerOf(modifier);
                                composer.startReusableNode();
                                if (composer.inserting) {
                                    composer.createNode(nodeFactory);
                                } else {
                                    composer.useNode();
                                }
                                ComposeSupport.setNodeValue(composer, setMeasurePolicy, errorColumnPolicy);
                                ComposeSupport.setNodeValue(composer, setLocalMap, errorLocalMap);
                                if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), errorKeyHash)) {
                                    ComposeGroups.updateKeyHash(errorKeyHash, composer, errorKeyHash, setKeyHash);
                                }
                                ComposeGroups.startContent(0, errorContent, new SkippableUpdate(composer), composer, 2058660585);
                                UiModifier paddedModifier = androidx.compose.foundation.layout.PaddingKt.hlKFOi(fillElement, largeSpacing, 0.0f, 2);
                                // The border uses the error color at 10% opacity (alpha 0.1).
                                long borderColor = ColorValue.copyWithAlpha(ComposeSupport.colorScheme(composer).errorColor, 0.1f);
                                ShapeSet shapes = ShapeThemes.SHAPES;
                                // Order matters here. The border and clip come before the
                                // background, so the rectangular background is cut to the medium
                                // shape. The padding comes last, so the insets sit inside the
                                // filled card.
                                UiModifier cardModifier = androidx.compose.foundation.layout.PaddingKt.u1tBRq(androidx.compose.foundation.BackgroundKt.ucbg53(DrawModifiers.clip(Borders.border(paddedModifier,
                                        1, borderColor, shapes.medium), shapes.medium), ComposeSupport.colorScheme(composer).errorContainerColor, DrawModifiers.RECTANGLE_SHAPE),
                                        new Insets(largeSpacing, largeSpacing, largeSpacing, largeSpacing));
                                composer.startReplaceableGroup(693286680);
                                HorizontalArrangement startArrangement = Arrangements.start;
                                VerticalAlignment topAlignment = Alignments.top;
                                LayoutPolicy cardRowPolicy = RowLayouts.rowPolicy(startArrangement, topAlignment, composer);
                                composer.startReplaceableGroup(-1323940314);
                                int cardKeyHash = composer.compoundKeyHash;
                                LocalValueMap cardLocalMap = composer.getCurrentCompositionLocalMap();
                                ComposableBlock cardContent = LayoutHelpers.materializerOf(cardModifier);
                                composer.startReusableNode();
                                if (composer.inserting) {
                                    composer.createNode(nodeFactory);
                                } else {
                                    composer.useNode();
                                }
                                ComposeSupport.setNodeValue(composer, setMeasurePolicy, cardRowPolicy);
                                ComposeSupport.setNodeValue(composer, setLocalMap, cardLocalMap);
                                if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), cardKeyHash)) {
                                    ComposeGroups.updateKeyHash(cardKeyHash, composer, cardKeyHash, setKeyHash);
                                }
                                ComposeGroups.startContent(0, cardContent, new SkippableUpdate(composer), composer, 2058660585);
                                composer.startReplaceableGroup(-483455358);
                                LayoutPolicy messageColumnPolicy = ColumnLayouts.columnPolicy(center, centerHorizontally, composer);
                                composer.startReplaceableGroup(-1323940314);
                                int messageColumnKeyHash = composer.compoundKeyHash;
                                LocalValueMap messageColumnLocalMap = composer.getCurrentCompositionLocalMap();
                                ComposableBlock messageColumnContent = LayoutHelpers.materializerOf(modifier);
                                composer.startReusableNode();
                                if (composer.inserting) {
                                    composer.createNode(nodeFactory);
                                } else {
                                    composer.useNode();
                                }
                                ComposeSupport.setNodeValue(composer, setMeasurePolicy, messageColumnPolicy);
                                ComposeSupport.setNodeValue(composer, setLocalMap, messageColumnLocalMap);
                                if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), messageColumnKeyHash)) {
                                    ComposeGroups.updateKeyHash(messageColumnKeyHash, composer, messageColumnKeyHash, setKeyHash);
                                }
                                ComposeGroups.startContent(0, messageColumnContent, new SkippableUpdate(composer), composer, 2058660585);
                                composer.startReplaceableGroup(693286680);
                                LayoutPolicy messageRowPolicy = RowLayouts.rowPolicy(startArrangement, topAlignment, composer);
                                composer.startReplaceableGroup(-1323940314);
                                int messageRowKeyHash = composer.compoundKeyHash;
                                LocalValueMap messageRowLocalMap = composer.getCurrentCompositionLocalMap();
                                ComposableBlock messageRowContent = LayoutHelpers.materializerOf(modifier);
                                composer.startReusableNode();
                                if (composer.inserting) {
                                    composer.createNode(nodeFactory);
                                } else {
                                    composer.useNode();
                                }
                                ComposeSupport.setNodeValue(composer, setMeasurePolicy, messageRowPolicy);
                                ComposeSupport.setNodeValue(composer, setLocalMap, messageRowLocalMap);
                                if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), messageRowKeyHash)) {
                                    ComposeGroups.updateKeyHash(messageRowKeyHash, composer, messageRowKeyHash, setKeyHash);
                                }
                                ComposeGroups.startContent(0, messageRowContent, new SkippableUpdate(composer), composer, 2058660585);
                                UiModifier iconSize = androidx.compose.foundation.layout.SizeKt.mZgQQJ(modifier, 24);
                                Icons.icon(IconVectors.errorIcon(), "Error", iconSize, ComposeSupport.colorScheme(composer).errorColor, composer, 432, 0);
                                Spacers.spacer(composer,
                                        androidx.compose.foundation.layout.SizeKt.AyeomO(modifier, Spacing.medium.dp));
                                String message = ((ItemError) listItem).message;
                                TextAppearance bodyStyle = ComposeSupport.typography(composer).bodyStyle;
                                Texts.text(message, null, ComposeSupport.colorScheme(composer).onErrorContainerColor, 0L, null, null, null, 0L, null, null, 0L,
                                        0, false, 0, 0, null, bodyStyle, composer, 0, 0, 65530);
                                // Closes the icon and message row. The button that follows sits in
                                // the message column below it.
                                ComposeGroups.endContent(composer, false, true, false, false);
                                Spacers.spacer(composer, androidx.compose.foundation.layout.SizeKt.iXT2ys(modifier, largeSpacing));
                                // The retry button passes 0 to LoginActionLambda, while the normal
                                // login button passes 1. The sheet controller and view model are
                                // shared by both.
                                LoginActionLambda retryAction = new LoginActionLambda(sheetController, loginViewModel, 0);
                                Insets contentPadding = ButtonStyles.CONTENT_PADDING;
                                Buttons.button(retryAction, fillElement, false, null,
                                        ButtonStyles.colors(ComposeSupport.colorScheme(composer).errorColor, ComposeSupport.colorScheme(composer).onErrorColor, composer, 12), null, null,
                                        null, null, LoginSingletons.retryButtonContent, composer, 805306416, 492);
                                // The first call closes the message column and the second closes
                                // the card row.
                                ComposeGroups.endContent(composer, false, true, false, false);
                                ComposeGroups.endContent(composer, false, true, false, false);
                                Spacers.spacer(composer, androidx.compose.foundation.layout.SizeKt.iXT2ys(modifier, largeSpacing));
                                // These four calls close the error column itself, which was opened
                                // without a matching endContent. The last call closes the error
                                // branch group. The count and order must match the opening calls,
                                // or the composer's group stack goes out of step.
                                composer.end(false);
                                composer.end(true);
                                composer.end(false);
                                composer.end(false);
                                composer.end(false);
                            } else {
                                composer.startReplaceableGroup(1061275371);
                                // The value 16 serves as both the spacer height above the button
                                // and the button's horizontal padding.
                                float buttonPadding = 16;
                                Spacers.spacer(composer, androidx.compose.foundation.layout.SizeKt.iXT2ys(modifier, buttonPadding));
                                Buttons.button(new LoginActionLambda(sheetController, loginViewModel, 1),
                                        androidx.compose.foundation.layout.PaddingKt.hlKFOi(fillElement, buttonPadding, 0.0f, 2),
                                        false, null, null, null, null, null, null, LoginSingletons.loginButtonContent, composer, 805306416, 508);
                                Spacers.spacer(composer, androidx.compose.foundation.layout.SizeKt.iXT2ys(modifier, largeSpacing));
                                composer.end(false);
                            }
                            ComposeGroups.endContent(composer, false, true, false, false);
                            composer.end(false);
                        }
                    }
                }
                return unit;
            // Variant 1 wraps a variant-0 instance in a large-shape surface. Remembering it under
            // a fixed key lets the composer keep the same content lambda across recompositions.
            case 1:
                Composer composer2 = (Composer) composerObject;
                if ((((Number) changedFlags).intValue() & 11) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    CornerShape surfaceShape = ShapeThemes.SHAPES.large;
                    LocalKey colorsKey = MaterialColors.LOCAL_COLORS;
                    // The surface and content colors are read from the same colors local, so both
                    // follow the current theme.
                    long surfaceColor = MaterialColors.resolveColor((ColorPalette) composer2.consume(colorsKey), 3);
                    long contentColor = ((ColorPalette) composer2.consume(colorsKey)).contentColor;
                    AbstractLambda loginClick = (AbstractLambda) onLoginClick;
                    SheetController sheetController = (SheetController) sheetState;
                    LoginViewModel loginViewModel = (LoginViewModel) viewModel;
                    ListItem listItem = (ListItem) userState;
                    Callback actionCallback = (Callback) onAction;
                    AnimationHolder animationHolder = (AnimationHolder) controller;
                    // The content is rebuilt from this instance's fields with variant 0, so the
                    // surface and the inner content always share the same state objects.
                    Surfaces.surface(null, surfaceShape, surfaceColor, contentColor, 0.0f, 0.0f, null,
                            ComposableLambdas.remember(composer2, -623550188, new LoginScreenContent(listItem, (Callback) loginClick, actionCallback, animationHolder, sheetController, loginViewModel, 0)), composer2, 12582912, 113);
                }
                return unit;
            default:
                Composer composer3 = (Composer) composerObject;
                // This branch tests the changed flags with mask 3, not 11 as the other variants
                // do.
                if ((((Number) changedFlags).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    // The bar height is converted to pixels with the current density, so it
                    // changes with screen density.
                    float f = 0.0f + ((DensityScale) composer3.consume(UiLocals.LOCAL_DENSITY)).toPx(BarMetrics.HEIGHT);
                    InsetSpec insets = InsetDefaults.DEFAULT;
                    BarScrollState scrollState = (BarScrollState) userState;
                    IndexedLambda heightLambda = new IndexedLambda(13, scrollState);
                    UiModifier barModifier = DrawModifiers.withElement(new LayoutElement(heightLambda));
                    BarColors colors = (BarColors) onLoginClick;
                    long containerColor = colors.containerColor;
                    VerticalArrangement top = Arrangements.top;
                    HorizontalArrangement start = Arrangements.start;
                    ComposableBlock actions = (ComposableBlock) viewModel;
                    ComposableBlock navigationIcon = (ComposableBlock) onAction;
                    // The fields are passed in the roles assigned by the app bar constructor, so
                    // these casts depend on that constructor being the only source of variant 2.
                    AppBarLayouts.layout(barModifier, f, containerColor, colors.navigationIconColor, colors.titleColor, navigationIcon, (TextAppearance) controller, top, start, (SuspendFunction2) sheetState,
                            actions, composer3, 113246208, 3126);
                }
                return unit;
        }
    }
}
