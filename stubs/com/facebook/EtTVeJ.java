// Stands in for the Facebook SDK's FacebookButtonBase under its obfuscated name: its event name and two click listeners.
package com.facebook;

import android.content.Context;
import android.view.View;
import android.widget.Button;

public class EtTVeJ extends Button {
    /** The analytics event logged on a tap. */
    public String wFoU3C;
    /** The internal listener, run before the external one. */
    public View.OnClickListener eMAFuu;
    /** The external listener. */
    public View.OnClickListener iM34tH;

    public EtTVeJ(Context context) {
        super(context);
    }
}
