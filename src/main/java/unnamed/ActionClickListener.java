/*
 * Routes one click to a single action, chosen by the integer `kind` fixed at construction, with
 * `target` as the object that action works on. Each branch casts `target` to the type it expects.
 * The branches dismiss dialogs, log analytics and open the purchase screen, drive color and
 * text-field helpers, switch the date picker's input mode, and control a media player's
 * full-screen state, track selection and settings menus. Kinds 1 and 19 pass failures to
 * CrashShieldHandler; every other branch lets exceptions propagate to the caller. Any kind outside
 * 0 to 19 takes the default branch.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.PlayerControlViewLayoutManager;

import com.facebook.FacebookButtonBase;
import com.facebook.FacebookSdk;
import com.facebook.appevents.InternalAppEventsLogger;
import com.facebook.internal.WebDialog;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.textfield.ClearTextEndIconDelegate;
import com.google.android.material.textfield.PasswordToggleEndIconDelegate;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evnovik.typography.HomeActivity;
import com.evnovik.typography.MainActivity;
import com.evnovik.typography.R;
import com.evnovik.typography.ui.proPurchase.ProPurchaseActivity;

import io.actions.ColorCallback;
import io.actions.ColorPickerDialog;
import io.actions.ListenerHolder;
import io.actions.RawPanel;
import io.actions.RawPanelViewModel;
import io.actions.ShieldedClickTarget;
import io.actions.TextController;
import io.actions.TypefaceAdapter;
import io.actions.ViewModelTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScopeKt;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick and so fixes what runtime type `target` must have. A mismatch
     * surfaces only on click, as a ClassCastException.
     */
    public final int kind;
    /**
     * Never reassigned. Its type depends on `kind`: for example kind 0 needs an
     * ExitFeedbackDialog, and kind 14 needs a PlayerControlView.
     */
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Only case 12 reads this. Starting at 0 makes 0 the result when the date picker's current
        // mode is 1.
        int flippedMode = 0;
        Object target = this.target;

        switch (this.kind) {
            case 0:
                // Close the dialog and leave the app
                ExitFeedbackDialog exitFeedbackDialog = (ExitFeedbackDialog) target;
                // Throws if the dialog fragment is null, before anything is dismissed.
                Intrinsics.checkNotNullParameter(exitFeedbackDialog, "this$0");
                // Dismissing first and then finishing with the activity's affinity closes the
                // dialog and the activity stack together. Either step is skipped when the fragment
                // no longer has a dialog or is detached from its activity.
                Dialog dialog = exitFeedbackDialog.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                Activity activity = exitFeedbackDialog.getActivity();
                if (activity != null) {
                    activity.finishAffinity();
                    return;
                }
                return;
            case 1:
                FacebookButtonBase buttonBase = (FacebookButtonBase) target;
                // When the class is disabled in CrashShieldHandler, the click does nothing at all, and
                // neither stored listener runs.
                if (CrashShieldHandler.isObjectCrashing(FacebookButtonBase.class)) {
                    return;
                }
                try {
                    // The outer try sends any throwable from here on, including one thrown by a
                    // stored listener, to CrashShieldHandler instead of to the view system.
                    Intrinsics.checkNotNullParameter(buttonBase, "this$0");
                    Context context = buttonBase.getContext();
                    // A crash-shield mark on this particular button skips only the logging; the
                    // listener dispatch below still runs.
                    if (!CrashShieldHandler.isObjectCrashing(buttonBase)) {
                        try {
                            InternalAppEventsLogger logger = new InternalAppEventsLogger(context, null);
                            String eventName = buttonBase.analyticsButtonTappedEventName;
                            // The event is logged only when FacebookSdk.getAutoLogAppEventsEnabled()
                            // is true. A failure while logging goes to CrashShieldHandler and does not
                            // stop the listener call below.
                            if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                                logger.logEventImplicitly(eventName, null);
                            }
                        } catch (Throwable throwable) {
                            CrashShieldHandler.handleThrowable(throwable, buttonBase);
                        }
                    }
                    // internalOnClickListener takes precedence. externalOnClickListener runs only
                    // when internalOnClickListener is null, so at most one of them runs.
                    View.OnClickListener internalListener = buttonBase.internalOnClickListener;
                    if (internalListener != null) {
                        internalListener.onClick(view);
                    } else {
                        View.OnClickListener externalListener = buttonBase.externalOnClickListener;
                        if (externalListener != null) {
                            externalListener.onClick(view);
                        }
                    }
                    return;
                } catch (Throwable throwable) {
                    CrashShieldHandler.handleThrowable(throwable, FacebookButtonBase.class);
                    return;
                }
            case 2:
                WebDialog cancelableDialog = (WebDialog) target;
                // Throws if the target is null; otherwise cancelling the web dialog is the whole
                // action.
                Intrinsics.checkNotNullParameter(cancelableDialog, "this$0");
                cancelableDialog.cancel();
                return;
            case 3:
                TypefaceAdapter typefaceAdapter = (TypefaceAdapter) target;
                Intrinsics.checkNotNullParameter(typefaceAdapter, "this$0");
                // The same event name goes to two sinks, each with its own bundle: Firebase
                // receives a boolean extra and the app-events logger receives a string extra.
                Bundle bundle = new Bundle();
                bundle.putBoolean("fromProFont", false);
                FirebaseAnalytics firebaseAnalytics = typefaceAdapter.firebaseAnalytics;
                // The Firebase field is set outside this code. Clicking before it is assigned
                // throws, so no event is logged and the purchase screen never opens.
                if (firebaseAnalytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                firebaseAnalytics.logEvent("onProFontSelected", bundle);
                Context adapterContext = typefaceAdapter.getContext();
                InternalAppEventsLogger eventLogger = new InternalAppEventsLogger(adapterContext, null);
                Bundle loggerBundle = new Bundle();
                loggerBundle.putString("fromProFont", "true");
                eventLogger.logEvent("onProFontSelected", loggerBundle);
                // The purchase screen starts from the adapter's context, so that context must be
                // able to launch activities.
                Intent intent = new Intent(typefaceAdapter.getContext(), ProPurchaseActivity.class);
                typefaceAdapter.getContext().startActivity(intent);
                return;
            case 4:
                TextController textController = (TextController) target;
                Context controllerContext = textController.context;
                // Requires the controller's context to be an Activity. The new picker is stored on
                // the controller before the transparency check, so it replaces any earlier picker
                // even when the toast path returns without showing it.
                ColorPickerDialog colorPicker = new ColorPickerDialog((Activity) controllerContext);
                textController.colorPicker = colorPicker;
                // Transparent text has no visible color to change, so the user gets a long toast
                // and no picker.
                if (textController.textTransparent) {
                    Toast.makeText(controllerContext, controllerContext.getString(R.string.j_aet_text_is_transparent), Toast.LENGTH_LONG).show();
                    return;
                }
                colorPicker.show();
                ColorPickerDialog currentPicker = textController.colorPicker;
                Intrinsics.checkNotNull(currentPicker);
                // Attached after show(); callback kind 3 carries the controller so picked colors
                // reach it.
                currentPicker.colorListener = new ColorCallback(3, textController);
                // The flag makes the analytics event fire once per controller: the first time the
                // picker opens, the flag turns false and the event is logged, and later opens skip
                // it.
                if (textController.firstColorChange) {
                    textController.firstColorChange = false;
                    textController.logEvent("onTextColorChange");
                    return;
                }
                return;
            case 5:
                ClearTextEndIconDelegate clearTextIcon = (ClearTextEndIconDelegate) target;
                // Without an attached field the click does nothing, and the icon is not updated
                // either.
                EditText editText = clearTextIcon.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        // Clears the field's contents in place; the icon is refreshed afterwards
                        // so it matches the now-empty text.
                        text.clear();
                    }
                    clearTextIcon.updateIcon();
                    return;
                }
                return;
            case 6:
                ColorPickerDialog pickerDialog = (ColorPickerDialog) target;
                Intrinsics.checkNotNullParameter(pickerDialog, "this$0");
                // Both reads of hexET throw if the field was never initialised.
                TextView hexInput = pickerDialog.hexET;
                if (hexInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hexET");
                    throw null;
                }
                // Sends editor action code 66 to the hex field so its own action handling runs,
                // and then drops focus from it.
                hexInput.onEditorAction(66);
                TextView hexInput2 = pickerDialog.hexET;
                if (hexInput2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hexET");
                    throw null;
                }
                hexInput2.clearFocus();
                return;
            case 7:
                ((Function0<Object>) target).invoke();
                return;
            case 8:
                HomeActivity homeActivity = (HomeActivity) target;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                Bundle upgradeBundle = new Bundle();
                upgradeBundle.putBoolean("fromHomeGO_UNLIMITED_Btn", true);
                // Throws if the analytics field is null, so the upgrade screen opens only after
                // the event has been logged.
                FirebaseAnalytics firebaseAnalytics2 = homeActivity.firebaseAnalytics;
                Intrinsics.checkNotNull(firebaseAnalytics2);
                firebaseAnalytics2.logEvent("fromHomeGO_UNLIMITED_BtnClicked", upgradeBundle);
                homeActivity.startActivity(new Intent(homeActivity, ProPurchaseActivity.class));
                return;
            case 9:
                RawPanel rawPanel = (RawPanel) target;
                Intrinsics.checkNotNullParameter(rawPanel, "this$0");
                // The scope is cancelled and `active` is cleared before the view-model task
                // starts. Each click creates a new single-thread executor for that task, shut down
                // once the task has run.
                CoroutineScopeKt.cancel(rawPanel.scope, null);
                rawPanel.active = false;
                RawPanelViewModel rawPanelViewModel = rawPanel.viewModel;
                Intrinsics.checkNotNull(rawPanelViewModel);
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new ViewModelTask(rawPanelViewModel, 1));
                executor.shutdown();
                return;
            case 10:
                ((AlertDialog) target).dismiss();
                return;
            case 11:
                // Only verifies that the activity reference is non-null; a null target throws and
                // nothing else happens.
                Intrinsics.checkNotNullParameter((MainActivity) target, "this$0");
                return;
            case 12:
                MaterialDatePicker datePicker = (MaterialDatePicker) target;
                // Confirm is enabled only while the date selector reports a complete selection.
                datePicker.confirmButton.setEnabled(datePicker.getDateSelector().isSelectionComplete());
                datePicker.headerToggleButton.toggle();
                // Flips between the two input modes: mode 1 becomes 0, mode 0 becomes 1, and any
                // other value such as 2 also becomes 1.
                if (datePicker.inputMode != 1) {
                    flippedMode = 1;
                }
                datePicker.inputMode = flippedMode;
                // The description and the picker fragment are refreshed after the mode changes, so
                // both reflect the new mode.
                datePicker.updateToggleContentDescription(datePicker.headerToggleButton);
                datePicker.startPickerFragment();
                return;
            case 13:
                PasswordToggleEndIconDelegate passwordIcon = (PasswordToggleEndIconDelegate) target;
                TextView passwordField = passwordIcon.editText;
                if (passwordField != null) {
                    // The selection end is captured before the transformation method is swapped
                    // and restored afterwards, because replacing the method can move the cursor.
                    // getSelectionEnd returns -1 when there is no selection, and in that case
                    // nothing is restored.
                    int selectionEnd = passwordField.getSelectionEnd();
                    TextView passwordField2 = passwordIcon.editText;
                    // Hidden text, where the method is a PasswordTransformationMethod, becomes
                    // plain by setting a null method; any other method becomes hidden.
                    if (passwordField2 == null || !(passwordField2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordIcon.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        passwordIcon.editText.setTransformationMethod(null);
                    }
                    if (selectionEnd >= 0) {
                        passwordIcon.editText.setSelection(selectionEnd);
                    }
                    // Refreshes the end icon so it matches the new visibility.
                    passwordIcon.updateIcon();
                    return;
                }
                return;
            case 14:
                PlayerControlView playerControlView = (PlayerControlView) target;
                // Flips the view's current full-screen state.
                playerControlView.updateIsFullscreen(!playerControlView.isFullScreen);
                return;
            case 15:
                // Switch the audio tracks back to automatic selection
                PlayerControlView playerControlView2 = ((PlayerControlView.TrackSelectionAdapter) target).controlView;
                Player player = playerControlView2.player;
                // With no player attached, or command 29 unavailable, the click changes nothing.
                if (player == null) {
                    return;
                }
                if (player.isCommandAvailable(29)) {
                    TrackSelectionParameters parameters = playerControlView2.player.getTrackSelectionParameters();
                    Player currentPlayer = playerControlView2.player;
                    // Acts as a null check; a null parameter set throws here.
                    parameters.getClass();
                    // Copies the current parameters, clears overrides for track type 1 and
                    // re-enables that type, then applies the rebuilt parameters to the player.
                    TrackSelectionParameters.Builder builder = new TrackSelectionParameters.Builder(parameters);
                    builder.clearOverridesOfType(1);
                    builder.enableTrackType(1);
                    currentPlayer.setTrackSelectionParameters(new TrackSelectionParameters(builder));
                    String autoLabel = playerControlView2.getResources().getString(R.string.exo_track_selection_auto);
                    // Slot 1 of the settings list shows the automatic label after the reset, and
                    // the settings window closes.
                    playerControlView2.settingsAdapter.descriptions[1] = autoLabel;
                    playerControlView2.settingsWindow.dismiss();
                    return;
                }
                return;
            case 16:
                PlayerControlView.SettingViewHolder settingsHolder = (PlayerControlView.SettingViewHolder) target;
                // Position 0 opens the speed list and position 1 opens the audio track list, both
                // anchored to the settings button. Any other position, including -1 when the
                // holder is not bound, closes the settings window.
                int bindingAdapterPosition = settingsHolder.getBindingAdapterPosition();
                PlayerControlView playerControlView3 = settingsHolder.controlView;
                View settingsButton = playerControlView3.settingsButton;
                if (bindingAdapterPosition == 0) {
                    // Throws if the settings button is null, before any window is shown.
                    settingsButton.getClass();
                    playerControlView3.displaySettingsWindow(playerControlView3.playbackSpeedAdapter, settingsButton);
                    return;
                } else if (bindingAdapterPosition == 1) {
                    settingsButton.getClass();
                    playerControlView3.displaySettingsWindow(playerControlView3.audioTrackSelectionAdapter, settingsButton);
                    return;
                } else {
                    playerControlView3.settingsWindow.dismiss();
                    return;
                }
            case 17:
                PlayerControlView playerControlView4 = ((PlayerControlView.TrackSelectionAdapter) target).controlView;
                Player player2 = playerControlView4.player;
                if (player2 == null) {
                    return;
                }
                // Proceeds only with a player that supports command 29; otherwise the click is
                // ignored.
                if (player2.isCommandAvailable(29)) {
                    TrackSelectionParameters parameters2 = playerControlView4.player.getTrackSelectionParameters();
                    Player currentPlayer2 = playerControlView4.player;
                    parameters2.getClass();
                    // Rebuilds the parameters for track type 3: overrides are cleared,
                    // ignoredSelectionFlags is set to -3, the preferred languages are emptied and
                    // undetermined-language selection is turned off. Unlike case 15, no settings
                    // description is updated.
                    TrackSelectionParameters.Builder builder2 = new TrackSelectionParameters.Builder(parameters2);
                    builder2.clearOverridesOfType(3);
                    builder2.ignoredSelectionFlags = -3;
                    builder2.setPreferredLanguages(new String[0]);
                    builder2.selectUndeterminedLanguage = false;
                    currentPlayer2.setTrackSelectionParameters(new TrackSelectionParameters(builder2));
                    playerControlView4.settingsWindow.dismiss();
                    return;
                }
                return;
            case 18:
                PlayerControlViewLayoutManager layoutManager = (PlayerControlViewLayoutManager) target;
                // Every click restarts the hide timer, even from a view that matches neither
                // overflow id.
                layoutManager.resetHideTimer();
                // Picks the animator by the clicked view's id. An unmatched id only resets the
                // timer.
                if (view.getId() == R.id.exo_overflow_show) {
                    layoutManager.overflowShowAnimator.start();
                    return;
                } else if (view.getId() == R.id.exo_overflow_hide) {
                    layoutManager.overflowHideAnimator.start();
                    return;
                } else {
                    return;
                }
            case 19:
                ShieldedClickTarget clickTarget = (ShieldedClickTarget) target;
                // When the class is marked as crashing, the click is dropped. Otherwise any
                // throwable from onClicked is handed to CrashShieldHandler rather than thrown.
                if (CrashShieldHandler.isObjectCrashing(ShieldedClickTarget.class)) {
                    return;
                }
                try {
                    Intrinsics.checkNotNullParameter(clickTarget, "this$0");
                    clickTarget.onClicked();
                    return;
                } catch (Throwable throwable) {
                    CrashShieldHandler.handleThrowable(throwable, ShieldedClickTarget.class);
                    return;
                }
            default:
                // Reached by every kind not handled above. A null listener means the click does
                // nothing; the function's result is ignored.
                Function0<Object> action = (Function0<Object>) ((ListenerHolder) target).listener;
                if (action != null) {
                    action.invoke();
                    return;
                }
                return;
        }
    }
}
