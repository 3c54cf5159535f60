/*
 * Packs twenty-three unrelated one-argument callbacks into one class. caseIndex picks the body,
 * and up to three captured objects supply its context, so the type and meaning of capturedA,
 * capturedB and capturedC change from case to case. The bodies cover drawing a hosted Android
 * view, registering a back callback, checking scroll consumption, drag-and-drop target collection,
 * list scrolling, several layout placement blocks, LiveData observation, handling a Google sign-in
 * result, clearing stored entries, event tracking, key registration, lazy grid content and UI
 * event routing. Cases that start asynchronous work hand an action object to
 * ComposeSupport2.launchInScope with a captured CoroutineScope. Cases 1, 7, 9 and 17 return handle
 * objects built from the same captures. The casts are unchecked, so a wrong capture or argument
 * type shows up as a ClassCastException inside invoke.
 */
package io.actions;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.compose.foundation.lazy.LazyGridScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.draganddrop.DragAndDropEvent;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.layout.PlacementScope;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.compose.ui.unit.IntOffset;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.ui.viewinterop.ViewFactoryHolder;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.SignInTask;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evnovik.typography.ui.login.state.LoginState;
import com.evnovik.typography.ui.singleCategoryTemplate.SingleCategoryVm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;

/** One-argument lambda whose body is selected by {@code caseIndex}; the captured values depend on the case. */
public final class MultiCaseLambda extends Lambda<Object> implements Function1<Object, Object> {
    /**
     * Selects the body in invoke. The values 0 to 21 have explicit cases, and any other value runs
     * the pre-draw listener removal in the default branch.
     */
    public final int caseIndex;
    /**
     * These three slots hold context objects whose types depend on caseIndex. A constructor must
     * store each object in the slot the chosen case reads, because every case casts them without
     * checking.
     */
    public final Object capturedA;
    public final Object capturedB;
    public final Object capturedC;

    /**
     * Fixes caseIndex to 0. The owner goes to capturedC and drawnNode goes to capturedB, which
     * matches the slots case 0 reads.
     */
    public MultiCaseLambda(ViewFactoryHolder node, LayoutNode owner, ViewFactoryHolder drawnNode) {
        super(1);
        caseIndex = 0;
        capturedA = node;
        capturedC = owner;
        capturedB = drawnNode;
    }

    @Override
    public final Object invoke(Object argument) {
        // Loop counter shared by cases 6 and 16. Only one case runs per call, so starting it at
        // zero is enough.
        int i = 0;
        AndroidComposeView view = null;
        Unit unit = Unit.INSTANCE;
        Object capturedA = this.capturedA;
        Object capturedB = this.capturedB;
        Object capturedC = this.capturedC;
        switch (this.caseIndex) {
            case 0: {
                DrawHostResolver canvasHolder = ((DrawResult) argument).getDrawContext().getCanvasHolder();
                ViewFactoryHolder layoutNodeBase = (ViewFactoryHolder) capturedA;
                // A view set to GONE is skipped entirely. Otherwise isDrawing is raised before
                // drawing and lowered after it, so it is true only while this branch runs.
                if (layoutNodeBase.getView().getVisibility() != View.GONE) {
                    layoutNodeBase.isDrawing = true;
                    AndroidComposeView ownerView = ((LayoutNode) capturedC).owner;
                    if (ownerView != null) {
                        view = ownerView;
                    }
                    // Drawing happens only when the layout node has an owner view attached. With
                    // no owner nothing is drawn, but isDrawing is still reset.
                    if (view != null) {
                        Canvas canvas = canvasHolder.nativeCanvas;
                        view.getAndroidViewsHandler$ui_release();
                        ((ViewFactoryHolder) capturedB).draw(canvas);
                    }
                    layoutNodeBase.isDrawing = false;
                }
                return unit;
            }
            case 1: {
                androidx.activity.OnBackPressedDispatcher dispatcher = (androidx.activity.OnBackPressedDispatcher) capturedA;
                LifecycleOwner ownerHolder = (LifecycleOwner) capturedB;
                OnBackPressedCallback activityCallback = (OnBackPressedCallback) capturedC;
                dispatcher.addCallback(ownerHolder, activityCallback);
                return new CallbackRemover(3, activityCallback);
            }
            case 2: {
                float delta = ((Number) argument).floatValue();
                // The delta is flipped for backward scrolling before it reaches scrollBy, and the
                // result is flipped back, so consumed is compared in the caller's direction. For
                // example, with delta 10 while not forward, scrollBy(-10) is called. If it returns
                // -6, consumed is 6, which is below 10, so the continuation is cancelled.
                float sign = !((ScrollState) capturedA).isForward ? -1.0f : 1.0f;
                float consumed = ((ScrollConsumer) capturedB).scrollBy(delta * sign) * sign;
                if (Math.abs(consumed) < Math.abs(delta)) {
                    ScrollContinuation continuation = (ScrollContinuation) capturedC;
                    CancellationException cancellationException = new CancellationException("Scroll animation cancelled because scroll was not consumed (" + consumed + " < " + delta + ')');
                    // Calling initCause(null) fixes the cause as null, so any later initCause call
                    // on this exception throws IllegalStateException.
                    cancellationException.initCause(null);
                    continuation.cancel(cancellationException);
                }
                return unit;
            }
            case 3: {
                boolean accepted = false;
                DragTarget dragTarget = (DragTarget) argument;
                DragTargetOwner dragTargetOwner = (DragTargetOwner) capturedA;
                // The dropped flag only ever turns on here. It keeps its old value, ORed with
                // whether this target accepted the start event.
                boolean wasDropped = dragTargetOwner.dropped;
                DragAndDropEvent startEvent = (DragAndDropEvent) capturedB;
                if (dragTarget.acceptDrop(startEvent)) {
                    DragTarget target = (DragTarget) capturedC;
                    DragAndDropState manager = (DragAndDropState) RecordReader.hostOf(target).getDragAndDropManager();
                    manager.targets.add(dragTarget);
                    accepted = true;
                }
                dragTargetOwner.dropped = wasDropped | accepted;
                // Returns true whether or not the target accepted the event.
                return true;
            }
            case 4: {
                DragTarget candidate = (DragTarget) argument;
                // A candidate qualifies only if two things hold. It must be registered in the
                // drag-and-drop manager's targets, which is what case 3 adds to. ResultKt.contains
                // must also accept the event's x and y, as packed by AppUtils2.packFloats.
                if ((candidate instanceof DragTarget) && ((DragAndDropState) RecordReader.hostOf((DragTarget) capturedB).getDragAndDropManager()).targets.contains(candidate)) {
                    DragEvent dragEvent = ((DragAndDropEvent) capturedC).dragEvent;
                    if (ResultKt.contains(candidate, AppUtils2.packFloats(dragEvent.getX(), dragEvent.getY()))) {
                        ((DragTargetRef) capturedA).target = candidate;
                        // The first qualifying candidate is stored and the traversal stops. Every
                        // other candidate lets the traversal continue.
                        return TraversalResult.CancelTraversal;
                    }
                }
                return TraversalResult.ContinueTraversal;
            }
            case 5: {
                int index = ((Number) argument).intValue();
                ItemCountHolder itemCount = (ItemCountHolder) ((CountLambda) capturedA).invoke();
                // The valid range is [0, count). With a count of 5, an index of 5 or -1 throws
                // before any action is launched.
                if (index < 0 || index >= itemCount.getCount()) {
                    throw new IllegalArgumentException(("Can't scroll to index " + index + ", it is out of bounds [0, " + itemCount.getCount() + ')').toString());
                }
                ScrollToIndexAction action = new ScrollToIndexAction((ScrollableListState) capturedC, index, null);
                ComposeSupport2.launchInScope((CoroutineScope) capturedB, null, 0, action, 3);
                // Returns true as soon as the action has been handed to launchInScope.
                return true;
            }
            case 6: {
                PlacementScope placementScope = (PlacementScope) argument;
                ArrayList list = (ArrayList) capturedA;
                int size = list.size();
                PendingCallback ownCallback = (PendingCallback) capturedB;
                // the captured callback is skipped in the list and always runs last
                for (; i < size; i++) {
                    PendingCallback callback = (PendingCallback) list.get(i);
                    if (callback != ownCallback) {
                        callback.invokeWith(placementScope);
                    }
                }
                // With a null captured callback, every non-null list entry runs and nothing runs
                // afterwards.
                if (ownCallback != null) {
                    ownCallback.invokeWith(placementScope);
                }
                ((MutableState) capturedC).getValue();
                return unit;
            }
            case 7: {
                // Creates a new observer on each call and subscribes it under the captured
                // lifecycle owner. The returned DisposableHandle (opcode 6) holds both the
                // LiveData and that observer.
                ValueListener observer = new ValueListener(1, (MutableState) capturedC);
                LiveData liveData = (MutableLiveData) capturedA;
                liveData.observe((LifecycleOwner) capturedB, observer);
                return new DisposableHandle(6, liveData, observer);
            }
            case 8: {
                ActivityResult activityResult = (ActivityResult) argument;
                Context context = (Context) capturedA;
                // The click event is logged before the result is checked, so it is recorded for
                // cancelled and failed attempts as well.
                FirebaseAnalytics.getInstance(context).logEvent("LoginDialogGoogleLoginClicked", null);
                LoginState presenter = (LoginState) capturedC;
                // Only RESULT_OK leads to reading the signed-in account. Any other result code
                // shows the generic retry message.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    SignInTask loginResult = GoogleSignIn.getSignedInAccountFromIntent(activityResult.data);
                    if (loginResult.isSuccessful()) {
                        FirebaseAnalytics.getInstance(context).logEvent("LoginDialogLoginSuccessful", null);
                        LoginSuccessAction action = new LoginSuccessAction(presenter, context, loginResult, null);
                        // Success is logged first. Then LoginSuccessAction runs in the captured
                        // scope with the presenter, the context and the sign-in task.
                        ComposeSupport2.launchInScope((CoroutineScope) capturedB, null, 0, action, 3);
                    } else {
                        Throwable error = loginResult.getException();
                        String message = error != null ? error.getMessage() : null;
                        // Falls back to a fixed text when the task has no exception or when the
                        // exception's message is null.
                        if (message == null) {
                            message = "Unknown Error";
                        }
                        presenter.showError(message);
                    }
                } else {
                    presenter.showError("Login failed, Please retry!");
                }
                return unit;
            }
            case 9: {
                MutableState shouldClear = (MutableState) capturedA;
                boolean clearRequested = (Boolean) shouldClear.getValue();
                EntryStore store = (EntryStore) capturedC;
                MutableState entries = (MutableState) capturedB;
                // Entries are removed from the store only when the clear flag is set, and the flag
                // is reset to false afterwards. A second run without a new request therefore
                // removes nothing.
                if (clearRequested) {
                    for (EntryItem item : (List<EntryItem>) entries.getValue()) {
                        store.getStore().removeEntry(item);
                    }
                    shouldClear.setValue(Boolean.FALSE);
                }
                // The DisposableHandle (opcode 7) is returned whether or not anything was cleared.
                return new DisposableHandle(7, entries, store);
            }
            case 10: {
                EventData eventData = (EventData) argument;
                // Every event is tracked with the captured string through the shared
                // TrackerHolder.tracker, whatever the panel state.
                Tracker tracker = TrackerHolder.tracker;
                tracker.track(eventData, (String) capturedA);
                PanelController panelController = (PanelController) capturedB;
                // PanelOpenAction is dispatched only while the panel's drag state currently reads
                // Open.
                if ((PanelValue) panelController.dragState.currentValue.getValue() == PanelValue.Open) {
                    Events.dispatch(eventData, new PanelOpenAction(panelController, (CoroutineScope) capturedC));
                }
                return unit;
            }
            case 11: {
                PlacementScope placementScope = (PlacementScope) argument;
                PlacementParams relativeParams = (PlacementParams) capturedA;
                boolean reversed = relativeParams.reversed;
                DensityScope density = (DensityScopeImpl) capturedC;
                Placeable placeable = (Placeable) capturedB;
                // When reversed is set, the placeable is positioned with placeRelative; otherwise
                // it uses place. Both calls take dp offsets converted to pixels by the captured
                // density.
                if (reversed) {
                    PlacementScope.placeRelative(placementScope, placeable, density.toPx(relativeParams.xDp), density.toPx(relativeParams.yDp));
                } else {
                    PlacementScope.place(placementScope, placeable, density.toPx(relativeParams.xDp), density.toPx(relativeParams.yDp));
                }
                return unit;
            }
            case 12: {
                PlacementScope placementScope = (PlacementScope) argument;
                OffsetParams placeOffset = (OffsetParams) capturedA;
                // The offset comes from calling the captured lambda with the density, so it is
                // recomputed on each invocation.
                long packed = ((IntOffset) placeOffset.lambda.invoke((DensityScopeImpl) capturedB)).packedValue;
                boolean relative = placeOffset.relative;
                Placeable placeable = (Placeable) capturedC;
                // x is in the high 32 bits, y in the low 32 bits
                if (relative) {
                    // The (int) casts keep the sign of each half. A low word of 0xFFFFFFFF becomes
                    // y = -1, and packed = (3L << 32) | 7 gives x = 3 and y = 7.
                    PlacementScope.placeRelativeWithLayer(placementScope, placeable, (int) (packed >> 32), (int) (packed & 4294967295L));
                } else {
                    PlacementScope.placeWithLayer(placementScope, placeable, (int) (packed >> 32), (int) (packed & 4294967295L), null, 12);
                }
                return unit;
            }
            case 13: {
                // Runs the captured function on capturedB and catches any failure. Only a non-null
                // ErrorInfo is passed to PermissionUtils.logError, together with the captured
                // coroutine context.
                ErrorInfo errorInfo = ResultKt.callUndeliveredElementCatchingException((Function1) capturedA, capturedB, null);
                if (errorInfo != null) {
                    PermissionUtils.logError((CoroutineContext) capturedC, errorInfo);
                }
                return unit;
            }
            case 14: {
                PlacementScope placementScope = (PlacementScope) argument;
                RelativePlacementParams relativeParams = (RelativePlacementParams) capturedA;
                boolean reversed = relativeParams.reversed;
                DensityScope density = (DensityScopeImpl) capturedC;
                Placeable placeable = (Placeable) capturedB;
                // Uses the same placement rule as case 11, reading a RelativePlacementParams
                // instead.
                if (reversed) {
                    PlacementScope.placeRelative(placementScope, placeable, density.toPx(relativeParams.xDp), density.toPx(relativeParams.yDp));
                } else {
                    PlacementScope.place(placementScope, placeable, density.toPx(relativeParams.xDp), density.toPx(relativeParams.yDp));
                }
                return unit;
            }
            case 15: {
                PlacementScope placementScope = (PlacementScope) argument;
                AlignmentParams alignmentParams = (AlignmentParams) capturedC;
                AlignmentSpec alignment = alignmentParams.alignment;
                DensityScopeImpl density = (DensityScopeImpl) capturedB;
                // x comes from the alignment resolved for the density's layout direction and y
                // from the alignment's spacing, both converted to pixels. This case always uses
                // place, never placeRelative.
                int px = density.toPx(alignment.align(density.getLayoutDirection()));
                int py = density.toPx(alignmentParams.alignment.getSpacing());
                PlacementScope.place(placementScope, (Placeable) capturedA, px, py);
                return unit;
            }
            case 16: {
                PlacementScope placementScope = (PlacementScope) argument;
                LayoutDirection layoutDirection = ((DensityHolder) capturedC).getLayoutDirection();
                RowColumnMeasure rowColumnMeasure = (RowColumnMeasure) capturedA;
                ArrangeParams arrangeParams = (ArrangeParams) capturedB;
                // arrangeParams.count bounds the loop, so placeables, parentData and positions
                // must each hold at least that many entries.
                for (; i < arrangeParams.count; i++) {
                    Placeable placeable = ((Placeable[]) rowColumnMeasure.placeables)[i];
                    Object parentData = ((ParentDataHolder) ((List) rowColumnMeasure.parentData).get(i)).getParentData();
                    ParentDataNode parentDataNode = !(parentData instanceof ParentDataNode) ? null : (ParentDataNode) parentData;
                    HorizontalArrangement arrangement;
                    // A per-child arrangementOverride in ParentDataNode parent data takes
                    // precedence. Otherwise the measure's default arrangement is used.
                    if (parentDataNode == null || (arrangement = parentDataNode.arrangementOverride) == null) {
                        arrangement = (HorizontalArrangement) rowColumnMeasure.defaultArrangement;
                    }
                    int orientation = rowColumnMeasure.orientation;
                    // With orientation 1 the height is subtracted, left-to-right is forced and
                    // positions[i] is used as x. Otherwise the width is subtracted, the captured
                    // direction is used and positions[i] is used as y.
                    int crossSize = orientation == 1 ? placeable.height : placeable.width;
                    // The arrangement receives the space left over after this child. With
                    // totalSize 100 and a child size of 40, it is asked to arrange 60.
                    int arranged = arrangement.arrange(arrangeParams.totalSize - crossSize, orientation == 1 ? LayoutDirection.Ltr : layoutDirection);
                    int[] positions = (int[]) arrangeParams.positions;
                    if (orientation == 1) {
                        PlacementScope.place(placementScope, placeable, positions[i], arranged);
                    } else {
                        PlacementScope.place(placementScope, placeable, arranged, positions[i]);
                    }
                }
                return unit;
            }
            case 17: {
                KeyRegistry keyRegistry = (KeyRegistry) capturedA;
                // A key already in active is rejected with IllegalArgumentException before
                // anything changes. Otherwise the key is removed from pending and mapped to the
                // captured entry in active.
                if (keyRegistry.active.containsKey(capturedB)) {
                    throw new IllegalArgumentException(("Key " + capturedB + " was used multiple times ").toString());
                }
                keyRegistry.pending.remove(capturedB);
                Map map = keyRegistry.active;
                KeyEntry entry = (KeyEntry) capturedC;
                map.put(capturedB, entry);
                // KeyDisposable receives the entry, the registry and the key, the same three
                // values just registered.
                return new KeyDisposable(entry, keyRegistry, capturedB);
            }
            case 18: {
                LazyGridScope lazyGridScope = (LazyGridScope) argument;
                TemplateFeed state = (TemplateFeed) capturedA;
                // The item count is read once, up front. Each grid item is built by GridItemLambda
                // (opcode 3) from the same state and view model.
                int size = state.getItems().size();
                SingleCategoryVm viewModel = (SingleCategoryVm) capturedB;
                GridItemLambda gridItemLambda = new GridItemLambda(3, state, viewModel);
                LazyGridScope.items(lazyGridScope, size, new ComposableLambdaImpl(1900539461, gridItemLambda, true));
                // The trailing item is added only when items exist and the view model does not
                // report that the end has been reached.
                if (!state.getItems().isEmpty() && !viewModel.getEndReached().getValue()) {
                    LazyGridScope.item(lazyGridScope, null, GridDefaults.trailingItem, 7);
                }
                // A header adds a fixed 12 items driven by the captured AnimatedValue. The footer
                // is considered only when there is no header, and only if the footer is non-null.
                if (state.hasHeader) {
                    ItemLambda itemLambda = new ItemLambda((AnimatedValue) capturedC, 6);
                    LazyGridScope.items(lazyGridScope, 12, new ComposableLambdaImpl(686647987, itemLambda, true));
                } else if (state.footer != null) {
                    SwitchLambda switchCase = SwitchLambda.Companion.getCASE_29();
                    HomeContentLambda footerContent = new HomeContentLambda(8, state, viewModel);
                    LazyGridScope.item(lazyGridScope, switchCase, new ComposableLambdaImpl(1380373169, footerContent, true), 5);
                }
                return unit;
            }
            case 19: {
                TemplateViewState templateState = (TemplateViewState) argument;
                ((SingleCategoryVm) capturedA).getTemplateState().setValue(templateState);
                TemplateSaveAction action = new TemplateSaveAction((TemplateSaver) capturedC, null);
                ComposeSupport2.launchInScope((CoroutineScope) capturedB, null, 0, action, 3);
                return unit;
            }
            case 20: {
                UiEvent event = (UiEvent) argument;
                // Each event type goes to its own nullable callback: click events to capturedA,
                // long-click events to capturedB and scroll events to capturedC. A null callback,
                // or any other event type, is ignored.
                if (event instanceof ClickEvent) {
                    Function1 callback = (Function1) capturedA;
                    if (callback != null) {
                        callback.invoke(event);
                    }
                } else if (event instanceof LongClickEvent) {
                    Function1 callback = (Function1) capturedB;
                    if (callback != null) {
                        callback.invoke(event);
                    }
                } else if (event instanceof ScrollEvent) {
                    Function1 callback = (Function1) capturedC;
                    if (callback != null) {
                        callback.invoke(event);
                    }
                }
                return unit;
            }
            case 21: {
                UiEvent event = (UiEvent) argument;
                if (event instanceof ClickEvent) {
                    EventFilter eventFilter = (EventFilter) capturedA;
                    if (eventFilter != null) {
                        // A non-null filter replaces the event with a new one built on that
                        // filter. With a null filter, the original event is returned unchanged.
                        event = new ClickEvent(eventFilter);
                    }
                } else if (event instanceof ScrollEvent) {
                    ScrollEvent scrollEvent = (ScrollEvent) event;
                    ScrollSource source = scrollEvent.source;
                    // Scroll events are split by source. Wheel sources take the filter in
                    // capturedB and every other source takes the one in capturedC. In both cases
                    // the source itself is carried over.
                    if (source.sourceKind instanceof WheelKind) {
                        EventFilter eventFilter = (EventFilter) capturedB;
                        if (eventFilter != null) {
                            event = new ScrollEvent(eventFilter, source);
                        }
                    } else {
                        EventFilter eventFilter = (EventFilter) capturedC;
                        if (eventFilter != null) {
                            event = new ScrollEvent(eventFilter, source);
                        }
                    }
                }
                return event;
            }
            default: {
                PreDrawListener preDrawListener = (PreDrawListener) capturedC;
                ViewTreeObserver viewTreeObserver = (ViewTreeObserver) capturedB;
                // A ViewTreeObserver that is no longer alive throws IllegalStateException when
                // used. In that case the listener is removed from the observer the view currently
                // has instead.
                if (viewTreeObserver.isAlive()) {
                    viewTreeObserver.removeOnPreDrawListener(preDrawListener);
                } else {
                    ((ViewFactoryHolder) capturedA).getView().getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                }
                return unit;
            }
        }
    }

    /**
     * General constructor for every case. The caller supplies caseIndex and must place each
     * capture in the slot that case reads.
     */
    public MultiCaseLambda(Object capturedA, Object capturedB, Object capturedC, int caseIndex) {
        super(1);
        this.caseIndex = caseIndex;
        this.capturedA = capturedA;
        this.capturedB = capturedB;
        this.capturedC = capturedC;
    }

    /**
     * Fixes caseIndex to 6. The list holds the callbacks to run, callback is the one run last, and
     * state is the MutableState read at the end.
     */
    public MultiCaseLambda(ArrayList list, PendingCallback callback, boolean flag, MutableState state) {
        super(1);
        caseIndex = 6;
        capturedA = list;
        capturedB = callback;
        capturedC = state;
    }
}
