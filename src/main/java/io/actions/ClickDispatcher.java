package io.actions;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every kind performs the same action, setting the snackbar state to 3.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final LoadingSnackbar snackbar;

    public ClickDispatcher(LoadingSnackbar loadingSnackbar, int i) {
        this.kind = i;
        this.snackbar = loadingSnackbar;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                SnackbarBase target = this.snackbar;
                // The label "$this_run" is the name reported if the snackbar reference is null.
                Intrinsics.checkNotNullParameter(target, "$this_run");
                target.setState(3);
                return;
            }
            case 1: {
                SnackbarBase target2 = this.snackbar;
                Intrinsics.checkNotNullParameter(target2, "$this_run");
                target2.setState(3);
                return;
            }
            default: {
                SnackbarBase target3 = this.snackbar;
                Intrinsics.checkNotNullParameter(target3, "$this_run");
                target3.setState(3);
                return;
            }
        }
    }
}
