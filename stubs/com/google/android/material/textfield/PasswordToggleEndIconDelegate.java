// Stands in for Material's PasswordToggleEndIconDelegate: the field it masks and its icon refresh.
package com.google.android.material.textfield;

import android.widget.EditText;

public class PasswordToggleEndIconDelegate {
    public EditText editText;

    public void updateIcon() {
    }
}
