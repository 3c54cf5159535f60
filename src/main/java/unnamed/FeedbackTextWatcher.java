/*
 * Mirrors every edit of the feedback field into the view model's feedbackText, which the submit
 * check reads; the before and after callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import io.actions.ExitFeedbackViewModel;

public final class FeedbackTextWatcher implements TextWatcher {

    public final ExitFeedbackViewModel viewModel;

    public FeedbackTextWatcher(ExitFeedbackViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Stores a String copy of the whole current text. A null sequence would be stored as the
        // four-character text "null".
        this.viewModel.feedbackText.setValue(String.valueOf(charSequence));
    }
}
