// Stand-in for androidx.activity's OnBackPressedDispatcher: addCallback keeps the callbacks.
package androidx.activity

import androidx.lifecycle.LifecycleOwner
import io.actions.ActivityCallback

class OnBackPressedDispatcher {
    val callbacks = ArrayList<ActivityCallback>()
    fun addCallback(owner: LifecycleOwner, callback: ActivityCallback) { callbacks.add(callback) }
}
