/*
 * Handles checked-state changes for compound buttons. Kinds 0 to 2 record one exit-feedback option
 * on an ExitFeedbackViewModel: the kind fixes which option, and the new checked state sets its
 * value. Any other kind treats the target as a Material Chip. It updates the chip's CheckableGroup
 * first and then forwards the event to the chip's own listener.
 */
package unnamed;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.internal.CheckableGroup;
import com.evnovik.typography.type.ExitFeedbackType;

import io.actions.CheckedStateListener;
import io.actions.ExitFeedbackViewModel;
import io.actions.GroupCheckedStateListener;

import kotlin.jvm.internal.Intrinsics;

public final class FeedbackCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public FeedbackCheckListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                ExitFeedbackViewModel viewModel = (ExitFeedbackViewModel) target;
                Intrinsics.checkNotNullParameter(viewModel, "$vm");
                // Throws if the button is null, even though only the checked flag is used.
                Intrinsics.checkNotNullParameter(compoundButton, "<anonymous parameter 0>");
                // Unchecking stores false rather than clearing the value, so the submit check sees
                // the option as unchecked either way.
                viewModel.setOption(ExitFeedbackType.HardToEdit, isChecked);
                return;
            case 1:
                ExitFeedbackViewModel viewModel2 = (ExitFeedbackViewModel) target;
                Intrinsics.checkNotNullParameter(viewModel2, "$vm");
                Intrinsics.checkNotNullParameter(compoundButton, "<anonymous parameter 0>");
                viewModel2.setOption(ExitFeedbackType.FeatureIsMissing, isChecked);
                return;
            case 2:
                ExitFeedbackViewModel viewModel3 = (ExitFeedbackViewModel) target;
                Intrinsics.checkNotNullParameter(viewModel3, "$vm");
                Intrinsics.checkNotNullParameter(compoundButton, "<anonymous parameter 0>");
                viewModel3.setOption(ExitFeedbackType.NotSatisfiedWithAnimations, isChecked);
                return;
            default:
                Chip chip = (Chip) target;
                CheckedStateListener stateListener = chip.onCheckedChangeListenerInternal;
                if (stateListener != null) {
                    // The internal listener must be a GroupCheckedStateListener whose group is a
                    // CheckableGroup, or these casts throw.
                    CheckableGroup group = (CheckableGroup) ((GroupCheckedStateListener) stateListener).group;
                    boolean changed = false;
                    // Checking calls check(chip). Unchecking passes the group's selectionRequired
                    // flag to uncheck, so the group can decline. The group notifies its listeners
                    // only when the call returns true.
                    if (isChecked ? group.check(chip) : group.uncheck(chip, group.selectionRequired)) {
                        changed = true;
                    }
                    if (changed) {
                        group.notifyCheckedChanged();
                    }
                }
                // The chip's external listener is called after the group update, whether or not
                // the group reported a change.
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.onCheckedChangeListener;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
                    return;
                }
                return;
        }
    }
}
