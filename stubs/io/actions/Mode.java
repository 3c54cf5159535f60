// Stand-in for the library enum behind Defaults.DEFAULT (its original is unclear).
package io.actions;

public enum Mode {
    DEFAULT
}
