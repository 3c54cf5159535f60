/*
 * Marks a stream as either open or closed.
 */
package io.actions;

public enum StreamState {
    Open,
    Closed
}
