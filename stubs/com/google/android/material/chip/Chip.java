// Stands in for Material's Chip: only its two checked-change listeners.
package com.google.android.material.chip;

import android.widget.CompoundButton;
import io.actions.CheckedStateListener;

public class Chip {
    /** The group's internal listener. */
    public CheckedStateListener onCheckedChangeListenerInternal;
    /** The user's listener. */
    public CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
}
