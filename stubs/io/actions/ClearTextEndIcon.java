// Stands in for Material's ClearTextEndIconDelegate: the field it clears and its icon refresh.
package io.actions;

import android.widget.EditText;

public class ClearTextEndIcon {
    public EditText editText;

    public void updateIcon() {
    }
}
