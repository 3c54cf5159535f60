/*
 * Packs many unrelated one-argument callbacks into one Function1, where the kind given at
 * construction picks which body invoke runs. Each body casts the argument and the two stored
 * objects, receiver and capture, to the types that body expects, so pairing a kind with the wrong
 * objects fails with ClassCastException only when invoke runs. The bodies cover accessibility
 * semantics, navigation options, touch forwarding, billing and purchase state, a features grid,
 * ring drawing, shutdown and channel cleanup, scroll dispatch, placement, asset updates, result
 * caching and insets listeners. Kinds 12 and 16 and the default branch return a value for the
 * caller, and every other kind returns Unit.
 */
package io.actions;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.graphics.Color;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evnovik.typography.R;
import com.evnovik.typography.billing.BillingClientLifecycle;
import com.evnovik.typography.models.MetaImageAsset;
import com.evnovik.typography.ui.proPurchase.ProPurchaseActivity;
import com.evnovik.typography.ui.proPurchase.ProPurchaseVm;

import kotlin.ExceptionsKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.SequencesKt;
import io.actions.navigation.NavLambdas;
import io.actions.navigation.NavigationController;
import androidx.compose.foundation.lazy.LazyGridScope;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import com.evnovik.typography.api.utils.ApiResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.CancellationException;

/**
 * A Lambda of arity 1 whose behaviour depends entirely on kind. The dispatcher keeps no mutable
 * state of its own, so every change lands on the receiver, the capture or the argument.
 */
public final class ActionDispatcher extends Lambda<Object> implements kotlin.jvm.functions.Function1<Object, Object> {
    /**
     * Selects the branch in invoke. Values 0 to 18 have their own cases, and any other value,
     * negative ones included, runs the default insets branch.
     */
    public final int kind;

    /**
     * Its meaning depends on kind: for example a description string, a navigation destination, a
     * billing lifecycle, a view root or a lock-holding cache.
     */
    public final Object receiver;
    /**
     * This is the second per-kind object, and some kinds allow it to be null. Kind 9 treats null
     * as "no exception", and kind 10 skips the list when it is null.
     */
    public final Object capture;

    /**
     * The arity of 1 passed to super matches the single argument that invoke takes.
     */
    public ActionDispatcher(int kind, Object receiver, Object capture) {
        super(1);
        this.kind = kind;
        this.receiver = receiver;
        this.capture = capture;
    }

    // Each kind selects one of the merged lambda bodies.
    @Override
    public final Object invoke(Object obj) {
        // The case order here does not matter, since case 5 sits after 13 and only the kind value
        // is compared.
        switch (this.kind) {
            case 0: {
                PropertyReceiver semantics = (PropertyReceiver) obj;
                // Sets the node's content description from the receiver string, then binds the
                // back-pressed key to an action that wraps the captured target.
                NodeProperties.setDescription(semantics, (String) this.receiver);
                ClickTarget target = (ClickTarget) this.capture;
                unnamed.ActionLambdas action = new unnamed.ActionLambdas(29, target);
                // The label passed to LabeledAction is null, so only the action is supplied.
                semantics.set(ActionKeys.BACKPRESSED, new LabeledAction(null, action));
                return Unit.INSTANCE;
            }
            case 1: {
                NavOptionsScope navOptions = (NavOptionsScope) obj;
                AnimOptions anim = navOptions.anim;
                // Sets both the enter and exit animation values to 0 before any popUpTo decision
                // is made.
                anim.enter = 0;
                anim.exit = 0;
                NavDestination destination = (NavDestination) this.receiver;
                // Only a NavGraph destination can change popUpTo; any other destination just
                // leaves the animation values set above.
                if (destination instanceof NavGraph) {
                    // Each candidate is checked against the parent of the top back-stack
                    // destination. The loop stops without setting popUpTo as soon as Intrinsics.areEqual
                    // accepts a pair.
                    Iterator iterator = SequencesKt.generateSequence(destination, NavLambdas.PARENT).iterator();
                    NavDestination candidate;
                    NavDestination current;
                    do {
                        boolean hasNext = iterator.hasNext();
                        NavigationController controller = (NavigationController) this.capture;
                        // When no destination in the parent chain matches, the options pop up to
                        // the start destination, inclusive.
                        if (!hasNext) {
                            NavGraph graph = controller.getGraph();
                            // The chain starts at the graph's start node and follows
                            // NavLambdas.START_DESTINATION. If findNode returns null,
                            // generateSequence yields an empty sequence, and the exception below
                            // is thrown.
                            Iterator starts = SequencesKt.generateSequence(graph.findNode(graph.startId, true), NavLambdas.START_DESTINATION).iterator();
                            if (!starts.hasNext()) {
                                throw new NoSuchElementException("Sequence is empty.");
                            }
                            // Walks to the final element, the innermost start destination in the
                            // chain, and uses its id for popUpToId.
                            Object last = starts.next();
                            while (starts.hasNext()) {
                                last = starts.next();
                            }
                            navOptions.popUpToId = ((NavDestination) last).id;
                            navOptions.inclusive = true;
                            break;
                        }
                        candidate = (NavDestination) iterator.next();
                        // The back stack is read again on every iteration. An empty stack gives a
                        // null current, so the loop compares the candidate with null.
                        BackStackEntry entry = (BackStackEntry) controller.backStack.lastOrNull();
                        if (entry != null) {
                            current = entry.destination;
                        } else {
                            current = null;
                        }
                    } while (!Intrinsics.areEqual(candidate, current != null ? current.parent : null));
                }
                return Unit.INSTANCE;
            }
            case 2: {
                PropertyReceiver semantics = (PropertyReceiver) obj;
                NodeProperties.setDescription(semantics, (String) this.receiver);
                // Works like kind 0, except that the back-pressed action is an EditorActions bound
                // to the captured editor screen.
                EditorScreen editorFragment = (EditorScreen) this.capture;
                EditorActions action = new EditorActions(editorFragment, 9);

                semantics.set(ActionKeys.BACKPRESSED, new LabeledAction(null, action));
                return Unit.INSTANCE;
            }
            case 3: {
                MotionEvent event = (MotionEvent) obj;
                int actionMasked = event.getActionMasked();
                TouchInteropFilter filter = (TouchInteropFilter) this.capture;
                // In MotionEvent, an actionMasked of 0 is ACTION_DOWN. Only the down event's
                // callback result is recorded: 2 when the callback returns true, 3 otherwise.
                if (actionMasked == 0) {
                    EventCallback callback = filter.onTouchEvent;
                    ((IntHolder) this.receiver).value = !((Boolean) callback.invoke(event)).booleanValue() ? 3 : 2;
                } else {
                    EventCallback callback = filter.onTouchEvent;
                    // For any event other than down, the callback still runs but its Boolean
                    // result is discarded.
                    callback.invoke(event);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                final Boolean resBool = (Boolean) obj;
                Log.i("BillingLifecycle", "BillingClientLifecycle: loading " + resBool);
                // Computed before the branch, so both outcomes report whether the purchase flow
                // currently holds any purchases.
                boolean hasPurchases = !((BillingClientLifecycle) this.receiver).getPurchaseFlow().getValue().isEmpty();
                // A loading flag of TRUE publishes Loading(true). FALSE or null both publish
                // Success(TRUE), which marks loading as finished.
                if (Intrinsics.areEqual(resBool, Boolean.TRUE)) {
                    ProPurchaseVm proPurchaseVm = (ProPurchaseVm) ((kotlin.Lazy) this.capture).getValue();
                    proPurchaseVm.handleEvent(new ProductsState(new ApiResult.Loading(true), hasPurchases));
                } else {
                    ProPurchaseVm proPurchaseVm = (ProPurchaseVm) ((kotlin.Lazy) this.capture).getValue();
                    proPurchaseVm.handleEvent(new ProductsState(new ApiResult.Success(Boolean.TRUE), hasPurchases));
                }
                return Unit.INSTANCE;
            }
            case 6: {
                LazyGridScope grid = (LazyGridScope) obj;

                // Builds the grid in a fixed order: a header item, then one item per feature row,
                // then a footer item. The header and footer share ProSectionContent and differ by
                // their second argument, 0 or 1.
                LazyGridScope.item(grid, GridSpans.HEADER, new ComposableLambdaImpl(-917880159, new ProSectionContent((ProScreenState) this.capture, 0), true), 5);
                Context context = (Context) this.receiver;
                FeatureRow exportRow = new FeatureRow(context.getString(R.string.export_hd_videos));
                FeatureRow templatesRow = new FeatureRow(context.getString(R.string.many_templates));
                FeatureRow noWatermarkRow = new FeatureRow(context.getString(R.string.no_watermark_ads));
                FeatureRow fontsRow = new FeatureRow(context.getString(R.string.fonts_music));
                FeatureRow newTemplatesRow = new FeatureRow(context.getString(R.string.new_templates), context.getString(R.string.weekly));
                // The list holds six rows. The last two carry a second string (weekly and coming
                // soon) alongside their title.
                List listOf = CollectionsKt.listOf(new FeatureRow[]{exportRow, templatesRow, noWatermarkRow, fontsRow, newTemplatesRow, new FeatureRow(context.getString(R.string.web_version), context.getString(R.string.coming_soon))});
                // The item count comes from the list size, so adding a row to listOf adds a grid
                // item with no other change.
                LazyGridScope.items(grid, listOf.size(), new ComposableLambdaImpl(603388040, new FeatureRowsContent(2, listOf), true));
                LazyGridScope.item(grid, GridSpans.FOOTER, new ComposableLambdaImpl(1740889880, new ProSectionContent((ProScreenState) this.capture, 1), true), 5);
                return Unit.INSTANCE;
            }
            case 7: {
                ((TemplateRenderer) this.receiver).render((TemplateViewState) obj, (RenderTarget) this.capture);
                return Unit.INSTANCE;
            }
            case 8: {
                DrawingScope scope = (DrawingScope) obj;
                // The stroke width is converted to pixels once and reused for both circles.
                float strokeWidth = scope.toPx(StrokeDimens.WIDTH);
                ObservedState color = (ObservedState) this.receiver;
                long colorValue = ((Color) color.getValue()).packed;
                float diameter = RingDimens.DIAMETER;
                float half = 2;
                // The outer radius is half the ring diameter minus half the stroke, so the stroke
                // stays inside the diameter. For example, with 30px for half the diameter and a
                // 4px stroke, the circle is drawn at radius 28 and the stroke spans 26 to 30.
                float radius = scope.toPx(diameter / half);
                float halfStroke = strokeWidth / half;
                DrawingScope.drawCircle(scope, colorValue, radius - halfStroke, 0L, new StrokeStyle(strokeWidth, 0.0F, 0, 0, 30), 108);
                ObservedState innerRadius = (ObservedState) this.capture;
                // The filled inner circle is drawn only when the observed inner radius is strictly
                // positive. Its radius is that value in pixels, minus half the stroke width.
                if (Float.compare(((DpValue) innerRadius.getValue()).value, 0) > 0) {
                    DrawingScope.drawCircle(scope, ((Color) color.getValue()).packed, scope.toPx(((DpValue) innerRadius.getValue()).value) - halfStroke,
                            0L, FillStyle.INSTANCE, 108);
                }
                return Unit.INSTANCE;
            }
            case 9: {
                Throwable cause = (Throwable) obj;
                ComposeRunner runner = (ComposeRunner) this.receiver;
                // Both the close cause and the state transition happen under runner.lock, so
                // readers holding the same lock see them together.
                synchronized (runner.lock) {
                    Throwable exception = (Throwable) this.capture;
                    if (exception != null) {
                        if (cause != null) {
                            // A CancellationException cause is dropped, so only a real failure is
                            // attached to the captured exception as a suppressed exception.
                            if (cause instanceof CancellationException) {
                                cause = null;
                            }
                            if (cause != null) {
                                ExceptionsKt.addSuppressed(exception, cause);
                            }
                        }
                    } else {
                        // Without a captured exception, closeCause becomes null, whatever the
                        // cause was.
                        exception = null;
                    }
                    runner.closeCause = exception;
                    // compareAndSet moves the state to ShutDown only if no state has been set yet;
                    // an existing state is left unchanged.
                    runner.state.compareAndSet(null, RunnerState.ShutDown);
                }
                return Unit.INSTANCE;
            }
            case 10: {
                ((ValueSink) this.receiver).accept(obj);
                ValueList collected = (ValueList) this.capture;
                // The value always goes to the sink first, and is copied into the captured list
                // only when that list is non-null.
                if (collected != null) {
                    collected.add(obj);
                }
                return Unit.INSTANCE;
            }
            case 11: {
                ValueSnapshot next = (ValueSnapshot) obj;
                ValueSnapshot previous = (ValueSnapshot) this.capture;
                // Publishes the captured previous snapshot together with the new one, so observers
                // of current get both values at once.
                SnapshotPair pair = new SnapshotPair(previous, next);
                ((SnapshotHolder) this.receiver).current.setValue(pair);
                return Unit.INSTANCE;
            }
            case 12: {
                long offset = ((ElapsedTime) obj).value;
                ScrollDispatcher dispatcher = (ScrollDispatcher) this.receiver;
                // When reversed, the offset is negated before dispatch and the consumed amount is
                // negated back, so the caller sees the result in its own direction. For example,
                // offset 10 dispatches -10, consumed -6 comes back as 6.
                long input = dispatcher.reversed ? ElapsedTime.times(offset, -1.0F) : offset;
                long consumed = dispatcher.dispatch((ScrollTarget) this.capture, input, 2);
                long result = dispatcher.reversed ? ElapsedTime.times(consumed, -1.0F) : consumed;
                return new ElapsedTime(result);
            }
            case 13: {
                Throwable cause = (Throwable) obj;
                ((kotlin.jvm.functions.Function1) this.receiver).invoke(cause);
                // The receiver callback runs first, then the channel is closed with the same cause
                // and the false flag.
                ChannelOwner owner = (ChannelOwner) this.capture;
                ((BufferedQueue) owner.channel).close(cause, false);
                Unit unit;
                Unit delivered;
                // Drain the remaining elements and hand each one to the undelivered-element handler.
                do {
                    Object element = ((BufferedQueue) owner.channel).poll();
                    // A ClosedResult is treated like an empty poll, which ends the loop.
                    if (element instanceof ClosedResult) {
                        element = null;
                    }
                    unit = Unit.INSTANCE;
                    if (element == null) {
                        delivered = null;
                    } else {
                        UndeliveredHandlers.ON_UNDELIVERED.invoke(element, cause);
                        delivered = unit;
                    }
                } while (delivered != null);
                // This is always Unit.INSTANCE, because unit is assigned on every pass of the
                // loop.
                return unit;
            }
            case 5: {
                boolean succeeded = (Boolean) obj;
                kotlin.Lazy viewModel = (kotlin.Lazy) this.capture;
                // On success, the branch logs analytics and then publishes Success(TRUE). On
                // failure it publishes Success(FALSE) with the buying flag set to false.
                if (succeeded) {
                    ProPurchaseActivity activity = (ProPurchaseActivity) this.receiver;
                    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
                    Bundle bundle = new Bundle();
                    bundle.putString("item_id",
                            ((ProPurchaseVm) viewModel.getValue()).selectedSkuFlow().getValue().getSku().getId());
                    analytics.logEvent("purchase", bundle);
                    Bundle eventParams = new Bundle();
                    eventParams.putString("sku",
                            ((ProPurchaseVm) viewModel.getValue()).selectedSkuFlow().getValue().getSku().getId());
                    // The same sku parameters go to AnalyticsLogger and then to the app-events
                    // logger under the name onPurchaseSuccess.
                    AnalyticsLogger.logEvent(activity, "onPurchaseSuccess", eventParams);
                    new com.facebook.appevents.InternalAppEventsLogger(activity, null).logEvent("onPurchaseSuccess", eventParams);
                    FirebaseAnalytics planAnalytics = FirebaseAnalytics.getInstance(activity);
                    String sku = ((ProPurchaseVm) viewModel.getValue()).selectedSkuFlow().getValue().getSku().getId();
                    int hashCode = sku.hashCode();
                    // Each branch compares the sku's hash and then confirms with equals. A sku
                    // matching none of the three plan names logs no plan event.
                    if (hashCode != 1163716521) {
                        if (hashCode != 1359404421) {
                            if (hashCode == 1939033959 && sku.equals("one_month")) {
                                planAnalytics.logEvent("onPS_one_month", null);
                            }
                        } else if (sku.equals("consume_three_months_pro")) {
                            planAnalytics.logEvent("onPS_consume_three_months_pro", null);
                        }
                    } else if (sku.equals("consume_year_pro_no_trial")) {
                        planAnalytics.logEvent("onPS_consume_year_pro_no_trial", null);
                    }
                    ProPurchaseVm proPurchaseVm = (ProPurchaseVm) viewModel.getValue();
                    ProductsState currentState = ((ProPurchaseVm) viewModel.getValue()).purchaseStateFlow().getValue();
                    ApiResult.Success result = new ApiResult.Success(Boolean.TRUE);
                    // Carries the buying flag from the current purchase state over into the new
                    // Success state, instead of resetting it.
                    boolean hasPurchases = currentState.getBuying();
                    proPurchaseVm.handleEvent(new ProductsState(result, hasPurchases));
                } else {
                    ProPurchaseVm proPurchaseVm = (ProPurchaseVm) viewModel.getValue();
                    ApiResult.Success result = new ApiResult.Success(Boolean.FALSE);
                    proPurchaseVm.handleEvent(new ProductsState(result, false));
                }
                return Unit.INSTANCE;
            }
            case 14: {
                PlacementHelper placement = (PlacementHelper) obj;
                Function0<Object> layerBlock = ((LayerModifierNode) this.capture).layerBlock;
                // Places the receiver item at offset 0,0 using the captured node's layer block.
                // The block is read on each call, so a replaced block takes effect on the next
                // placement.
                PlacementHelper.placeWithLayer(placement, (PlacedItem) this.receiver, 0, 0, layerBlock, 4);
                return Unit.INSTANCE;
            }
            case 15: {
                String path = (String) obj;
                TileEditor editor = (TileEditor) this.receiver;
                // Every picker whose asset id equals the captured asset's id is updated, so
                // duplicates are all updated. When nothing matches, the branch does nothing.
                for (ImageAssetPicker picker : (ArrayList<ImageAssetPicker>) editor.imageAssets) {
                    if (Intrinsics.areEqual(picker.metaImageAsset.getAssetId(), ((MetaImageAsset) this.capture).getAssetId())) {
                        // Loads the image and records the path on the picker's own asset, then
                        // persists that asset through the editor's context.
                        picker.loadImageFile(path);
                        MetaImageAsset asset = picker.metaImageAsset;
                        asset.setLocalPath(path);
                        FlowCollectUtils.updateAsset(editor.context, asset);
                    }
                }
                return Unit.INSTANCE;
            }
            case 16: {
                CustomViewRoot viewRoot = (CustomViewRoot) this.receiver;
                HandlerList handlers = viewRoot.drawHandlers;
                DrawHandler handler = (DrawHandler) this.capture;
                // Registers the handler and returns a DisposeActions built from the same root and
                // handler, for the caller to hold.
                handlers.add(handler);
                return new DisposeActions(8, viewRoot, handler);
            }
            case 17: {
                LoadResult result = (LoadResult) obj;
                LockedCache owner = (LockedCache) this.receiver;
                SyncLock lock = (SyncLock) owner.lock;
                RequestKey key = (RequestKey) this.capture;
                // The cache is changed under the owner's lock. A non-cacheable result removes any
                // earlier entry for the key, so a stale result is not served.
                synchronized (lock) {
                    if (result.isCacheable()) {
                        ((ResultCache) owner.cache).put(key, result);
                    } else {
                        ((ResultCache) owner.cache).remove(key);
                    }
                }
                return Unit.INSTANCE;
            }
            case 18: {
                ((Number) obj).longValue();
                DeltaAccumulator accumulator = (DeltaAccumulator) this.receiver;
                float delta = accumulator.pendingDelta;
                // The pending delta is cleared before the callback runs. Any delta added during
                // the callback therefore carries over to the next call.
                accumulator.pendingDelta = 0.0F;
                ((kotlin.jvm.functions.Function1) this.capture).invoke(delta);
                return Unit.INSTANCE;
            }
            default: {
                EffectScope scope = (EffectScope) obj;
                WindowInsetsState insetsState = (WindowInsetsState) this.receiver;
                int count = insetsState.accessCount;
                View view = (View) this.capture;
                // Acts as a reference count. Only the first access, when the count is 0, installs
                // the insets, attach-state and animation listeners on the view; later accesses
                // only increment the count.
                if (count == 0) {
                    InsetsListener listener = insetsState.insetsListener;
                    view.setOnApplyWindowInsetsListener(listener);
                    // Insets are requested right away only for an attached view. A detached view
                    // gets them through the attach listener added next.
                    if (view.isAttachedToWindow()) {
                        view.requestApplyInsets();
                    }
                    view.addOnAttachStateChangeListener(listener);
                    ViewInsets.setAnimationCallback(view, listener);
                }
                insetsState.accessCount++;
                // A DisposeActions is returned on every access, built from the same state and
                // view.
                return new DisposeActions(9, insetsState, view);
            }
        }
    }
}
