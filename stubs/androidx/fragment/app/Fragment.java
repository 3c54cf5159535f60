// Stands in for androidx.fragment.app.Fragment: the framework's Fragment with requireActivity/requireContext, a ViewModelStore, a Lifecycle (created to destroyed) and result launchers on its activity's registry.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public class Fragment extends android.app.Fragment implements ViewModelStoreOwner, LifecycleOwner {
    private final ViewModelStore store = new ViewModelStore();
    private final LifecycleRegistry lifecycle = LifecycleRegistry.createUnsafe(this);
    private int nextKey;

    /** A launcher that registers with the activity's registry once the fragment is attached, as the real one does on create. */
    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        // Registration waits for each launch, so this may be called at any time, while androidx
        // throws once the fragment is past CREATED.
        String key = "fragment_" + System.identityHashCode(this) + "_rq#" + nextKey++;
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                ((ComponentActivity) requireActivity()).getActivityResultRegistry().register(key, contract, callback).launch(input);
            }
        };
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only CREATED and DESTROYED are ever reached, and STARTED and RESUMED are never set as in
        // androidx.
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
