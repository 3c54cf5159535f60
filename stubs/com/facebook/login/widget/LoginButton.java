// Stands in for the Facebook SDK's LoginButton (iq4k7l: its class-init marker; u1tBRq: displayToolTip).
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

public class LoginButton extends Button {
    public static int iq4k7l;

    public LoginButton(Context context) {
        super(context);
    }

    public Activity getActivity() {
        return (Activity) getContext();
    }

    public void u1tBRq(String toolTip) {
    }
}
