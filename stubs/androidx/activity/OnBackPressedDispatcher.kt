// Stand-in for androidx.activity's OnBackPressedDispatcher: addCallback keeps the callbacks.
package androidx.activity

import androidx.lifecycle.LifecycleOwner

class OnBackPressedDispatcher {
    val callbacks = ArrayList<OnBackPressedCallback>()
    fun addCallback(owner: LifecycleOwner, callback: OnBackPressedCallback) { callbacks.add(callback) }
}
