// Stands in for the Facebook SDK's FacebookSdk under its obfuscated name: the auto-log-app-events flag.
package com.facebook;

public final class tB8xPM {
    public static boolean autoLogAppEvents = true;

    public static boolean ucbg53() {
        return autoLogAppEvents;
    }
}
