// Stands in for a Facebook SDK merged Runnable under its obfuscated name (only the type is used here).
package com.facebook;

public final class HE2vKj implements Runnable {
    public HE2vKj(int kind, Object first, Object second) {
    }

    public void run() {
    }
}
