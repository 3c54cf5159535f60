package com.evnovik.typography

import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.node.LayoutNode
import androidx.lifecycle.ViewModelProvider
import androidx.compose.ui.platform.AbstractComposeView
import com.evnovik.typography.models.GlobalClass
import com.evnovik.typography.ui.login.state.LoginState
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import io.actions.TokenStore
import io.actions.loginWithToken
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J9: the login sheet from the profile tab's Login, the Google sign-in stand-in and the token login. */
@RunWith(RobolectricTestRunner::class)
class LoginSheetTest {
    private lateinit var app: GlobalClass
    private lateinit var activity: HomeActivity
    private val root: LayoutNode get() = activity.composeRoot

    @Before fun setUp() {
        Backend.server
        app = RuntimeEnvironment.getApplication() as GlobalClass
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        Backend.awaitMain { root.findClickable("Profile") != null }
        root.findClickable("Profile")!!.performClick()
        Backend.awaitMain { root.findClickable("Login") != null }
    }

    @After fun tearDown() { GoogleSignIn.account = null }

    private fun signInsStarted() = generateSequence { shadowOf(activity).nextStartedActivityForResult }.count()

    @Test fun signInWithAnAccountLogsInWithItsToken() {
        GoogleSignIn.account = GoogleSignInAccount("ann@example.com", "Ann", null)
        root.findClickable("Login")!!.performClick()
        // The sign-in's result goes through MultiCaseLambda case 8 to the token login.
        Backend.awaitMain { root.findText("Logged in as Ann") != null }
        assertNotNull(TokenStore.getToken())
    }

    @Test fun cancelledSignInLeavesTheLoginButtonAndNoToken() {
        root.findClickable("Login")!!.performClick()
        Backend.awaitMain { root.findText("Login with Google") != null }
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(root.findClickable("Login with Google"))
        assertNull(root.findText("Logged in as null"))
        assertNull(TokenStore.getToken())
    }

    @Test fun backendRefusalShowsTheErrorCardAndRetrySignsInAgain() {
        root.findClickable("Login")!!.performClick()
        val state = ViewModelProvider.create(activity, activity.defaultViewModelProviderFactory)[LoginState::class]
        runBlocking { state.loginWithToken("not-a-token") }
        Backend.awaitMain { root.findText("Error") != null }
        assertNull(TokenStore.getToken())
        signInsStarted()
        root.findClickable("Retry")!!.performClick()
        Backend.awaitMain { root.findText("Login with Google") != null }
        assertEquals(1, signInsStarted())
    }
}
