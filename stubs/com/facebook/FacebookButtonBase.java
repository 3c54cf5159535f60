// Stands in for the Facebook SDK's FacebookButtonBase: its tap event name and two click listeners.
package com.facebook;

import android.content.Context;
import android.view.View;
import android.widget.Button;

public class FacebookButtonBase extends Button {
    /** The analytics event logged on a tap. */
    public String analyticsButtonTappedEventName;
    /** The internal listener, run before the external one. */
    public View.OnClickListener internalOnClickListener;
    /** The external listener. */
    public View.OnClickListener externalOnClickListener;

    public FacebookButtonBase(Context context) {
        super(context);
    }
}
