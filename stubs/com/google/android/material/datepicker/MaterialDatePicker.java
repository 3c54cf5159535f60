// Stands in for Material's MaterialDatePicker: the members its header toggle uses.
package com.google.android.material.datepicker;

import android.view.View;
import android.widget.Checkable;

public class MaterialDatePicker<S> {
    /** The confirm button. */
    public View confirmButton;
    /** The header toggle between calendar and text input. */
    public Checkable headerToggleButton;
    /** The input mode: 0 calendar, 1 text. */
    public int inputMode;
    public boolean selectionComplete;

    public DateSelector<S> getDateSelector() {
        return () -> selectionComplete;
    }

    public void updateToggleContentDescription(Checkable toggle) {
    }

    public void startPickerFragment() {
    }
}
