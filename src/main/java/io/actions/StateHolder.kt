package io.actions

import androidx.lifecycle.LiveData

/** A panel's state (0 loading, 1 shown, 2 failed) with its message. */
class StateHolder : LiveData<Pair<Int, String?>>() {
    fun post(state: Int, message: String?) = setValue(state to message)
}
