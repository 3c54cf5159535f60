// Stands in for Material's MaterialDatePicker under its obfuscated name: the members its header toggle uses.
package com.google.android.material.datepicker;

import android.view.View;
import android.widget.Checkable;

public class xxVtYe {
    /** The confirm button. */
    public View Qbo9fJ;
    /** The header toggle between calendar and text input. */
    public Checkable uyycwx;
    /** The input mode: 0 calendar, 1 text. */
    public int l5LtH5;
    public boolean selectionComplete;

    /** getDateSelector(). */
    public xxVtYe v5rYep() {
        return this;
    }

    /** isSelectionComplete(). */
    public boolean o84dkI() {
        return selectionComplete;
    }

    /** updateToggleContentDescription(toggle). */
    public void iC60JB(Checkable toggle) {
    }

    /** startPickerFragment(). */
    public void EEP2X5() {
    }
}
