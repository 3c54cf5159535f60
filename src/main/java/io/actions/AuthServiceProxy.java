/*
 * Exposes a given IBinder as an AuthService by handing it to the BinderProxy constructor.
 */
package io.actions;

import android.os.IBinder;

public final class AuthServiceProxy extends BinderProxy implements AuthService {
    public AuthServiceProxy(IBinder iBinder) {
        super(iBinder);
    }
}
