package io.actions;

import android.app.PendingIntent;
import android.content.Context;
import android.util.Log;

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
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Job;

/**
 * A single-argument function that chooses its body by id. captured is cast to a different type in
 * each case, so id and captured must be paired to match or the cast throws.
 */
public final class SwitchLambda2 extends AbstractLambda implements Function1<Object, Object> {
    public final int id;
    public final Object captured;

    public SwitchLambda2(int i, Object obj) {
        super(1);
        this.id = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        Job launch;
        switch (this.id) {
            case 0:
                // A collection that contains itself prints a placeholder instead of calling its
                // own toString again, which would recurse without end.
                return obj == (CollectionBase) this.captured ? "(this Collection)" : String.valueOf(obj);
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                Intrinsics.checkNotNullParameter(entry, "it");
                MapBase mapBase = (MapBase) this.captured;
                mapBase.getClass();
                StringBuilder sb = new StringBuilder();
                Object key = entry.getKey();
                // Keys and values equal to the map itself print as a placeholder, for the same
                // reason.
                StringBuilder append = sb.append(key == mapBase ? "(this Map)" : String.valueOf(key)).append('=');
                Object value = entry.getValue();
                return append.append(value != mapBase ? String.valueOf(value) : "(this Map)").toString();
            case 2:
                GraphState graphState = (GraphState) obj;
                if (graphState.isReady()) {
                    if (graphState.getInfo().dirty) {
                        graphState.clearDirty();
                    }
                    Solver solver = (Solver) this.captured;
                    // The head's own edges are propagated first, then every other node in list
                    // order.
                    for (Map.Entry<ParamKey, Integer> entry2 : graphState.getInfo().edges.entrySet()) {
                        Solver.propagate(solver, entry2.getKey(), entry2.getValue().intValue(), graphState.getHead());
                    }
                    Node node = graphState.getHead().next;
                    Intrinsics.checkNotNull(node);
                    // The walk starts after the graph head and follows next links until it reaches
                    // the solver's state head. A null link ends it with an exception.
                    while (!node.equals(solver.state.getHead())) {
                        for (ParamKey paramKey : (Set<ParamKey>) solver.getEdges(node).keySet()) {
                            Solver.propagate(solver, paramKey, solver.getValue(node, paramKey), node);
                        }
                        node = node.next;
                        Intrinsics.checkNotNull(node);
                    }
                }
                return Unit.INSTANCE;
            case 3:
                return new CaptureWrapper(1, (Host) this.captured);
            case 4:
                long j = ((SizeValue) obj).packed;
                long normalize = SizeCodec.normalize(j);
                LayoutState layoutState = (LayoutState) this.captured;
                // Compare before overwriting lastSize. Both sides are normalized, so raw values
                // that normalize to the same size cause no resize or invalidation.
                boolean equalPacked = SizeMath.equalPacked(normalize, layoutState.lastSize);
                layoutState.lastSize = SizeCodec.normalize(j);
                if (!equalPacked) {
                    // The packed value holds two 32-bit ints, upper half first. For example,
                    // 0x00000064000000C8 gives i = 100 and i2 = 200. Buffers C, D, G and H take
                    // the two halves in swapped order.
                    int i = (int) (j >> 32);
                    int i2 = (int) (4294967295L & j);
                    layoutState.bufferA.setSize(i, i2);
                    layoutState.bufferB.setSize(i, i2);
                    layoutState.bufferC.setSize(i2, i);
                    layoutState.bufferD.setSize(i2, i);
                    layoutState.bufferE.setSize(i, i2);
                    layoutState.bufferF.setSize(i, i2);
                    layoutState.bufferG.setSize(i2, i);
                    layoutState.bufferH.setSize(i2, i);
                }
                if (!equalPacked) {
                    layoutState.invalidateLayers();
                    layoutState.invalidateCaches();
                }
                return Unit.INSTANCE;
            case 5:
                ((LayoutNode) this.captured).dispatchInputEvent((InputEvent) obj);
                return Unit.INSTANCE;
            case 6:
                ModifierElement modifierElement = (ModifierElement) obj;
                boolean z = true;
                // The match is on the exact class name string. Only matching elements are
                // collected, and the result is true exactly when one was added.
                if (!modifierElement.getClass().getName().equals("androidx.compose.animation.SizeAnimationModifierElement")) {
                    z = false;
                } else {
                    ((AnimationHost) this.captured).sizeModifiers.add(modifierElement);
                }
                return Boolean.valueOf(z);
            case 7:
                Boolean bool = (Boolean) obj;
                bool.getClass();
                AssetDownloadDialogFragment assetDownloadDialogFragment = (AssetDownloadDialogFragment) this.captured;
                // The listener gets the result before any dismissal. Dismissal happens only when
                // the fragment is cancelable and still added.
                Function1 composeContext = assetDownloadDialogFragment.callback;
                if (composeContext != null) {
                    composeContext.invoke(bool);
                }
                if (assetDownloadDialogFragment.enabled && assetDownloadDialogFragment.isAdded()) {
                    assetDownloadDialogFragment.dismiss();
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            case 8:
                DownloadItem downloadItem = (DownloadItem) obj;
                Intrinsics.checkNotNullParameter(downloadItem, "it");
                // A failed item is retried, any other item is cancelled.
                boolean z2 = downloadItem.status instanceof FailureStatus;
                AssetDownloaderDialogVm assetDownloaderDialogVm = (AssetDownloaderDialogVm) this.captured;
                Integer num = downloadItem.id;
                if (z2) {
                    ItemList itemList = assetDownloaderDialogVm.items;
                    if (num != null) {
                        int intValue = num.intValue();
                        try {
                            ListIterator listIterator = itemList.listIterator();
                            // Linear search by id. Items with a null id never match, and -1 means
                            // no item has this id, so nothing is retried.
                            int i3 = 0;
                            while (true) {
                                ItemIterator itemIterator = (ItemIterator) listIterator;
                                if (!itemIterator.hasNext()) {
                                    i3 = -1;
                                    break;
                                }
                                Integer num2 = ((DownloadItem) itemIterator.next()).id;
                                if (num2 != null && num2.intValue() == intValue) {
                                    break;
                                }
                                i3++;
                            }
                            if (i3 != -1) {
                                // Without a context nothing happens: the status is not changed and
                                // no task starts.
                                if (assetDownloaderDialogVm.context != null) {
                                    DownloadItem downloadItem2 = (DownloadItem) itemList.get(i3);
                                    Context context = assetDownloaderDialogVm.context;
                                    Intrinsics.checkNotNull(context);
                                    DownloadStatus downloadStatus = DownloadStatus.PREPARING;
                                    String string = context.getString(R.string.preparing_to_download);
                                    Intrinsics.checkNotNull(string);
                                    // The item shows the preparing state before the download
                                    // starts.
                                    assetDownloaderDialogVm.updateItem(i3, DownloadItem.copy(downloadItem2, 0, downloadStatus, null, string, 1723));
                                    // Each retry sends freshly generated salt headers.
                                    DownloadTask downloadTask = new DownloadTask(context, downloadItem2.url, downloadItem2.dir, downloadItem2.fileName, downloadItem2.fileExtension, MapsKt.mapOf(new Pair("x-wild-salt", RandomUtils.randomSalt()), new Pair("x-media-salt", RandomUtils.randomSalt())));
                                    downloadTask.onSuccess = new CompletionCallback(assetDownloaderDialogVm, context, intValue, 0);
                                    downloadTask.onCancel = new CancelCallback(assetDownloaderDialogVm, intValue);
                                    downloadTask.onError = new StatusCallback(assetDownloaderDialogVm, context, intValue, 0);
                                    downloadTask.onProgress = new StatusCallback(assetDownloaderDialogVm, context, intValue, 1);
                                    // The task is registered under its id before startDownload.
                                    // Its callbacks and a later cancel can then look it up.
                                    assetDownloaderDialogVm.activeDownloads.put(intValue, downloadTask);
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
                ItemList itemList2 = assetDownloaderDialogVm.items;
                if (num != null) {
                    int intValue2 = num.intValue();
                    try {
                        DownloadTask downloadTask2 = (DownloadTask) assetDownloaderDialogVm.activeDownloads.get(intValue2);
                        // The running job is cancelled before the task leaves activeDownloads.
                        // After that, nothing keyed by this id can reach it.
                        if (downloadTask2 != null && (launch = downloadTask2.job) != null) {
                            launch.cancel(null);
                        }
                        assetDownloaderDialogVm.activeDownloads.remove(Integer.valueOf(intValue2));
                        ListIterator listIterator2 = itemList2.listIterator();
                        int i4 = 0;
                        while (true) {
                            ItemIterator itemIterator2 = (ItemIterator) listIterator2;
                            if (!itemIterator2.hasNext()) {
                                i4 = -1;
                                break;
                            }
                            Integer num3 = ((DownloadItem) itemIterator2.next()).id;
                            if (num3 != null && num3.intValue() == intValue2) {
                                break;
                            }
                            i4++;
                        }
                        if (i4 != -1) {
                            // A cancelled item is marked with a FailureStatus. The next call for
                            // the same item therefore takes the retry branch.
                            assetDownloaderDialogVm.updateItem(i4, DownloadItem.copy((DownloadItem) itemList2.get(i4), 0, new FailureStatus("Cancelled"), null, "Download cancelled", 1727));
                        }
                        return Unit.INSTANCE;
                    } catch (Exception e2) {
                        Log.e("AssetDownloaderDialogVm", "cancel: Error cancelling download", e2);
                        return Unit.INSTANCE;
                    }
                }
                return Unit.INSTANCE;
            case 9:
                String str = (String) obj;
                if (str != null) {
                    String[] array = (String[]) ((Collection) StringSplitter.split(str, new String[]{"/"}, 0, 6)).toArray(new String[0]);
                    // Keeps the text after the last slash, so "a/b/c.mp3" shows as "c.mp3". A null
                    // path leaves the view unchanged.
                    String str2 = array.length == 0 ? null : array[array.length - 1];
                    if (str2 != null) {
                        MusicFragmentBinding musicFragmentBinding = ((MusicFragment) this.captured).binding;
                        Intrinsics.checkNotNull(musicFragmentBinding);
                        musicFragmentBinding.fileNameView.setText(str2);
                    }
                }
                return Unit.INSTANCE;
            case 10:
                String str3 = (String) obj;
                Intrinsics.checkNotNullParameter(str3, "it");
                VideoPickerFragment videoPickerFragment = (VideoPickerFragment) this.captured;
                videoPickerFragment.showSelectedVideo(str3);
                BottomSheetBehavior bottomSheetBehavior = videoPickerFragment.bottomSheetBehavior;
                if (bottomSheetBehavior != null) {
                    // The selected video is shown first. If the behavior was never set, the call
                    // then throws.
                    bottomSheetBehavior.Xw0xTv(6);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bsbVideoPicker");
                throw null;
            case 11:
                DrawScope drawScope = (DrawScope) obj;
                BorderNode borderNode = (BorderNode) this.captured;
                float strokeWidth = borderNode.strokeWidth;
                DrawResult drawResult;
                // A negative scaled stroke width, or an area with a zero side, draws nothing.
                if (drawScope.getDensity() * strokeWidth >= 0.0f && SizeMath.minDimension(drawScope.drawContext.size()) > 0.0f) {
                    // Stroke width in whole pixels is density times width, rounded up. A width
                    // near zero becomes a 1px hairline. For example, density 2.5 and width 3 gives
                    // ceil(7.5) = 8.
                    float density = FloatEquality.isNear(borderNode.strokeWidth, 0.0f) ? 1.0f : (float) Math.ceil(drawScope.getDensity() * borderNode.strokeWidth);
                    float minDimension = SizeMath.minDimension(drawScope.drawContext.size());
                    // The stroke is capped at half the smaller side, rounded up. For a 10x40 area
                    // the cap is 5, so the 8px stroke becomes 5.
                    float min = Math.min(density, (float) Math.ceil(minDimension / 2));
                    // Geometry is inset by half the stroke so a centred stroke stays inside the
                    // bounds. With min 5 the offset is (2.5, 2.5) and the size is (5, 35).
                    float f = min / 2.0f;
                    long packOffset = OffsetFactory.packOffset(f, f);
                    long packSize = SizeFactory.packSize(SizeMath.width(drawScope.drawContext.size()) - min, SizeMath.height(drawScope.drawContext.size()) - min);
                    // The stroke covers the whole shape when it is at least half its smaller side.
                    boolean z3 = 2 * min > SizeMath.minDimension(drawScope.drawContext.size());
                    Outline createOutline = borderNode.outlineFactory.createOutline(drawScope.drawContext.size(), drawScope.drawContext.getLayoutDirection(), drawScope);
                    if (createOutline instanceof RoundRectOutline) {
                        Brush brush = borderNode.brush;
                        RoundRect roundRect = ((RoundRectOutline) createOutline).roundRect;
                        if (RoundRectUtils.isSimple(roundRect)) {
                            RoundRectBorder roundRectBorder = new RoundRectBorder(z3, brush, roundRect.topLeftRadius, f, min, packOffset, packSize, new Stroke(min, 0.0f, 0, 0, 30));
                            drawResult = new DrawResult(21, false);
                            drawResult.block = roundRectBorder;
                            drawScope.drawResult = drawResult;
                        } else {
                            // The outline cache and its path are created once and reused on later
                            // draws. The path is therefore reset before the outer rect is added
                            // again.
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
                            if (path == null) {
                                path = Paths.create();
                                cachedOutline.path = path;
                            }
                            PlatformPath path2 = (PlatformPath) path;
                            path2.internalPath.reset();
                            path2.addRoundRect(roundRect);
                            // The inner rect is combined only when the stroke leaves a hole. Each
                            // edge moves in by min, and each corner radius is scaled by min.
                            if (!z3) {
                                PlatformPath innerPath = Paths.create();
                                innerPath.addRoundRect(new RoundRect(min, min, roundRect.right() - min, roundRect.bottom() - min, DrawStyle.scaleCorner(roundRect.topLeftRadius, min), DrawStyle.scaleCorner(roundRect.topRightRadius, min), DrawStyle.scaleCorner(roundRect.bottomRightRadius, min), DrawStyle.scaleCorner(roundRect.bottomLeftRadius, min)));
                                path2.combine(path2, innerPath, 0);
                            }
                            com.facebook.login.CallbackLambda pathBorder = new com.facebook.login.CallbackLambda(7, path2, brush);
                            drawResult = new DrawResult(21, false);
                            drawResult.block = pathBorder;
                            drawScope.drawResult = drawResult;
                        }
                    } else {
                        if (!(createOutline instanceof RectOutline)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        Brush brush2 = borderNode.brush;
                        // A covering stroke on a plain rect becomes a fill of the whole area from
                        // the origin.
                        if (z3) {
                            packOffset = ElapsedTime.ZERO;
                        }
                        if (z3) {
                            packSize = drawScope.drawContext.size();
                        }
                        DrawStyle drawStyle = z3 ? Fill.INSTANCE : new Stroke(min, 0.0f, 0, 0, 30);
                        FillCommand fillCommand = new FillCommand(brush2, packOffset, packSize, drawStyle);
                        drawResult = new DrawResult(21, false);
                        drawResult.block = fillCommand;
                        drawScope.drawResult = drawResult;
                    }
                } else {
                    EmptyCommand emptyCommand = EmptyCommand.INSTANCE;
                    drawResult = new DrawResult(21, false);
                    drawResult.block = emptyCommand;
                    drawScope.drawResult = drawResult;
                }
                return drawResult;
            case 12:
                ((List) this.captured).get(((Number) obj).intValue());
                return null;
            case 13:
                long elapsed = ((ElapsedTime) obj).value;
                FrameCallback frameCallback = (FrameCallback) this.captured;
                if (frameCallback.running) {
                    frameCallback.onFrame.invoke();
                }
                return Unit.INSTANCE;
            case 14:
                ColorParams colorParams = (ColorParams) obj;
                // Inputs are clamped before conversion: lightness and alpha to [0, 1], the two
                // chroma components to [-0.5, 0.5].
                return new ColorValue(ColorValue.convert(ColorConverter.oklabToColor(RangesKt.coerceIn(colorParams.lightness, 0.0f, 1.0f), RangesKt.coerceIn(colorParams.chromaA, -0.5f, 0.5f), RangesKt.coerceIn(colorParams.chromaB, -0.5f, 0.5f), RangesKt.coerceIn(colorParams.alpha, 0.0f, 1.0f), ColorSpaces.Srgb), (ColorSpace) this.captured));
            case 15:
                ComposeGroup composeGroup = (ComposeGroup) obj;
                ComposeViewAdapter composeViewAdapter = (ComposeViewAdapter) this.captured;
                // A group not named "remember" may match by itself. Otherwise only its direct
                // children named "remember" are checked.
                if (!Intrinsics.areEqual(composeGroup.name, "remember") && ComposeViewAdapter.hasDesignInfo(composeViewAdapter, composeGroup)) {
                    return Boolean.TRUE;
                }
                // Otherwise look for a matching "remember" group among the children.
                Iterable children = (Iterable) composeGroup.children;
                // An empty collection of children is skipped without creating an iterator.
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
                ((FloatTarget) obj).update(((Number) ((FloatStateHolder) this.captured).valueState.getValue()).floatValue());
                return Unit.INSTANCE;
            case 17:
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
                ((Visitor) obj).accept((DispatchHolder) this.captured);
                return Boolean.TRUE;
            case 22:
                boolean booleanValue = (Boolean) obj;
                ElementTypeVm elementTypeVm = (ElementTypeVm) this.captured;
                ComposeSupport2.launchInScope(ViewModelKt.getViewModelScope(elementTypeVm), null, 0, new UpdateStateBlock(elementTypeVm, booleanValue, null), 3);
                return Unit.INSTANCE;
            case 23:
                Change change = (Change) obj;
                ChangeNotifier changeNotifier = (ChangeNotifier) this.captured;
                if (changeNotifier.enabled) {
                    changeNotifier.primaryListener.invoke(change);
                    // enabled is read again after the primary listener runs. If that listener
                    // turns it off, the keyed listener is skipped.
                    Function1 composeContext2 = changeNotifier.enabled ? (Function1) changeNotifier.listenerFor(ListenerKeys.PRIMARY) : null;
                    if (composeContext2 != null) {
                        composeContext2.invoke(change);
                    }
                }
                return Unit.INSTANCE;
            case 24:
                Request request = (Request) obj;
                return ((Resolver) this.captured).resolve(new Request(null, request.key, request.style, request.mode, request.cacheKey)).getValue();
            case 25:
                // The flag is checked and set in one atomic step on a class-wide field. The
                // starter runs on the first call only, across all instances, even if calls race.
                boolean compareAndSet = StartGuard.started.compareAndSet(false, true);
                Unit unit = Unit.INSTANCE;
                if (compareAndSet) {
                    ((Starter) this.captured).run(unit);
                }
                return unit;
            case 26:
                Event event = (Event) obj;
                Handler handler = (Handler) this.captured;
                // The handler runs before the optional callback, and both receive the same event.
                handler.handle(event);
                AbstractLambda callback = handler.callback;
                if (callback != null) {
                    ((Function1) callback).invoke(event);
                }
                return Unit.INSTANCE;
            case 27:
                User user = (User) obj;
                Intrinsics.checkNotNullParameter(user, "user");
                HomeActivity homeActivity = (HomeActivity) this.captured;
                GlobalClass globalClass = homeActivity.globalClass;
                if (globalClass != null) {
                    String str4 = user.name;
                    // An empty or null name counts as no exit feedback.
                    globalClass.setHasExitFeedback(!(str4 == null || str4.length() == 0));
                }
                List list = user.errors;
                // A refresh is posted only when errors is non-null and empty and the hint is null
                // or blank. A null errors list never refreshes.
                if (list != null && ((Collection) list).isEmpty()) {
                    String str5 = user.hint;
                    if (str5 == null || StringsKt.isBlank(str5)) {
                        homeActivity.runOnUiThread(new TemplateShowTask(6, homeActivity));
                    }
                }
                return Unit.INSTANCE;
            case 28:
                AppUpdateInfo activityResult = (AppUpdateInfo) obj;
                // Only result code 2 is handled, and only when a pending intent is present.
                if (activityResult.updateAvailability() == 2) {
                    Telemetry.logEvent();
                    Date date = null;
                    PendingIntent pendingIntent = activityResult.getPendingIntent();
                    if ((pendingIntent == null ? null : pendingIntent) != null) {
                        if (GlobalClass.getContext() == null) {
                            Log.e("Store", "getLastUpdateIgnoredDate: context can not be null");
                        } else {
                            // The stored value is epoch milliseconds as a string. Text that is not
                            // a number makes parseLong throw.
                            String string2 = PreferenceStore.INSTANCE.getPreferences().getString("sp_last_update_ignored_date", null);
                            if (string2 != null) {
                                date = new Date(Long.parseLong(string2));
                            }
                        }
                        // With no stored date, or one more than three days old, both the dialog and
                        // the banner states are set to true.
                        HomeVm homeVm = (HomeVm) this.captured;
                        if (date != null) {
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
                Map.Entry entry3 = (Map.Entry) obj;
                Object key2 = entry3.getKey();
                Holder holder = (Holder) entry3.getValue();
                Cache cache = (Cache) this.captured;
                int indexOf = cache.keyIndex.indexOf(key2);
                // A key missing from the index, or placed at or beyond size, counts as stale. Its
                // holder is released, and true is returned for it.
                boolean z4 = indexOf < 0 || indexOf >= cache.size;
                if (z4) {
                    holder.release();
                }
                return Boolean.valueOf(z4);
        }
    }
}
