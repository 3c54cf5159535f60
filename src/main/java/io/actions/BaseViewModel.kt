package io.actions

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.StateFlow

/** Base of the app's view models; a purchase screen's view model gives the purchase members. */
open class BaseViewModel : ViewModel() {
    open fun selectedSkuFlow(): StateFlow<SkuSelection>? = null
    open fun purchaseStateFlow(): StateFlow<ProductsState>? = null
    open fun loginDialogState(): MutableState<Boolean>? = null
    open fun onPrivacyPolicy(context: Activity) {}
    open fun onSkuBuy(activity: Activity) {}
    open fun onSkuSelected(activeSku: Sku, context: Context) {}
    open fun onBuyClicked(activity: Activity) {}
    open fun onBackPressed(activity: Activity) {}
}

/** A view model that holds the application and a named state with its data for its screen. */
open class ApplicationViewModel(val application: Application) : BaseViewModel() {
    val state = MutableLiveData<String>()
    var stateData: Any? = null

    fun setState(state: String, data: Any?) {
        stateData = data
        this.state.value = state
    }

    /** An error state's message: the server's errors, when it sent some. */
    fun errorMessage(): String? = (stateData as? List<*>)?.joinToString("\n") { (it as GraphQLError).message }
}

object CategoryActivityState {
    const val LOADING = "STATE_LOADING"
    const val SUCCESS = "STATE_SUCCESS"
    const val SUCCESS_EMPTY = "STATE_SUCCESS_EMPTY"
    const val ERROR = "STATE_ERROR"
}
