// Stands in for the Facebook SDK's Utility under its obfuscated name (NQ27es: run a task off the main thread).
package com.facebook.internal;

public final class aoybGg {
    public static void NQ27es(Runnable task) {
        new Thread(task).start();
    }

    /** The device's language of a context. */
    public static Object njVAPW(Object context) {
        return java.util.Locale.getDefault().getLanguage();
    }
}
