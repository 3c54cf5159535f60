// Stands in for Material's CheckableGroup: the set of checked chips.
package com.google.android.material.internal;

import com.google.android.material.chip.Chip;
import java.util.HashSet;
import java.util.Set;

public class CheckableGroup {
    public final Set<Chip> checked = new HashSet<>();
    public boolean selectionRequired;

    public boolean check(Chip chip) {
        return checked.add(chip);
    }

    public boolean uncheck(Chip chip, boolean selectionRequired) {
        if (selectionRequired && checked.size() == 1 && checked.contains(chip)) return false;
        return checked.remove(chip);
    }

    /**
     * Empty here, unlike Material's, which tells its listener that the checked set changed.
     */
    public void notifyCheckedChanged() {
    }
}
