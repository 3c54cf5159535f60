// Stands in for a BroadcastReceiver in the Facebook SDK package whose kind picks its body (7: Media3's network type receiver), holding its target.
package com.facebook.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ConnectivityReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public ConnectivityReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
