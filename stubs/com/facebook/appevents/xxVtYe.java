// Stand-in for Facebook's internal app-events logger under its obfuscated name: iXT2ys(parameters, name) is logEvent.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

public final class xxVtYe extends AppEventsLogger {
    public xxVtYe(Context context, String applicationId) {
    }

    public void iXT2ys(Bundle parameters, String eventName) {
        logEvent(eventName, parameters);
    }
}
