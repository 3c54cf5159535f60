/*
 * A click listener that moves the held Snackbar to state 3. kind selects a switch branch, but all
 * three branches run the same code, so every kind behaves alike.
 */
package io.actions;

import android.view.View;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import kotlin.jvm.internal.Intrinsics;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Snackbar snackbar;

    public ClickDispatcher(Snackbar snackbar, int kind) {
        this.kind = kind;
        this.snackbar = snackbar;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                BaseTransientBottomBar target = this.snackbar;
                // Throws a null-pointer exception labelled "$this_run" when the snackbar is null,
                // before setState is reached.
                Intrinsics.checkNotNullParameter(target, "$this_run");
                target.setState(3);
                return;
            }
            case 1: {
                BaseTransientBottomBar target = this.snackbar;
                Intrinsics.checkNotNullParameter(target, "$this_run");
                target.setState(3);
                return;
            }
            default: {
                BaseTransientBottomBar target = this.snackbar;
                Intrinsics.checkNotNullParameter(target, "$this_run");
                target.setState(3);
                return;
            }
        }
    }
}
