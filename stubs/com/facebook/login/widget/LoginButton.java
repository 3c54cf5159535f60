// Stands in for the Facebook SDK's LoginButton (its activity and displayToolTip).
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

public class LoginButton extends Button {
    public LoginButton(Context context) {
        super(context);
    }

    public Activity getActivity() {
        return (Activity) getContext();
    }

    public void displayToolTip(String toolTip) {
    }
}
