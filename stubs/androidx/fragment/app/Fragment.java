// Stands in for androidx.fragment.app.Fragment: the framework's Fragment with requireActivity/requireContext and a ViewModelStore.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public class Fragment extends android.app.Fragment implements ViewModelStoreOwner {
    private final ViewModelStore store = new ViewModelStore();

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
    }
}
