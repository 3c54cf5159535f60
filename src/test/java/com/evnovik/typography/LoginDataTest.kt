/*
 * Checks what HomeActivity does at start-up with stored login data. A saved token that the backend
 * no longer accepts must be removed. The install's utm_source must be reported only once for a
 * signed-in user, even when a later start sees a different referrer.
 */
package com.evnovik.typography

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import io.actions.TokenStore
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoginDataTest {
    @Before fun setUp() { Backend.server }

    private fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    @Test fun aStoredTokenTheBackendNoLongerKnowsIsDroppedAtStart() {
        // The token is written straight into the "user" preferences, where a previous run would
        // have left it.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("token", "from-an-earlier-run").commit()
        home()
        Backend.awaitMain { TokenStore.getToken() == null }
    }

    @Test fun theInstallsUtmSourceIsSentOnceForASignedInUser() {
        InstallReferrerClient.referrer = "utm_source=newsletter&utm_medium=email"
        try {
            home().logIn("utm@example.com", "Utm")
            // A second start after logging in is what sends the source.
            home()
            Backend.awaitMain { Backend.server.utmSources.isNotEmpty() }
            InstallReferrerClient.referrer = "utm_source=second"
            home()
            // The sleep and an empty awaitMain give the third start time to send; the backend must
            // still hold only "newsletter".
            Thread.sleep(200)
            Backend.awaitMain { true }
            assertEquals(listOf("newsletter"), Backend.server.utmSources.values.toList())
        } finally {
            InstallReferrerClient.referrer = null
        }
    }
}
