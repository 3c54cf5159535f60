// Stands in for Material's ClearTextEndIconDelegate: the field it clears and its icon refresh.
package com.google.android.material.textfield;

import android.widget.EditText;

public class ClearTextEndIconDelegate {
    public EditText editText;

    public void updateIcon() {
    }
}
