// Stands in for Material's Chip: only its two checked-change listeners, under their obfuscated names.
package com.google.android.material.chip;

import android.widget.CompoundButton;
import io.actions.CheckedStateListener;

public class Chip {
    /** The group's internal listener (onCheckedStateChangeListenerInternal). */
    public CheckedStateListener dTrqFh;
    /** The user's listener (onCheckedChangeListener). */
    public CompoundButton.OnCheckedChangeListener pfoG9i;
}
