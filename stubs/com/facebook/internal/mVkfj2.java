// Stands in for the Facebook SDK's WebDialog under its obfuscated name.
package com.facebook.internal;

import android.app.Dialog;
import android.content.Context;

public class mVkfj2 extends Dialog {
    public mVkfj2(Context context) {
        super(context);
    }
}
