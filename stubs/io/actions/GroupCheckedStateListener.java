// Stands in for the listener Material's CheckableGroup puts on its chips.
package io.actions;

public class GroupCheckedStateListener implements CheckedStateListener {
    public Object group;
}
