// Stand-in for Facebook's AppEventsConstants: the parameter names the app uses.
package com.facebook.appevents;

public final class AppEventsConstants {
    public static final String EVENT_PARAM_CONTENT_TYPE = "fb_content_type";
}
