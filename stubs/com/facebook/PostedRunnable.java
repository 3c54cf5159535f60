// Stands in for a Runnable in the Facebook SDK package whose kind picks its body (posted to a handler, the UI thread or a background thread); only the type is used here.
package com.facebook;

public final class PostedRunnable implements Runnable {
    public PostedRunnable(int kind, Object first, Object second) {
    }

    public void run() {
    }
}
