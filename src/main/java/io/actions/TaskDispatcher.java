/*
 * Runs one of many small deferred actions, with kind choosing the branch of run, so one Runnable
 * type carries them all. Each branch casts owner to the object it acts on and argument to its
 * input. If an instance's kind does not match those types, the mismatch only surfaces as
 * ClassCastException when it runs. Branches cover UI state updates from loaded data, SDK calls
 * guarded by CrashShieldHandler, media metrics forwarding, connectivity detection and startup
 * scheduling. Kind 9 chains into kind 10 on the UI thread, and kind 21 registers a receiver. The
 * fields are final, so running an instance again repeats the same action.
 */
package io.actions;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.media3.common.util.Util;
import androidx.media3.ui.PlayerView;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.facebook.ads.NativeAdsManager;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import com.facebook.login.widget.LoginButton;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.evnovik.typography.MainActivity;
import com.evnovik.typography.R;
import com.evnovik.typography.Template.Template;
import com.evnovik.typography.models.GlobalClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TaskDispatcher implements Runnable {
    /**
     * Values 0 to 28 pick their own branch; any other value, negative included, runs the default
     * database branch, which needs a Worker owner and a CountDownLatch argument.
     */
    public final int kind;
    public final Object owner;
    public final Object argument;

    public TaskDispatcher(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0: getClass on the owner serves only to throw NullPointerException when it
                // is null; the handling itself goes through the static IntentHandler.handle.
                Intent intent = (Intent) this.argument;
                ((IntentHandler) this.owner).getClass();
                IntentHandler.handle(intent);
                return;
            case 1:
                // Kind 1: the load runs synchronously on whichever thread runs this, and its
                // result goes straight to the owner's callback.
                AsyncLoader asyncLoader = (AsyncLoader) this.owner;
                asyncLoader.getClass();
                SafePaths loaded = SafePaths.safeLoad((LoadRequest) this.argument);
                asyncLoader.callback.deliverResult(loaded);
                return;
            case 2:
                // Kind 2: looks up the entry for notice.key in the target's registry and marks it
                // completed.
                NoticeHolder noticeHolder = ((Wrapper) this.owner).holder;
                Notice notice = (Notice) this.argument;
                ((NoticeEntry) ((NoticeTarget) noticeHolder.target).registry.entries.get(notice.key)).setCompleted(true);
                return;
            case 3:
                TemplateFragment templateFragment = (TemplateFragment) this.owner;
                Intrinsics.checkNotNullParameter(templateFragment, "this$0");
                Template template = (Template) this.argument;
                Intrinsics.checkNotNullParameter(template, "$template");
                GlobalClass globalClass = templateFragment.globalClass;
                Intrinsics.checkNotNull(globalClass);
                // The template is stored on the global object before the activity starts, and only
                // its tile id travels in the Intent extra.
                globalClass.setcTemplate(template);
                Intent editorIntent = new Intent(templateFragment.getContext(), MainActivity.class);
                editorIntent.putExtra("MAIN_ACTIVITY_EFFECT_ID", template.getTileId());
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached.
                templateFragment.requireContext().startActivity(editorIntent);
                return;
            case 4:
                TextScreen textScreen = (TextScreen) this.owner;
                // Kind 4: state 1 is posted first and replaced by 0 when status is 5, before the
                // classified outcome below posts its own state.
                textScreen.stateData.post(1, null);
                PanelData panelData = (PanelData) this.argument;
                int status = panelData.status;
                if (status == 5) {
                    textScreen.stateData.post(0, null);
                }
                // classify result 1 fills the list from items, 2 shows the network warning, 3
                // shows the payload's message; any other result leaves the state posted above.
                switch (TextFormatter.classify(status)) {
                    case 1:
                        if (panelData.items != null) {
                            List items = (List) panelData.items;
                            // A fresh list copies the items, so the adapter does not hold the
                            // caller's list object.
                            textScreen.rows = new ArrayList<>();
                            textScreen.rows.addAll(items);
                            TextRowAdapter textRowAdapter = new TextRowAdapter(textScreen.rows);
                            textScreen.adapter = textRowAdapter;
                            textScreen.recyclerView.setAdapter(textRowAdapter);
                            // Only non-pro users get an ads manager, which asks for 3 native ads
                            // and reports to an AdsListener bound to this screen.
                            if (!textScreen.settings.getPro()) {
                                textScreen.adsManager = new NativeAdsManager(textScreen.requireContext(), "YOUR_PLACEMENT_ID", 3);
                                textScreen.adsManager.setListener(new AdsListener(textScreen));
                                textScreen.adsManager.loadAds();
                            }
                            textScreen.adapter.clickListener = new ClickDispatcher(textScreen.loadingSnackbar, 4);
                            // State 1 is posted again once the adapter and click listener are in
                            // place.
                            textScreen.stateData.post(1, null);
                        } else {
                            // Null items count as a failure: state 2 with no message.
                            textScreen.stateData.post(2, null);
                        }
                        break;
                    case 2:
                        textScreen.stateData.post(2, textScreen.getString(R.string.network_error_warning));
                        break;
                    case 3:
                        textScreen.stateData.post(2, panelData.payload.getMessage());
                        break;
                }
                return;
            case 5:
                FailureCallback failureCallback = (FailureCallback) this.owner;
                Intrinsics.checkNotNullParameter(failureCallback, "this$0");
                // Kind 5: the string argument is only checked for null; the user sees the generic
                // R.string.sww message instead.
                Intrinsics.checkNotNullParameter((String) this.argument, "$it");
                ColorFilterValue host = failureCallback.host;
                Intrinsics.checkNotNull(host);
                Binding binding = host.view;
                binding.statusView.setVisibility(View.GONE);
                Context context = host.owner.context;
                Toast.makeText(context, context.getString(R.string.sww), Toast.LENGTH_LONG).show();
                binding.statusView.setVisibility(View.GONE);
                return;
            case 6:
                // Kind 6: the owner computes and the argument receives the outcome; compute runs
                // on the thread running this.
                ResultCallback resultCallback = (ResultCallback) this.argument;
                Computation computation = (Computation) this.owner;
                // Only an exception from compute reaches onError, so a callback gets onSuccess or
                // onError, never both. Throwables that are not Exceptions propagate.
                Object computed;
                try {
                    computed = computation.compute();
                } catch (Exception e) {
                    resultCallback.onError(e);
                    return;
                }
                resultCallback.onSuccess(computed);
                return;
            case 7:
                Logger logger = (Logger) this.owner;
                EventBatch eventBatch = (EventBatch) this.argument;
                // Kind 7: skipped entirely while CrashShieldHandler has Logger flagged; any
                // throwable from the flush is handed to it instead of propagating.
                if (CrashShieldHandler.isObjectCrashing(Logger.class)) {
                    return;
                }
                try {
                    Intrinsics.checkNotNullParameter(logger, "this$0");
                    // flush gets a new ArrayList snapshot of pending, so later changes to pending
                    // do not reach the list flush received.
                    logger.flush(new ArrayList<>(logger.pending), eventBatch);
                } catch (Throwable th) {
                    CrashShieldHandler.handleThrowable(th, Logger.class);
                }
                return;
            case 8:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.owner;
                // Kind 8: false tells the JobScheduler not to reschedule this job.
                jobInfoSchedulerService.jobFinished((JobParameters) this.argument, false);
                return;
            case 9:
                String appId = (String) this.owner;
                LoginButton button = (LoginButton) this.argument;
                Intrinsics.checkNotNullParameter(button, "this$0");
                // Kind 9: the settings query runs on the current thread; its result, possibly
                // null, is passed to a kind 10 dispatcher on the button's activity UI thread.
                com.facebook.internal.FetchedAppSettings appSettings = com.facebook.internal.FetchedAppSettingsManager.queryAppSettings(appId, false);
                button.getActivity().runOnUiThread(new TaskDispatcher(10, button, appSettings));
                return;
            case 10:
                LoginButton loginButton = (LoginButton) this.owner;
                Intrinsics.checkNotNullParameter(loginButton, "this$0");
                // Kind 10: a flagged button is left untouched; null settings show nothing, and a
                // tooltip appears only when settings enable it and the button is VISIBLE.
                if (CrashShieldHandler.isObjectCrashing(loginButton)) {
                    return;
                }
                com.facebook.internal.FetchedAppSettings settings = (com.facebook.internal.FetchedAppSettings) this.argument;
                if (settings != null) {
                    try {
                        if (settings.nuxEnabled && loginButton.getVisibility() == View.VISIBLE) {
                            loginButton.displayToolTip(settings.nuxContent);
                        }
                    } catch (Throwable th2) {
                        CrashShieldHandler.handleThrowable(th2, loginButton);
                    }
                }
                return;
            case 11:
                MainActivity mainActivity = (MainActivity) this.owner;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                PanelData rawTemplateStateData = (PanelData) this.argument;
                Intrinsics.checkNotNullParameter(rawTemplateStateData, "$rawTemplateStateData");
                StateHolder stateHolder = mainActivity.templateState;
                Intrinsics.checkNotNull(stateHolder);
                // Kind 11: state 1 first; classify 1 loads and shows templates, 3 posts state 2
                // with the payload message, 4 posts state 0, and other results keep state 1.
                stateHolder.post(1, null);
                switch (TextFormatter.classify(rawTemplateStateData.status)) {
                    case 1:
                        mainActivity.loadTemplates();
                        mainActivity.showTemplates();
                        StateHolder stateHolder2 = mainActivity.templateState;
                        Intrinsics.checkNotNull(stateHolder2);
                        stateHolder2.post(1, null);
                        break;
                    case 3:
                        StateHolder stateHolder3 = mainActivity.templateState;
                        Intrinsics.checkNotNull(stateHolder3);
                        PanelState panelState = rawTemplateStateData.payload;
                        Intrinsics.checkNotNull(panelState);
                        stateHolder3.post(2, panelState.getMessage());
                        break;
                    case 4:
                        StateHolder stateHolder4 = mainActivity.templateState;
                        Intrinsics.checkNotNull(stateHolder4);
                        stateHolder4.post(0, null);
                        break;
                }
                return;
            // Kinds 12 to 16 each forward one media metrics event to the owner's reporter,
            // matching the event class to its report method.
            case 12:
                ((MetricsReporter) this.owner).reporter.reportTrackChangeEvent((TrackChangeEvent) this.argument);
                return;
            case 13:
                ((MetricsReporter) this.owner).reporter.reportNetworkEvent((NetworkEvent) this.argument);
                return;
            case 14:
                ((MetricsReporter) this.owner).reporter.reportPlaybackErrorEvent((PlaybackErrorEvent) this.argument);
                return;
            case 15:
                ((MetricsReporter) this.owner).reporter.reportPlaybackMetrics((PlaybackMetrics) this.argument);
                return;
            case 16:
                ((MetricsReporter) this.owner).reporter.reportPlaybackStateEvent((PlaybackStateEvent) this.argument);
                return;
            // Kind 17 passes the argument to the owner unchanged.
            case 17:
                ((Acceptor) this.owner).accept(this.argument);
                return;
            case 18:
                View view = (View) this.owner;
                InputHelper inputHelper = (InputHelper) this.argument;
                // Kind 18: focus is applied only when the owner view is an EditText; other views
                // are ignored, and failures go to CrashShieldHandler.
                if (CrashShieldHandler.isObjectCrashing(InputHelper.class)) {
                    return;
                }
                try {
                    Intrinsics.checkNotNullParameter(view, "$view");
                    Intrinsics.checkNotNullParameter(inputHelper, "this$0");
                    if (view instanceof EditText) {
                        inputHelper.applyFocus(view);
                    }
                    return;
                } catch (Throwable th3) {
                    CrashShieldHandler.handleThrowable(th3, InputHelper.class);
                    return;
                }
            case 19:
                Exporter exporter = (Exporter) this.owner;
                Intrinsics.checkNotNullParameter(exporter, "this$0");
                String outputPath = (String) this.argument;
                Intrinsics.checkNotNullParameter(outputPath, "$outputPath");
                // Kind 19: with no listener set the path is dropped; otherwise the listener is
                // invoked with it as a one-argument function.
                OnCustomThemeExportListener onCustomThemeExportListener = exporter.onComplete;
                if (onCustomThemeExportListener != null) {
                    ((kotlin.jvm.functions.Function1) onCustomThemeExportListener).invoke(outputPath);
                    return;
                }
                return;
            case 20:
                Invalidator invalidator = (Invalidator) this.owner;
                String[] tables = (String[]) this.argument;
                Intrinsics.checkNotNullParameter(invalidator, "this$0");
                Intrinsics.checkNotNullParameter(tables, "$tables");
                Registry registry = invalidator.registry;
                // Kind 20: works on a copy of the table names, so the caller's array is not passed
                // on.
                String[] tablesCopy = Arrays.copyOf(tables, tables.length);
                registry.getClass();
                Intrinsics.checkNotNullParameter(tablesCopy, "tables");
                // The observers monitor is held for the whole walk, and the loop ends only through
                // the return once the iterator is exhausted, which also releases the lock.
                synchronized (registry.observers) {
                    Iterator it = registry.observers.iterator();
                    while (true) {
                        // The iterator is cast to EntryIterator on each pass, so observers must
                        // hand out that type.
                        EntryIterator entryIterator = (EntryIterator) it;
                        if (!entryIterator.hasNext()) {
                            return;
                        }
                        Map.Entry entry = (Map.Entry) entryIterator.next();
                        Intrinsics.checkNotNullExpressionValue(entry, "(observer, wrapper)");
                        Object observer = entry.getKey();
                        ObserverWrapper wrapper = (ObserverWrapper) entry.getValue();
                        observer.getClass();
                    }
                }
            case 21:
                NetworkMonitor networkMonitor = (NetworkMonitor) this.owner;
                networkMonitor.getClass();
                // Kind 21: the receiver is built around this monitor and listens for the
                // connectivity change action on the Context given as argument.
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                com.facebook.internal.ConnectivityReceiver receiver = new com.facebook.internal.ConnectivityReceiver(7, networkMonitor);
                ((Context) this.argument).registerReceiver(receiver, intentFilter);
                return;
            case 22:
                NetworkMonitor networkMonitor2 = (NetworkMonitor) ((com.facebook.internal.ConnectivityReceiver) this.owner).target;
                networkMonitor2.getClass();
                // Kind 22 sorts the active connection into a code: 0 unknown, 1 not connected, 2
                // Wi-Fi or IWLAN, 3 GPRS or EDGE, 4 the listed UMTS, CDMA and HSPA family, 5 WiMAX
                // or LTE, 6 other mobile subtypes, 7 Ethernet, 8 other types, 9 NR.
                Context networkContext = (Context) this.argument;
                ConnectivityManager manager = (ConnectivityManager) networkContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Connection type code; 0 when it cannot be determined.
                int networkType = 0;
                if (manager != null) {
                    NetworkInfo networkInfo = null;
                    // queried stays true unless the lookup throws SecurityException, in which case
                    // the code stays 0.
                    boolean queried = true;
                    try {
                        networkInfo = manager.getActiveNetworkInfo();
                    } catch (SecurityException e2) {
                        queried = false;
                    }
                    if (queried) {
                        // A null or not-connected network counts as disconnected (1), not unknown.
                        if (networkInfo == null || !networkInfo.isConnected()) {
                            networkType = 1;
                        } else {
                            switch (networkInfo.getType()) {
                                case ConnectivityManager.TYPE_WIFI:
                                    networkType = 2;
                                    break;
                                case ConnectivityManager.TYPE_WIMAX:
                                    networkType = 5;
                                    break;
                                case ConnectivityManager.TYPE_ETHERNET:
                                    networkType = 7;
                                    break;
                                // The mobile types are resolved by subtype.
                                case ConnectivityManager.TYPE_MOBILE:
                                case ConnectivityManager.TYPE_MOBILE_DUN:
                                case ConnectivityManager.TYPE_MOBILE_HIPRI:
                                    switch (networkInfo.getSubtype()) {
                                        case TelephonyManager.NETWORK_TYPE_GPRS:
                                        case TelephonyManager.NETWORK_TYPE_EDGE:
                                            networkType = 3;
                                            break;
                                        case TelephonyManager.NETWORK_TYPE_UMTS:
                                        case TelephonyManager.NETWORK_TYPE_CDMA:
                                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                                        case TelephonyManager.NETWORK_TYPE_HSPA:
                                        case TelephonyManager.NETWORK_TYPE_IDEN:
                                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                                            networkType = 4;
                                            break;
                                        case TelephonyManager.NETWORK_TYPE_LTE:
                                            networkType = 5;
                                            break;
                                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                                            networkType = 2;
                                            break;
                                        case TelephonyManager.NETWORK_TYPE_NR:
                                            // NR maps to 9 only from SDK 29; below that it stays 0.
                                            networkType = Util.SDK_INT >= Build.VERSION_CODES.Q ? 9 : 0;
                                            break;
                                        default:
                                            networkType = 6;
                                            break;
                                    }
                                    break;
                                default:
                                    // Any network type not matched above, such as Bluetooth, gets
                                    // 8.
                                    networkType = 8;
                                    break;
                            }
                        }
                    }
                }
                // On SDK 31 and up a code of 5 is not reported directly. A telephony callback
                // bound to the monitor is registered on its executor and unregistered right away,
                // and 5 is reported only if that throws. Example: LTE on SDK 33 takes this path,
                // while LTE on SDK 30 reports 5 directly.
                if (Util.SDK_INT >= Build.VERSION_CODES.S && networkType == 5) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) networkContext.getSystemService(Context.TELEPHONY_SERVICE);
                        // getClass throws NullPointerException when no telephony service is
                        // returned; that is caught below as a RuntimeException and reports 5.
                        telephonyManager.getClass();
                        NetworkTypeCallback callback = new NetworkTypeCallback(networkMonitor2);
                        telephonyManager.registerTelephonyCallback(networkMonitor2.executor, callback);
                        telephonyManager.unregisterTelephonyCallback(callback);
                    } catch (RuntimeException e3) {
                        networkMonitor2.reportConnection(5);
                    }
                } else {
                    networkMonitor2.reportConnection(networkType);
                }
                return;
            case 23:
                String applicationId = (String) this.owner;
                com.facebook.appevents.AppEvent event = (com.facebook.appevents.AppEvent) this.argument;
                // Kind 23: two nested shields; a failure while sending is charged to
                // RemoteEventSender, one outside it to EventReporter, and either flag skips its
                // part.
                if (CrashShieldHandler.isObjectCrashing(EventReporter.class)) {
                    return;
                }
                try {
                    Intrinsics.checkNotNullParameter(applicationId, "$applicationId");
                    Intrinsics.checkNotNullParameter(event, "$event");
                    RemoteEventSender sender = RemoteEventSender.INSTANCE;
                    // The single event is sent as a one-element list of custom app events for
                    // applicationId.
                    List events = CollectionsKt.listOf(event);
                    if (!CrashShieldHandler.isObjectCrashing(RemoteEventSender.class)) {
                        try {
                            RemoteEventSender.INSTANCE.sendEvents(EventType.CUSTOM_APP_EVENTS, applicationId, events);
                        } catch (Throwable th5) {
                            CrashShieldHandler.handleThrowable(th5, RemoteEventSender.class);
                        }
                    }
                    return;
                } catch (Throwable th4) {
                    CrashShieldHandler.handleThrowable(th4, EventReporter.class);
                    return;
                }
            case 24:
                EventSink eventSink = (EventSink) this.owner;
                EventItem eventItem = (EventItem) this.argument;
                // Kind 24, also built by the three-argument constructor: the sink consumes the
                // item.
                eventSink.consume(eventItem);
                return;
            case 25:
                // Kind 25 shows the bitmap through PlayerView's static helper.
                PlayerView.showImage((PlayerView) this.owner, (Bitmap) this.argument);
                return;
            case 26:
                ProfileInstallerInitializer profileInstallerInitializer = (ProfileInstallerInitializer) this.owner;
                profileInstallerInitializer.getClass();
                // Kind 26: from SDK 28 the main-thread handler is asynchronous, so its messages
                // are not held back by synchronization barriers.
                Handler handler = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Handler.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // Math.max(1000, 1) is 1000, so delay is 0 to 999 ms and the task starts 5000 to
                // 5999 ms after this runs; e.g. a draw of 250 gives 5250 ms.
                int delay = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new StartupTask((Context) this.argument, 1), delay + 5000);
                return;
            // Kind 27 hands the task to the owner's processor.
            case 27:
                ((Processor) this.owner).handle((Task) this.argument);
                return;
            case 28:
                RawPanelViewModel rawPanelViewModel = (RawPanelViewModel) this.owner;
                Intrinsics.checkNotNullParameter(rawPanelViewModel, "this$0");
                List templates = (List) this.argument;
                // Kind 28: pending items get a new ArrayList copy of templates, then the state
                // becomes STATE_SUCCESS with no extra data.
                rawPanelViewModel.getPendingItems().setValue(new ArrayList<>(templates));
                rawPanelViewModel.setState("STATE_SUCCESS", null);
                return;
            default:
                Worker worker = (Worker) this.owner;
                worker.getClass();
                // Default kind: the query runs at HIGHEST priority and is scheduled with 1. An
                // SQLException skips only the scheduling and is dropped, so the latch is still
                // counted down and a waiting thread is released. Other exceptions propagate before
                // countDown.
                try {
                    Query query = ((Query) worker.database.handle).execute(Priority.HIGHEST);
                    RuntimeRegistry.getInstance().scheduler.schedule(query, 1);
                } catch (SQLException e3) {
                }
                ((CountDownLatch) this.argument).countDown();
                return;
        }
    }

    /**
     * Fixes kind 24; host is accepted but not stored.
     */
    public TaskDispatcher(EventSinkHost host, EventSink eventSink, EventItem eventItem) {
        this.kind = 24;
        this.owner = eventSink;
        this.argument = eventItem;
    }
}
