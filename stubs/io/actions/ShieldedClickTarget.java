// Stands in for a Facebook SDK widget whose click runs inside CrashShield.
package io.actions;

public interface ShieldedClickTarget {
    void onClicked();
}
