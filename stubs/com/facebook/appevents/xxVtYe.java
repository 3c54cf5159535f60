// Stands in for the Facebook SDK's InternalAppEventsLogger under its obfuscated name: records the events it gets.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;

public class xxVtYe {
    public static final List<String> events = new ArrayList<>();

    public xxVtYe(Context context, String applicationId) {
    }

    /** logEventImplicitly(name, params). */
    public void mCAZe4(Bundle params, String name) {
        iXT2ys(params, name);
    }

    /** logEvent(name, params). */
    public void iXT2ys(Bundle params, String name) {
        Log.i("AppEventsLogger", name + " " + params);
        events.add(name);
    }
}
