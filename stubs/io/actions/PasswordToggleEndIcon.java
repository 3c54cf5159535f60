// Stands in for Material's PasswordToggleEndIconDelegate: the field it masks and its icon refresh.
package io.actions;

import android.widget.EditText;

public class PasswordToggleEndIcon {
    public EditText editText;

    public void updateIcon() {
    }
}
