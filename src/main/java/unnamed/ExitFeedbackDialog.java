/*
 * Builds the exit-feedback dialog from a data-bound layout and an ExitFeedbackViewModel obtained
 * from the application's view-model factory. The three option checkboxes and the feedback text
 * field write into that view model. The submit button reads the view model through
 * FeedbackClickListener kind 0, and the exit button runs ActionClickListener kind 0.
 * onCreateDialog must run before getBinding is used, since it sets the binding. onCreateView only
 * styles the window of the dialog that already exists.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.evnovik.typography.R;
import com.evnovik.typography.models.GlobalClass;

import io.actions.DialogExitFeedbackBinding;
import io.actions.ExitFeedbackViewModel;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Intrinsics;

public final class ExitFeedbackDialog extends DialogFragment {

    /**
     * Null until onCreateDialog assigns it; read through getBinding, which throws while it is
     * unset.
     */
    public DialogExitFeedbackBinding binding;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(inflater, "getLayoutInflater(...)");

        // Inflated with no parent and not attached, because the AlertDialog adopts the root view
        // through setView below.
        DialogExitFeedbackBinding inflatedBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_exit_feedback, null, false);
        Intrinsics.checkNotNullExpressionValue(inflatedBinding, "inflate(...)");
        this.binding = inflatedBinding;

        // The view model is scoped to this fragment. The application object must be a GlobalClass
        // or this cast throws.
        ExitFeedbackViewModel viewModel = ViewModelProvider.create(this, ((GlobalClass) requireActivity().getApplication()).getViewModelFactory(), CreationExtras.Empty.INSTANCE).get(JvmClassMappingKt.getKotlinClass(ExitFeedbackViewModel.class));
        // Listener kinds 0, 1 and 2 each map to one feedback option, so the order of these three
        // calls decides which option each checkbox records.
        getBinding().hardToEditOption.setOnCheckedChangeListener(new FeedbackCheckListener(0, viewModel));
        getBinding().featureIsMissingOption.setOnCheckedChangeListener(new FeedbackCheckListener(1, viewModel));
        getBinding().notSatisfiedWithAnimationsOption.setOnCheckedChangeListener(new FeedbackCheckListener(2, viewModel));
        TextView feedbackInput = getBinding().inputFeedback;
        Intrinsics.checkNotNullExpressionValue(feedbackInput, "inputFeedback");
        feedbackInput.addTextChangedListener(new FeedbackTextWatcher(viewModel));
        // Submit receives both the view model and this fragment, so it can validate the input and
        // report back to the dialog.
        getBinding().submitButton.setOnClickListener(new FeedbackClickListener(0, viewModel, this));
        getBinding().exitButton.setOnClickListener(new ActionClickListener(0, this));
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(getBinding().getRoot());
        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The dialog has already been created by the time the view is created, so both checks fail
        // only when that order is broken.
        Dialog dialog = getDialog();
        Intrinsics.checkNotNull(dialog);

        Window window = dialog.getWindow();
        Intrinsics.checkNotNull(window);

        // The rounded background is applied to the window before the content view is returned.
        window.setBackgroundDrawableResource(R.drawable.rounded_dialog);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Throws an uninitialised-property error when called before onCreateDialog.
     */
    public final DialogExitFeedbackBinding getBinding() {

        DialogExitFeedbackBinding currentBinding = this.binding;
        if (currentBinding != null) {
            return currentBinding;
        }

        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
