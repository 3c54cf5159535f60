// Stand-in for Facebook's AppEventsLogger: logs through the internal logger (InternalAppEventsLogger), which records the events.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

public class AppEventsLogger {
    private final InternalAppEventsLogger logger;

    private AppEventsLogger(Context context) {
        logger = new InternalAppEventsLogger(context, null);
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context);
    }

    public void logEvent(String eventName, Bundle parameters) {
        logger.logEvent(eventName, parameters);
    }
}
