// Stands in for an R8-merged Facebook SDK function (id 11: Room's query cancellation handler cancels the signal and the job).
package com.facebook.login;

import android.os.CancellationSignal;

public final class gmLssa implements kotlin.jvm.functions.Function1<Throwable, kotlin.Unit> {
    public final int id;
    public final Object first;
    public final Object second;

    public gmLssa(int id, Object first, Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public kotlin.Unit invoke(Throwable cause) {
        if (first != null) ((CancellationSignal) first).cancel();
        ((kotlinx.coroutines.Job) second).cancel(null);
        return kotlin.Unit.INSTANCE;
    }
}
