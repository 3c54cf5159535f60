package io.actions

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Base of the app's view models. */
open class BaseViewModel : ViewModel()

/** A view model that holds the application and a named state with its data for its screen. */
open class ApplicationViewModel(val application: Application) : BaseViewModel() {
    val state = MutableLiveData<String>()
    var stateData: Any? = null

    fun setState(state: String, data: Any?) {
        stateData = data
        this.state.value = state
    }
}

object CategoryActivityState {
    const val LOADING = "STATE_LOADING"
    const val SUCCESS = "STATE_SUCCESS"
    const val SUCCESS_EMPTY = "STATE_SUCCESS_EMPTY"
    const val ERROR = "STATE_ERROR"
}
