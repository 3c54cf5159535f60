/*
 * Dispatches clicks by kind. Kind 0 validates and submits exit feedback. Kinds 1 and 2 copy a
 * music track's attribution to the clipboard and show a toast. Any other kind runs a Snackbar
 * action and then dismisses the snackbar. Submission runs as a coroutine in the view model's scope
 * on the main dispatcher, with a FragmentCallback tied to the dialog that receives the result.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;

import com.evnovik.typography.R;
import com.evnovik.typography.Template.templateUtils.Music;
import com.google.android.material.snackbar.Snackbar;

import io.actions.ExitFeedbackViewModel;
import io.actions.MusicFragment;
import io.actions.MusicViewHolder;
import io.actions.SubmitFeedbackTask;
import io.actions.TokenStore;

import androidx.lifecycle.ViewModelKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Click listener whose `kind` decides the runtime types of both `target` and `extra`. Unlisted
 * kinds expect a Snackbar and a listener.
 */
public final class FeedbackClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public FeedbackClickListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ExitFeedbackViewModel viewModel = (ExitFeedbackViewModel) this.target;
                ExitFeedbackDialog exitFeedbackDialog = (ExitFeedbackDialog) this.extra;
                Intrinsics.checkNotNullParameter(exitFeedbackDialog, "this$0");
                // An option counts only when its value equals TRUE, so options never touched
                // (null) count as unchecked.
                // Without a checked option, some written feedback is required
                if (!Intrinsics.areEqual(viewModel.hardToEdit.getValue(), Boolean.TRUE) && !Intrinsics.areEqual(viewModel.featureIsMissing.getValue(), Boolean.TRUE) && !Intrinsics.areEqual(viewModel.notSatisfiedWithAnimations.getValue(), Boolean.TRUE)) {
                    CharSequence feedback = viewModel.feedbackText.getValue();
                    if (feedback == null || StringsKt.isBlank(feedback)) {
                        Toast.makeText(exitFeedbackDialog.getContext(), exitFeedbackDialog.getString(R.string.select_at_least_one_option), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Without a token, submission stops silently for the user: only an error is
                // logged, and no toast is shown.
                String token = TokenStore.getToken();
                if (token != null) {
                    // Because the coroutine runs in the view model's scope, it is cancelled when
                    // that view model is cleared.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getMain(), CoroutineStart.DEFAULT, new SubmitFeedbackTask(viewModel, token, new FragmentCallback(0, exitFeedbackDialog)));
                    return;
                } else {
                    Log.e("ExitFeedbackDialog", "observers: Token not found");
                    return;
                }
            case 1:
                MusicViewHolder holder = (MusicViewHolder) this.target;
                Intrinsics.checkNotNullParameter(holder, "$holder");
                Music music = (Music) this.extra;
                ViewDataBinding binding = holder.binding;
                Context context = binding.getRoot().getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                String attribution = music.getAttribution();
                // A track with no attribution throws here, before the clipboard is touched.
                Intrinsics.checkNotNull(attribution);
                ClipboardManager clipboardManager = context.getSystemService(ClipboardManager.class);
                // If no clipboard service is available, nothing is copied, but the confirmation
                // toast still appears.
                if (clipboardManager != null) {
                    // The clip gets an empty label; only the attribution text is copied.
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("", attribution));
                }
                Toast.makeText(binding.getRoot().getContext(), "Attribution copied", Toast.LENGTH_SHORT).show();
                return;
            case 2:
                MusicFragment musicFragment = (MusicFragment) this.target;
                Intrinsics.checkNotNullParameter(musicFragment, "this$0");
                Context fragmentContext = musicFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(fragmentContext, "requireContext(...)");
                // Same copy flow as kind 1, but the context comes from the fragment, which throws
                // if it is detached, and the toast is long.
                String attribution2 = ((Music) this.extra).getAttribution();
                Intrinsics.checkNotNull(attribution2);
                ClipboardManager clipboardManager2 = fragmentContext.getSystemService(ClipboardManager.class);
                if (clipboardManager2 != null) {
                    clipboardManager2.setPrimaryClip(ClipData.newPlainText("", attribution2));
                }
                Toast.makeText(musicFragment.requireContext(), "Attribution copied to the clipboard", Toast.LENGTH_LONG).show();
                return;
            default:
                Snackbar snackbar = (Snackbar) this.target;
                // Null check on the snackbar before the action runs.
                snackbar.getClass();
                ((View.OnClickListener) this.extra).onClick(view);
                // The user's action runs first, and the snackbar is dismissed with event code 1
                // afterwards.
                snackbar.dispatchDismiss(1);
                return;
        }
    }
}
