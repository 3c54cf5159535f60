// Stands in for a one-argument lambda group in the Facebook SDK package, whose kind picks its body: its cancellation handlers (2: leave the UI dispatcher's frame batch, 3: remove a Choreographer callback, 11: Room's query cancellation cancels the signal and the job, 23: leave a latch's waiters) and the login screen's sign-in result (27, the app's: MultiCaseLambda case 8's login).
package com.facebook.login

import android.view.Choreographer
import androidx.lifecycle.viewModelScope
import com.evnovik.typography.ui.login.state.LoginState

class CallbackLambda(val kind: Int, val first: Any?, val second: Any?) : (Any?) -> Unit {
    override fun invoke(cause: Any?) {
        when (kind) {
            2 -> (first as androidx.compose.ui.platform.AndroidUiDispatcher).let { synchronized(it.lock) { it.frameCallbacks.remove(second as Choreographer.FrameCallback) } }
            3 -> ((first as io.actions.FrameAwaiter).frameSource as Choreographer).removeFrameCallback(second as Choreographer.FrameCallback)
            11 -> {
                (first as android.os.CancellationSignal?)?.cancel()
                (second as kotlinx.coroutines.Job).cancel(null)
            }
            23 -> (first as com.facebook.internal.Latch).let { synchronized(it.lock) { (it.value as ArrayList<Any?>).remove(second) } }
            27 -> io.actions.MultiCaseLambda(second, (first as LoginState).viewModelScope, first, 8).invoke(cause)
        }
    }
}
