// Stand-in for androidx.activity's OnBackPressedDispatcher under its obfuscated name: addCallback (US2fMa) keeps the callbacks.
package androidx.activity

import androidx.lifecycle.LifecycleOwner
import io.actions.ActivityCallback

class xfAluI {
    val callbacks = ArrayList<ActivityCallback>()
    fun US2fMa(owner: LifecycleOwner, callback: ActivityCallback) { callbacks.add(callback) }
}
