// Stands in for Material's Snackbar: make/show/setDuration, dispatchDismiss(event) and its view (a SnackbarContentLayout inside).
package com.google.android.material.snackbar;

import android.view.View;
import android.widget.FrameLayout;

public class Snackbar extends BaseTransientBottomBar {
    public int dismissEvent = -1;
    public FrameLayout snackbarView;
    public CharSequence text;
    public int duration;
    public boolean shown;

    public Snackbar() {
    }

    public static Snackbar make(View parent, CharSequence text, int duration) {
        Snackbar bar = new Snackbar();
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

    /**
     * Only sets a flag; Material's show hands the bar to its manager, which adds it and animates
     * it on screen.
     */
    public void show() {
        shown = true;
    }

    public void dispatchDismiss(int event) {
        dismissEvent = event;
        shown = false;
    }
}
