// Stands in for androidx.fragment.app.Fragment: the framework's Fragment with requireActivity/requireContext, a ViewModelStore and a Lifecycle (created to destroyed).
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public class Fragment extends android.app.Fragment implements ViewModelStoreOwner, LifecycleOwner {
    private final ViewModelStore store = new ViewModelStore();
    private final LifecycleRegistry lifecycle = LifecycleRegistry.createUnsafe(this);

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return store;
    }

    public final Activity requireActivity() {
        Activity activity = getActivity();
        if (activity == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return activity;
    }

    public final Context requireContext() {
        return requireActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        store.clear();
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
    }
}
