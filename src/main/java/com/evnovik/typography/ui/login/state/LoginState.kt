package com.evnovik.typography.ui.login.state

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.analytics.FirebaseAnalytics
import io.actions.ApplicationViewModel
import io.actions.UserService
import android.widget.Toast
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The sign-in options the login screen hands to Google sign-in. */
class AuthClient(private val options: GoogleSignInOptions?) {
    fun current(): GoogleSignInOptions? = options
}

/** The login screen's state: the signed-in user, the loading flag and the login service. */
class LoginState(application: Application, userService: UserService) : ApplicationViewModel(application) {
    val isLoading = MutableStateFlow(false)
    /** Whether the login screen shows its prompt text. */
    @JvmField val showPrompt = MutableStateFlow(false)
    val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(application)
    val authClient = AuthClient(GoogleSignInOptions.DEFAULT_SIGN_IN)
    val remoteSource = MutableStateFlow<UserService?>(userService)
    val userState = userService.user
    /** The login content asks its screen for the Google sign-in. */
    val signInRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** A sign-in that did not give an account: the message, and the login can start again. */
    fun showError(message: String) {
        isLoading.value = false
        Toast.makeText(application, message, Toast.LENGTH_LONG).show()
    }

    init {
        viewModelScope.launch { userService.validateToken() }
    }
}
