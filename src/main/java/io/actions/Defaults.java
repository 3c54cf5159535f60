/*
 * Exposes Mode.DEFAULT as a shared constant through an interface.
 */
package io.actions;

public interface Defaults {

    Mode
        DEFAULT = Mode.DEFAULT;
}
