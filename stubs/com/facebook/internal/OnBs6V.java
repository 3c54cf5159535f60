// Stands in for a Facebook SDK merged BroadcastReceiver (ucbg53: the object it holds).
package com.facebook.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OnBs6V extends BroadcastReceiver {
    public final int kind;
    public final Object ucbg53;

    public OnBs6V(int kind, Object held) {
        this.kind = kind;
        this.ucbg53 = held;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
