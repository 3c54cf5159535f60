// Stands in for Material's BaseTransientBottomBar: setState(3) is a dismiss by the action.
package io.actions;

public class SnackbarBase {
    public int state;

    public void setState(int state) {
        this.state = state;
    }
}
