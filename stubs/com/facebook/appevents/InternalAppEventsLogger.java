// Stands in for the Facebook SDK's InternalAppEventsLogger: records the events it gets.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;

public class InternalAppEventsLogger {
    public static final List<String> events = new ArrayList<>();

    public InternalAppEventsLogger(Context context, String applicationId) {
    }

    public void logEventImplicitly(String name, Bundle params) {
        logEvent(name, params);
    }

    /**
     * Keeps only the event name in the static list; unlike the SDK, nothing is sent anywhere.
     */
    public void logEvent(String name, Bundle params) {
        Log.i("AppEventsLogger", name + " " + params);
        events.add(name);
    }
}
