// Stands in for Coil's awaitStarted observer: resumes the waiter once the lifecycle starts.
package coil.util;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import io.actions.CancellableWaiter;

public final class _Lifecycles$awaitStarted$2$1 implements DefaultLifecycleObserver {
    private final CancellableWaiter continuation;

    public _Lifecycles$awaitStarted$2$1(CancellableWaiter continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        continuation.resumeWith(kotlin.Unit.INSTANCE);
    }
}
