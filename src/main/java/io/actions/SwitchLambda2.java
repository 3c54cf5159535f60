/*
 * Holds thirty separate one-argument callbacks in one Function1 class: the id fixed at
 * construction picks a branch of invoke, and captured supplies the one object that branch works
 * on, cast to the type it expects. Each branch also casts arg to its own input type, so an
 * instance built with one id must only be invoked with that branch's argument type, or a
 * ClassCastException follows. The branches cover printing self-containing collections and maps,
 * graph propagation, layout sizing, border drawing and colour conversion, download retry and
 * cancel, update prompts and cache pruning. Most branches return Unit; the rest return a Boolean,
 * String, Color, DrawResult, wrapper or null.
 */
package io.actions;

import android.app.PendingIntent;
import android.content.Context;
import android.util.Log;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.tooling.ComposeViewAdapter;
import androidx.lifecycle.ViewModelKt;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.evnovik.typography.HomeActivity;
import com.evnovik.typography.R;
import com.evnovik.typography.models.GlobalClass;
import com.evnovik.typography.ui.home.HomeVm;
import com.evnovik.typography.ui.home.tabs.elementTab.ElementTypeVm;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.collections.AbstractMap;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Job;

/**
 * Arity 1 is passed to Lambda; id and captured stay fixed for the life of the instance.
 */
public final class SwitchLambda2 extends Lambda<Object> implements Function1<Object, Object> {
    /**
     * Selects the branch of invoke: values 0 to 28 each have a case, and any other value falls
     * through to the default cache-pruning branch.
     */
    public final int id;
    /**
     * The single object the chosen branch reads or changes; its runtime type must match the cast
     * in that branch.
     */
    public final Object captured;

    public SwitchLambda2(int id, Object captured) {
        super(1);
        this.id = id;
        this.captured = captured;
    }

    /**
     * Dispatches on id, casts arg and captured for the chosen branch, and returns that branch's
     * result.
     */
    @Override
    public final Object invoke(Object arg) {
        // Only the cancel path of case 8 assigns this, inside its null-checking condition.
        Job job;
        switch (this.id) {
            case 0:
                // Compares by identity, so a collection that contains itself prints "(this
                // Collection)" instead of recursing into its own string form.
                return arg == (AbstractCollection) this.captured ? "(this Collection)" : String.valueOf(arg);
            case 1:
                Map.Entry entry = (Map.Entry) arg;
                // Throws at once if the entry is null.
                Intrinsics.checkNotNullParameter(entry, "it");
                AbstractMap mapBase = (AbstractMap) this.captured;
                // Dereferences the captured map so a null map fails here rather than partway
                // through the string.
                mapBase.getClass();
                StringBuilder sb = new StringBuilder();
                Object key = entry.getKey();
                // Key and value are each compared by identity with the map; an entry whose key is
                // the map itself and whose value is 3 renders as "(this Map)=3".
                StringBuilder append = sb.append(key == mapBase ? "(this Map)" : String.valueOf(key)).append('=');
                Object value = entry.getValue();
                return append.append(value != mapBase ? String.valueOf(value) : "(this Map)").toString();
            case 2:
                GraphState graphState = (GraphState) arg;
                // Nothing is propagated until the graph is ready, but Unit is still returned.
                if (graphState.isReady()) {
                    if (graphState.getInfo().dirty) {
                        // The dirty flag is cleared before propagation starts.
                        graphState.clearDirty();
                    }
                    Solver solver = (Solver) this.captured;
                    // The head's own edges are pushed first, each with its stored int value and
                    // the head as source.
                    for (Map.Entry<ParamKey, Integer> edge : graphState.getInfo().edges.entrySet()) {
                        Solver.propagate(solver, edge.getKey(), edge.getValue().intValue(), graphState.getHead());
                    }
                    // The walk starts after the head and stops only when it reaches solver.state's
                    // head; a null next link throws from checkNotNull.
                    Node node = graphState.getHead().next;
                    Intrinsics.checkNotNull(node);
                    while (!node.equals(solver.state.getHead())) {
                        for (ParamKey paramKey : (Set<ParamKey>) solver.getEdges(node).keySet()) {
                            // Each visited node propagates every key it has edges for, using that
                            // node's own value for the key.
                            Solver.propagate(solver, paramKey, solver.getValue(node, paramKey), node);
                        }
                        node = node.next;
                        Intrinsics.checkNotNull(node);
                    }
                }
                return Unit.INSTANCE;
            case 3:
                // Ignores arg and returns a new wrapper around the captured host on every call.
                return new CaptureWrapper(1, (Host) this.captured);
            case 4:
                long packed = ((SizeValue) arg).packed;
                long normalized = SizeCodec.normalize(packed);
                LayoutState layoutState = (LayoutState) this.captured;
                // The comparison uses the previous stored size, so it must run before lastSize is
                // overwritten on the next line.
                boolean equalPacked = SizeMath.equalPacked(normalized, layoutState.lastSize);
                // The size is stored even when unchanged.
                layoutState.lastSize = SizeCodec.normalize(packed);
                if (!equalPacked) {
                    // The packed value holds two 32-bit ints, upper half first. For example,
                    // 0x00000064000000C8 gives upper = 100 and lower = 200. Buffers C, D, G and H take
                    // the two halves in swapped order.
                    int upper = (int) (packed >> 32);
                    // The mask keeps only the low 32 bits, so a negative packed value still yields
                    // the lower int unchanged.
                    int lower = (int) (4294967295L & packed);
                    layoutState.bufferA.setSize(upper, lower);
                    layoutState.bufferB.setSize(upper, lower);
                    layoutState.bufferC.setSize(lower, upper);
                    layoutState.bufferD.setSize(lower, upper);
                    layoutState.bufferE.setSize(upper, lower);
                    layoutState.bufferF.setSize(upper, lower);
                    layoutState.bufferG.setSize(lower, upper);
                    layoutState.bufferH.setSize(lower, upper);
                }
                // Layers and caches are invalidated only when the size changed, and only after
                // every buffer has its new size.
                if (!equalPacked) {
                    layoutState.invalidateLayers();
                    layoutState.invalidateCaches();
                }
                return Unit.INSTANCE;
            case 5:
                ((LayoutNode) this.captured).dispatchInputEvent((InputEvent) arg);
                return Unit.INSTANCE;
            case 6:
                ModifierElement modifierElement = (ModifierElement) arg;
                boolean added = true;
                // Matches by exact class name, so only that class is collected; the Boolean result
                // tells the caller whether the element was added.
                if (!modifierElement.getClass().getName().equals("androidx.compose.animation.SizeAnimationModifierElement")) {
                    added = false;
                } else {
                    ((AnimationHost) this.captured).sizeModifiers.add(modifierElement);
                }
                return Boolean.valueOf(added);
            case 7:
                Boolean result = (Boolean) arg;
                // Fails on a null result before the listener or the dialog is touched.
                result.getClass();
                AssetDownloadDialogFragment assetDownloadDialogFragment = (AssetDownloadDialogFragment) this.captured;
                Function1 listener = assetDownloadDialogFragment.callback;
                if (listener != null) {
                    // The listener receives the result before any dismiss.
                    listener.invoke(result);
                }
                // The dialog is dismissed only when enabled and still added; either way Unit is
                // returned.
                if (assetDownloadDialogFragment.enabled && assetDownloadDialogFragment.isAdded()) {
                    assetDownloadDialogFragment.dismiss();
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            case 8:
                DownloadItem downloadItem = (DownloadItem) arg;
                Intrinsics.checkNotNullParameter(downloadItem, "it");
                // A failed item is retried, any other item is cancelled.
                boolean failed = downloadItem.status instanceof FailureStatus;
                AssetDownloaderDialogVm assetDownloaderDialogVm = (AssetDownloaderDialogVm) this.captured;
                Integer itemId = downloadItem.id;
                if (failed) {
                    SnapshotStateList itemList = assetDownloaderDialogVm.items;
                    // An item with a null id is left as it is.
                    if (itemId != null) {
                        int idValue = itemId.intValue();
                        try {
                            // Linear search for the first item with the same id; with ids [4, 7,
                            // 9] and idValue 7 the loop stops at index 1, and a missing id leaves
                            // -1.
                            ListIterator listIterator = itemList.listIterator();
                            int index = 0;
                            while (true) {
                                ItemIterator itemIterator = (ItemIterator) listIterator;
                                if (!itemIterator.hasNext()) {
                                    index = -1;
                                    break;
                                }
                                Integer otherId = ((DownloadItem) itemIterator.next()).id;
                                if (otherId != null && otherId.intValue() == idValue) {
                                    break;
                                }
                                index++;
                            }
                            if (index != -1) {
                                // Without a context nothing is retried, and the item keeps its
                                // failure status.
                                if (assetDownloaderDialogVm.context != null) {
                                    DownloadItem item = (DownloadItem) itemList.get(index);
                                    Context context = assetDownloaderDialogVm.context;
                                    Intrinsics.checkNotNull(context);
                                    DownloadStatus downloadStatus = DownloadStatus.PREPARING;
                                    // The item is first marked as preparing with the localized
                                    // text, then a new task is built for the same url, directory,
                                    // file name and extension.
                                    String preparingText = context.getString(R.string.preparing_to_download);
                                    Intrinsics.checkNotNull(preparingText);
                                    assetDownloaderDialogVm.updateItem(index, DownloadItem.copy(item, 0, downloadStatus, null, preparingText, 1723));
                                    // Each retry gets a new task whose two header values come from
                                    // separate randomSalt calls.
                                    DownloadTask downloadTask = new DownloadTask(context, item.url, item.dir, item.fileName, item.fileExtension, MapsKt.mapOf(new Pair("x-wild-salt", RandomUtils.randomSalt()), new Pair("x-media-salt", RandomUtils.randomSalt())));
                                    // The callbacks receive the item id, not the list index.
                                    downloadTask.onSuccess = new CompletionCallback(assetDownloaderDialogVm, context, idValue, 0);
                                    downloadTask.onCancel = new CancelCallback(assetDownloaderDialogVm, idValue);
                                    downloadTask.onError = new StatusCallback(assetDownloaderDialogVm, context, idValue, 0);
                                    downloadTask.onProgress = new StatusCallback(assetDownloaderDialogVm, context, idValue, 1);
                                    // The task is registered under the id before startDownload is
                                    // called.
                                    assetDownloaderDialogVm.activeDownloads.put(idValue, downloadTask);
                                    downloadTask.startDownload();
                                }
                            }
                            return Unit.INSTANCE;
                        } catch (Exception e) {
                            Log.e("AssetDownloaderDialogVm", "retry: Error retrying download", e);
                            return Unit.INSTANCE;
                        }
                    }
                    return Unit.INSTANCE;
                }
                SnapshotStateList itemList = assetDownloaderDialogVm.items;
                if (itemId != null) {
                    int idValue = itemId.intValue();
                    try {
                        // A running task's job is cancelled first, if the task and its job exist.
                        DownloadTask downloadTask = (DownloadTask) assetDownloaderDialogVm.activeDownloads.get(idValue);
                        if (downloadTask != null && (job = downloadTask.job) != null) {
                            job.cancel(null);
                        }
                        // The id is removed from activeDownloads even when no task was found.
                        assetDownloaderDialogVm.activeDownloads.remove(Integer.valueOf(idValue));
                        ListIterator listIterator = itemList.listIterator();
                        int index = 0;
                        while (true) {
                            ItemIterator itemIterator = (ItemIterator) listIterator;
                            if (!itemIterator.hasNext()) {
                                index = -1;
                                break;
                            }
                            Integer otherId = ((DownloadItem) itemIterator.next()).id;
                            if (otherId != null && otherId.intValue() == idValue) {
                                break;
                            }
                            index++;
                        }
                        if (index != -1) {
                            // The item gets a FailureStatus, so a later invoke for the same item
                            // takes the retry path.
                            assetDownloaderDialogVm.updateItem(index, DownloadItem.copy((DownloadItem) itemList.get(index), 0, new FailureStatus("Cancelled"), null, "Download cancelled", 1727));
                        }
                        return Unit.INSTANCE;
                    } catch (Exception e2) {
                        Log.e("AssetDownloaderDialogVm", "cancel: Error cancelling download", e2);
                        return Unit.INSTANCE;
                    }
                }
                return Unit.INSTANCE;
            case 9:
                String filePath = (String) arg;
                if (filePath != null) {
                    // The path is split on "/", and the last piece is shown as the file name.
                    String[] parts = StringSplitter.split(filePath, new String[]{"/"}, 0, 6).toArray(new String[0]);
                    String fileName = parts.length == 0 ? null : parts[parts.length - 1];
                    if (fileName != null) {
                        MusicFragmentBinding musicFragmentBinding = ((MusicFragment) this.captured).binding;
                        // Throws if the binding has been cleared.
                        Intrinsics.checkNotNull(musicFragmentBinding);
                        musicFragmentBinding.fileNameView.setText(fileName);
                    }
                }
                return Unit.INSTANCE;
            case 10:
                String videoPath = (String) arg;
                Intrinsics.checkNotNullParameter(videoPath, "it");
                VideoPickerFragment videoPickerFragment = (VideoPickerFragment) this.captured;
                // The video is shown before the sheet is moved to half-expanded.
                videoPickerFragment.showSelectedVideo(videoPath);
                BottomSheetBehavior bottomSheetBehavior = videoPickerFragment.bottomSheetBehavior;
                if (bottomSheetBehavior != null) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                    return Unit.INSTANCE;
                }
                // An unset bottom sheet behavior throws, naming bsbVideoPicker.
                Intrinsics.throwUninitializedPropertyAccessException("bsbVideoPicker");
                throw null;
            case 11:
                DrawScope drawScope = (DrawScope) arg;
                BorderNode borderNode = (BorderNode) this.captured;
                float strokeWidth = borderNode.strokeWidth;
                DrawResult drawResult;
                // Nothing is drawn unless the scaled stroke is non-negative and the smaller side
                // of the area is positive.
                if (drawScope.getDensity() * strokeWidth >= 0.0f && SizeMath.minDimension(drawScope.drawContext.size()) > 0.0f) {
                    // A width near zero becomes a one-pixel hairline; otherwise density times
                    // width is rounded up, so 1.5 at density 2 gives 3.
                    float widthPx = FloatEquality.isNear(borderNode.strokeWidth, 0.0f) ? 1.0f : (float) Math.ceil(drawScope.getDensity() * borderNode.strokeWidth);
                    float minDimension = SizeMath.minDimension(drawScope.drawContext.size());
                    // The stroke is capped at half the smaller side, rounded up: a 40 by 100 area
                    // with 30 requested pixels gives min(30, 20) = 20.
                    float strokeWidthPx = Math.min(widthPx, (float) Math.ceil(minDimension / 2));
                    // Geometry is inset by half the stroke so a centred stroke stays inside the
                    // bounds. With strokeWidthPx 5 the offset is (2.5, 2.5) and the size is (5, 35).
                    float halfStroke = strokeWidthPx / 2.0f;
                    long packOffset = OffsetFactory.packOffset(halfStroke, halfStroke);
                    long packSize = SizeFactory.packSize(SizeMath.width(drawScope.drawContext.size()) - strokeWidthPx, SizeMath.height(drawScope.drawContext.size()) - strokeWidthPx);
                    // The stroke covers the whole shape when it is at least half its smaller side.
                    boolean fillArea = 2 * strokeWidthPx > SizeMath.minDimension(drawScope.drawContext.size());
                    // The outline is built from the current size and layout direction, with the
                    // draw scope passed as density.
                    Outline createOutline = borderNode.outlineFactory.createOutline(drawScope.drawContext.size(), drawScope.drawContext.getLayoutDirection(), drawScope);
                    if (createOutline instanceof RoundRectOutline) {
                        Brush brush = borderNode.brush;
                        RoundRect roundRect = ((RoundRectOutline) createOutline).roundRect;
                        // A simple round rect is drawn directly with a stroke; any other round
                        // rect is drawn as a path.
                        if (RoundRectUtils.isSimple(roundRect)) {
                            RoundRectBorder roundRectBorder = new RoundRectBorder(fillArea, brush, roundRect.topLeftRadius, halfStroke, strokeWidthPx, packOffset, packSize, new Stroke(strokeWidthPx, 0.0f, 0, 0, 30));
                            drawResult = new DrawResult(21, false);
                            drawResult.block = roundRectBorder;
                            drawScope.drawResult = drawResult;
                        } else {
                            // The cache is created once per node and reused across later draws.
                            if (borderNode.cache == null) {
                                CachedOutline newCache = new CachedOutline();
                                newCache.bitmap = null;
                                newCache.canvas = null;
                                newCache.canvasScope = null;
                                newCache.path = null;
                                borderNode.cache = newCache;
                            }
                            CachedOutline cachedOutline = borderNode.cache;
                            Intrinsics.checkNotNull(cachedOutline);
                            Path path = cachedOutline.path;
                            // The path is created once and reset on each draw, so geometry from
                            // earlier sizes does not pile up.
                            if (path == null) {
                                path = Paths.create();
                                cachedOutline.path = path;
                            }
                            PlatformPath platformPath = (PlatformPath) path;
                            platformPath.internalPath.reset();
                            platformPath.addRoundRect(roundRect);
                            // The inner rect is combined only when the stroke leaves a hole. Each
                            // edge moves in by strokeWidthPx, and each corner radius is scaled by it.
                            if (!fillArea) {
                                PlatformPath innerPath = Paths.create();
                                innerPath.addRoundRect(new RoundRect(strokeWidthPx, strokeWidthPx, roundRect.right() - strokeWidthPx, roundRect.bottom() - strokeWidthPx, DrawStyle.scaleCorner(roundRect.topLeftRadius, strokeWidthPx), DrawStyle.scaleCorner(roundRect.topRightRadius, strokeWidthPx), DrawStyle.scaleCorner(roundRect.bottomRightRadius, strokeWidthPx), DrawStyle.scaleCorner(roundRect.bottomLeftRadius, strokeWidthPx)));
                                // Without this step the whole round rect would be filled.
                                platformPath.combine(platformPath, innerPath, 0);
                            }
                            // The draw block holds the combined path and the brush.
                            com.facebook.login.CallbackLambda pathBorder = new com.facebook.login.CallbackLambda(7, platformPath, brush);
                            drawResult = new DrawResult(21, false);
                            drawResult.block = pathBorder;
                            drawScope.drawResult = drawResult;
                        }
                    } else {
                        if (!(createOutline instanceof RectOutline)) {
                            // An outline that is neither a round rect nor a rect throws.
                            throw new NoWhenBranchMatchedException();
                        }
                        Brush brush = borderNode.brush;
                        if (fillArea) {
                            // When the stroke fills the area, the whole size is drawn from offset
                            // zero with Fill; otherwise the inset rect is stroked.
                            packOffset = ElapsedTime.ZERO;
                        }
                        if (fillArea) {
                            packSize = drawScope.drawContext.size();
                        }
                        DrawStyle drawStyle = fillArea ? Fill.INSTANCE : new Stroke(strokeWidthPx, 0.0f, 0, 0, 30);
                        FillCommand fillCommand = new FillCommand(brush, packOffset, packSize, drawStyle);
                        drawResult = new DrawResult(21, false);
                        drawResult.block = fillCommand;
                        drawScope.drawResult = drawResult;
                    }
                } else {
                    // A draw result is set on the scope even when nothing is drawn.
                    EmptyCommand emptyCommand = EmptyCommand.INSTANCE;
                    drawResult = new DrawResult(21, false);
                    drawResult.block = emptyCommand;
                    drawScope.drawResult = drawResult;
                }
                // Returns the same DrawResult that was stored on the scope.
                return drawResult;
            case 12:
                ((List) this.captured).get(((Number) arg).intValue());
                return null;
            case 13:
                long elapsed = ((ElapsedTime) arg).value;
                FrameCallback frameCallback = (FrameCallback) this.captured;
                // The frame callback runs only while running is set; the frame time is not passed
                // on.
                if (frameCallback.running) {
                    frameCallback.onFrame.invoke();
                }
                return Unit.INSTANCE;
            case 14:
                ColorParams colorParams = (ColorParams) arg;
                // Each component is clamped before conversion: lightness 1.3 becomes 1.0 and
                // chroma 0.7 becomes 0.5; the sRGB result is converted into the captured colour
                // space.
                return new Color(Color.convert(ColorConverter.oklabToColor(RangesKt.coerceIn(colorParams.lightness, 0.0f, 1.0f), RangesKt.coerceIn(colorParams.chromaA, -0.5f, 0.5f), RangesKt.coerceIn(colorParams.chromaB, -0.5f, 0.5f), RangesKt.coerceIn(colorParams.alpha, 0.0f, 1.0f), ColorSpaces.Srgb), (ColorSpace) this.captured));
            case 15:
                ComposeGroup composeGroup = (ComposeGroup) arg;
                ComposeViewAdapter composeViewAdapter = (ComposeViewAdapter) this.captured;
                // A group that is not "remember" and has design info matches directly.
                if (!Intrinsics.areEqual(composeGroup.name, "remember") && ComposeViewAdapter.hasDesignInfo(composeViewAdapter, composeGroup)) {
                    return Boolean.TRUE;
                }
                // Otherwise look for a matching "remember" group among the children.
                Iterable children = composeGroup.children;
                // The empty check skips iteration, and only direct children are inspected, not
                // deeper groups.
                if (!(children instanceof Collection) || !((Collection) children).isEmpty()) {
                    for (Object child : children) {
                        ComposeGroup childGroup = (ComposeGroup) child;
                        if (Intrinsics.areEqual(childGroup.name, "remember") && ComposeViewAdapter.hasDesignInfo(composeViewAdapter, childGroup)) {
                            return Boolean.TRUE;
                        }
                    }
                }
                return Boolean.FALSE;
            case 16:
                ((FloatTarget) arg).update(((Number) ((FloatStateHolder) this.captured).valueState.getValue()).floatValue());
                return Unit.INSTANCE;
            case 17:
                // Detaches the captured callback from the shared choreographer.
                FrameClock.choreographer.removeFrameCallback((ChoreographerCallback) this.captured);
                return Unit.INSTANCE;
            case 18:
                ((ContinuationHolder) this.captured).cancel();
                return Unit.INSTANCE;
            case 19:
                ((WebSocketHandle) this.captured).close(1001, null);
                return Unit.INSTANCE;
            case 20:
                ((Downloader) this.captured).failed = true;
                return Unit.INSTANCE;
            case 21:
                ((Visitor) arg).accept((DispatchHolder) this.captured);
                return Boolean.TRUE;
            case 22:
                boolean loading = (Boolean) arg;
                ElementTypeVm elementTypeVm = (ElementTypeVm) this.captured;
                // The loading flag is handed to a block launched in the view model's scope, so the
                // state update runs there and not inline.
                ComposeSupport2.launchInScope(ViewModelKt.getViewModelScope(elementTypeVm), null, 0, new UpdateStateBlock(elementTypeVm, loading, null), 3);
                return Unit.INSTANCE;
            case 23:
                Change change = (Change) arg;
                ChangeNotifier changeNotifier = (ChangeNotifier) this.captured;
                if (changeNotifier.enabled) {
                    changeNotifier.primaryListener.invoke(change);
                    // enabled is read again after the primary listener runs, so the keyed listener
                    // is skipped if the notifier was disabled meanwhile.
                    Function1 keyedListener = changeNotifier.enabled ? (Function1) changeNotifier.listenerFor(ListenerKeys.PRIMARY) : null;
                    if (keyedListener != null) {
                        keyedListener.invoke(change);
                    }
                }
                return Unit.INSTANCE;
            case 24:
                Request request = (Request) arg;
                // A new request is built with its first field null and the other fields copied,
                // resolved, and its value returned.
                return ((Resolver) this.captured).resolve(new Request(null, request.key, request.style, request.mode, request.cacheKey)).getValue();
            case 25:
                // Only the first call to flip the shared flag from false to true runs the starter;
                // every later call, from any instance, just returns Unit.
                boolean firstCall = StartGuard.started.compareAndSet(false, true);
                Unit unit = Unit.INSTANCE;
                if (firstCall) {
                    ((Starter) this.captured).run(unit);
                }
                return unit;
            case 26:
                Event event = (Event) arg;
                Handler handler = (Handler) this.captured;
                // The handler handles the event before its optional callback sees it.
                handler.handle(event);
                Lambda<?> callback = handler.callback;
                if (callback != null) {
                    ((Function1) callback).invoke(event);
                }
                return Unit.INSTANCE;
            case 27:
                User user = (User) arg;
                Intrinsics.checkNotNullParameter(user, "user");
                HomeActivity homeActivity = (HomeActivity) this.captured;
                GlobalClass globalClass = homeActivity.globalClass;
                if (globalClass != null) {
                    String name = user.name;
                    // The exit-feedback flag is true only when the user has a non-empty name.
                    globalClass.setHasExitFeedback(!(name == null || name.length() == 0));
                }
                List errors = user.errors;
                // A null errors list does not count as empty; the task is posted to the UI thread
                // only with an empty list and a null or blank hint.
                if (errors != null && errors.isEmpty()) {
                    String hint = user.hint;
                    if (hint == null || StringsKt.isBlank(hint)) {
                        homeActivity.runOnUiThread(new TemplateShowTask(6, homeActivity));
                    }
                }
                return Unit.INSTANCE;
            case 28:
                AppUpdateInfo updateInfo = (AppUpdateInfo) arg;
                // The event is logged whenever availability is 2, before the pending intent is
                // checked.
                if (updateInfo.updateAvailability() == 2) {
                    Telemetry.logEvent();
                    Date date = null;
                    PendingIntent pendingIntent = updateInfo.getPendingIntent();
                    // Nothing further happens without a pending intent.
                    if ((pendingIntent == null ? null : pendingIntent) != null) {
                        // Without a context the date stays null, so both update states are set to
                        // true below.
                        if (GlobalClass.getContext() == null) {
                            Log.e("Store", "getLastUpdateIgnoredDate: context can not be null");
                        } else {
                            String storedDate = PreferenceStore.INSTANCE.getPreferences().getString("sp_last_update_ignored_date", null);
                            if (storedDate != null) {
                                // The stored value is read as epoch milliseconds; a non-numeric
                                // string makes parseLong throw.
                                date = new Date(Long.parseLong(storedDate));
                            }
                        }
                        // With no stored date, or one more than three days old, both the dialog and
                        // the banner states are set to true.
                        HomeVm homeVm = (HomeVm) this.captured;
                        if (date != null) {
                            // 259200000 ms is 3 × 24 × 3600 × 1000, and the test is strict, so a
                            // gap of exactly three days does not count.
                            if (new Date().getTime() - date.getTime() > 259200000L) {
                                homeVm.updateDialogState.setValue(Boolean.TRUE);
                                homeVm.updateBannerState.setValue(Boolean.TRUE);
                            }
                        } else {
                            homeVm.updateDialogState.setValue(Boolean.TRUE);
                            homeVm.updateBannerState.setValue(Boolean.TRUE);
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                Map.Entry cacheEntry = (Map.Entry) arg;
                Object cacheKey = cacheEntry.getKey();
                Holder holder = (Holder) cacheEntry.getValue();
                Cache cache = (Cache) this.captured;
                // An entry is stale when its key is missing from keyIndex or sits at or beyond
                // cache.size; with size 3, index 3 is stale and index 2 is not.
                int keyIndex = cache.keyIndex.indexOf(cacheKey);
                boolean stale = keyIndex < 0 || keyIndex >= cache.size;
                if (stale) {
                    // Stale holders are released here, and the Boolean tells the caller which
                    // entries were stale.
                    holder.release();
                }
                return Boolean.valueOf(stale);
        }
    }
}
