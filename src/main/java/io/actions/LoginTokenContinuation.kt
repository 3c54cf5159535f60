/*
 * Sends a token login through remoteSource and does nothing while it holds null.
 */
package io.actions

import com.evnovik.typography.ui.login.state.LoginState

suspend fun LoginState.loginWithToken(token: String) {
    remoteSource.value?.login(LoginRequest(1, token, null, false))
}
