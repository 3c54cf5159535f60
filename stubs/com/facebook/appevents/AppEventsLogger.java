// Stand-in for Facebook's AppEventsLogger: logs through the internal logger (xxVtYe), which records the events.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

public class AppEventsLogger {
    private final xxVtYe logger;

    private AppEventsLogger(Context context) {
        logger = new xxVtYe(context, null);
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context);
    }

    public void logEvent(String eventName, Bundle parameters) {
        logger.iXT2ys(parameters, eventName);
    }
}
