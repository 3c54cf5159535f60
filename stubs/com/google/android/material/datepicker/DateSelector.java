// Stands in for Material's DateSelector: whether a selection is complete.
package com.google.android.material.datepicker;

public interface DateSelector<S> {
    boolean isSelectionComplete();
}
