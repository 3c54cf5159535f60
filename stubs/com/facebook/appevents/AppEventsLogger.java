// Stand-in for Facebook's AppEventsLogger: records the events it gets (logcat and a list a test can read).
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {
    public static final List<String> events = new ArrayList<>();

    AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i("AppEventsLogger", eventName + " " + parameters);
        events.add(eventName);
    }
}
