// Stands in for a Facebook SDK widget whose click runs inside CrashShieldHandler.
package io.actions;

public interface ShieldedClickTarget {
    void onClicked();
}
