// Stands in for the Facebook SDK's FacebookSdk: the application context (none here) and the auto-log-app-events flag.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static boolean autoLogAppEvents = true;

    public static Context getApplicationContext() {
        return null;
    }

    public static boolean getAutoLogAppEventsEnabled() {
        return autoLogAppEvents;
    }
}
