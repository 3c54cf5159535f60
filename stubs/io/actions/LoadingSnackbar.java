// Stands in for Material's Snackbar: dismissWithEvent is its dispatchDismiss(event); make/show/setDuration and its view (a SnackbarContentLayout inside).
package io.actions;

import android.view.View;
import android.widget.FrameLayout;
import com.google.android.material.snackbar.SnackbarContentLayout;

public class LoadingSnackbar extends SnackbarBase {
    public int dismissEvent = -1;
    public FrameLayout snackbarView;
    public CharSequence text;
    public int duration;
    public boolean shown;

    public LoadingSnackbar() {
    }

    public static LoadingSnackbar make(View parent, CharSequence text, int duration) {
        LoadingSnackbar bar = new LoadingSnackbar();
        bar.snackbarView = new FrameLayout(parent.getContext());
        bar.snackbarView.addView(new SnackbarContentLayout(parent.getContext()));
        bar.text = text;
        bar.duration = duration;
        return bar;
    }

    public FrameLayout snackbarView() {
        return snackbarView;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void show() {
        shown = true;
    }

    public void dismissWithEvent(int event) {
        dismissEvent = event;
        shown = false;
    }
}
