package com.evnovik.typography

import androidx.lifecycle.viewmodel.CreationExtras
import com.evnovik.typography.api.utils.ApiResult
import com.evnovik.typography.models.GlobalClass
import com.android.installreferrer.api.InstallReferrerClient
import org.robolectric.Robolectric
import com.evnovik.typography.ui.login.state.LoginState
import io.actions.TokenStore
import io.actions.loginWithToken
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoginDataTest {
    private lateinit var app: GlobalClass

    @Before fun setUp() {
        Backend.server
        app = RuntimeEnvironment.getApplication() as GlobalClass
    }

    private fun loginState() = app.viewModelFactory.create(LoginState::class, CreationExtras.Empty)

    @Test fun tokenLoginSignsInAndIsRestoredOnTheNextStart() {
        runBlocking { loginState().loginWithToken(Backend.idToken("ann@example.com", "Ann")) }
        assertEquals("Ann", (app.userService.user.value as ApiResult.Success).data.name)
        assertTrue(TokenStore.getToken() != null)

        app.userService.user.value = ApiResult.Loading(false)
        val restored = loginState()
        Backend.awaitMain { restored.userState.value is ApiResult.Success }
    }

    @Test fun refusedTokenGivesTheErrorAndNoSession() {
        runBlocking { loginState().loginWithToken("not-a-token") }
        assertTrue(app.userService.user.value is ApiResult.Error)
        assertNull(TokenStore.getToken())
    }

    @Test fun theInstallsUtmSourceIsSentOnceForASignedInUser() {
        InstallReferrerClient.referrer = "utm_source=newsletter&utm_medium=email"
        try {
            Robolectric.buildActivity(HomeActivity::class.java).setup()
            Backend.awaitMain { true }
            runBlocking { loginState().loginWithToken(Backend.idToken("utm@example.com", "Utm")) }
            Robolectric.buildActivity(HomeActivity::class.java).setup()
            Backend.awaitMain { Backend.server.utmSources.isNotEmpty() }
            InstallReferrerClient.referrer = "utm_source=second"
            Robolectric.buildActivity(HomeActivity::class.java).setup()
            Thread.sleep(200)
            Backend.awaitMain { true }
            assertEquals(listOf("newsletter"), Backend.server.utmSources.values.toList())
        } finally {
            InstallReferrerClient.referrer = null
        }
    }
}
