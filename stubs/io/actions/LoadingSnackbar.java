// Stands in for Material's Snackbar: dismissWithEvent is its dispatchDismiss(event).
package io.actions;

public class LoadingSnackbar {
    public int dismissEvent = -1;

    public void dismissWithEvent(int event) {
        dismissEvent = event;
    }
}
