/*
 * Follows one logged-in path through HomeActivity's profile tab against the local backend. The tab
 * first shows the no-favourites message, and GO UNLIMITED logs its event and starts
 * ProPurchaseActivity. Explore then returns to home_tab, where a template is hearted, and the
 * profile tab must show it once the backend holds it, so the steps only work in this order.
 */
package com.evnovik.typography

import com.evnovik.typography.ui.proPurchase.ProPurchaseActivity
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The profile tab logged in (logged out: LoginSheetTest). */
@RunWith(RobolectricTestRunner::class)
class ProfileTabTest {
    @Test fun loggedInShowsTheEmptyMessageAndGoUnlimitedThenATemplateHeartedOnHome() {
        Backend.server
        FirebaseAnalytics.events.clear()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        fun root() = activity.composeRoot
        activity.logIn("profile-fav@example.com", "Pia")
        Backend.awaitMain { root().findText(activity.getString(R.string.no_favorite_template_found)) != null }
        root().findClickable("GO UNLIMITED")!!.performClick()
        assertTrue("GoUnlimitedButtonClicked" in FirebaseAnalytics.events)
        // Robolectric records this start without opening the screen, so the test stays on
        // HomeActivity and goes on with Explore.
        assertEquals(ProPurchaseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        root().findClickable("Explore")!!.performClick()
        assertEquals("home_tab", activity.navController.currentRoute)
        Backend.awaitMain { root().tagged("template_t1") != null }
        root().tagged("template_t1")!!.performClick()
        Backend.awaitMain { root().tagged("favourite_toggle") != null }
        root().tagged("favourite_toggle")!!.performClick()
        Backend.awaitMain { Backend.favourites() == listOf("t1") }
        root().findClickable("Profile")!!.performClick()
        Backend.awaitMain { root().tagged("favourite_t1") != null }
    }
}
