// Stands in for a holder of one click listener.
package io.actions;

public class ListenerHolder {
    public Object listener;
}
