/*
 * Setup opens home, waits for the home list, switches to Profile and waits for Login, so every
 * test starts on the logged-out profile. The tests cover a sign-in that stores a token, a sign-in
 * with no account that leaves none, and a failed backend login that succeeds on Retry. tearDown
 * clears the account after each test.
 */
package com.evnovik.typography

import android.os.Looper
import androidx.compose.ui.node.LayoutNode
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.analytics.FirebaseAnalytics
import io.actions.TokenStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The profile tab logged out, and logging in: the login sheet from the profile tab's Login, the Google sign-in stand-in and the token login. */
@RunWith(RobolectricTestRunner::class)
class LoginSheetTest {
    private lateinit var activity: HomeActivity
    private val root: LayoutNode get() = activity.composeRoot

    @Before fun setUp() {
        Backend.server
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        Backend.awaitMain { root.tagged("home_list") != null }
        root.findClickable("Profile")!!.performClick()
        Backend.awaitMain { root.findClickable("Login") != null }
    }

    @After fun tearDown() { GoogleSignIn.account = null }

    @Test fun signInWithAnAccountLogsInWithItsToken() {
        // The account is set before Login is clicked; the login path uses it to obtain a token.
        GoogleSignIn.account = GoogleSignInAccount("ann@example.com", "Ann", null)
        root.findClickable("Login")!!.performClick()
        // The sign-in's result goes through MultiCaseLambda case 8 to the token login.
        Backend.awaitMain { root.findText("Logged in as Ann") != null }
        assertNotNull(TokenStore.getToken())
    }

    @Test fun loggedOutTheProfileAsksForLoginAndACancelledSignInLeavesNoToken() {
        assertNotNull(root.findText("Login required"))
        assertNotNull(root.findText(activity.getString(R.string.login_to_store_your_favorite_templates)))
        // Events are cleared just before the click, so "LoginButtonClicked" must come from this
        // click alone.
        FirebaseAnalytics.events.clear()
        root.findClickable("Login")!!.performClick()
        // Login starts an activity for result with the GOOGLE_SIGN_IN action.
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", shadowOf(activity).nextStartedActivityForResult.intent.action)
        assertTrue("LoginButtonClicked" in FirebaseAnalytics.events)
        Backend.awaitMain { root.findText("Login with Google") != null }
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(root.findClickable("Login with Google"))
        // With no account set, the profile must not show "Logged in as null" and no token may be
        // stored.
        assertNull(root.findText("Logged in as null"))
        assertNull(TokenStore.getToken())
    }

    @Test fun aFailedBackendLoginShowsTheErrorCardAndRetrySignsInAgain() {
        GoogleSignIn.account = GoogleSignInAccount("ann@example.com", "Ann", null)
        // Only the first backend login fails; the error card must leave no token, and Retry must
        // sign in again successfully.
        Backend.server.failNext = true
        root.findClickable("Login")!!.performClick()
        Backend.awaitMain { root.findText("Error") != null }
        assertNull(TokenStore.getToken())
        root.findClickable("Retry")!!.performClick()
        Backend.awaitMain { root.findText("Logged in as Ann") != null }
        assertNotNull(TokenStore.getToken())
    }
}
