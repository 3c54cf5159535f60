// Stands in for Material's BaseTransientBottomBar: its duration constants; setState(3) is a dismiss by the action.
package com.google.android.material.snackbar;

public class BaseTransientBottomBar {
    public static final int LENGTH_LONG = 0;

    public int state;

    public void setState(int state) {
        this.state = state;
    }
}
