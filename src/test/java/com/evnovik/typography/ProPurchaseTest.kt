/*
 * Drives the purchase screen and the billing lifecycle through the test billing client, Google
 * sign-in and the local backend. purchaseScreenFromHome reaches ProPurchaseActivity the way a user
 * does: it taps Home's pro banner, builds the activity from the intent that tap started and waits
 * until the view model lists three products. Owned purchases are seeded with
 * BillingClient.addTestPurchase before the screen opens. The result is read from GlobalClass.pro,
 * the lifecycle's isPro and errorMessage, and the BillingLifecycle log tag. tearDown clears the
 * purchases and the signed-in account because both are static and shared by every test.
 */
package com.evnovik.typography

import android.content.Intent
import androidx.compose.ui.Modifier
import com.android.billingclient.api.BillingClient
import com.evnovik.typography.models.GlobalClass
import com.evnovik.typography.ui.proPurchase.ProPurchaseActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.analytics.FirebaseAnalytics
import io.actions.Sku
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ProPurchaseTest {
    private lateinit var app: GlobalClass

    @Before fun setUp() {
        Backend.server
        app = RuntimeEnvironment.getApplication() as GlobalClass
        FirebaseAnalytics.events.clear()
    }

    @After fun tearDown() { BillingClient.clearTestPurchases(); GoogleSignIn.account = null }

    private fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    /**
     * Searches Robolectric's captured log lines for this tag, so a test can check what the billing
     * code logged without any hook into it.
     */
    private fun billingLog(text: String) = ShadowLog.getLogsForTag("BillingLifecycle").any { text in it.msg }

    /** Home's GO UNLIMITED banner opens the purchase screen. */
    private fun purchaseScreenFromHome(home: HomeActivity): ProPurchaseActivity {
        Backend.awaitMain { home.composeRoot.tagged("pro_banner") != null }
        // Taps the first node under the banner that carries an onClick, whether that is the banner
        // itself or one of its children.
        home.composeRoot.tagged("pro_banner")!!.all().first { it.onClick != null }.performClick()
        // Robolectric only records the start, so the flow goes on by building ProPurchaseActivity
        // from the intent that HomeActivity queued.
        val activity = Robolectric.buildActivity(ProPurchaseActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        Backend.awaitMain { activity.viewModel.selectedSkuFlow().value.products.size == 3 }
        return activity
    }

    @Test fun theScreenListsThePlansAndSixFeaturesAndAChosenPlanIsSelected() {
        val activity = purchaseScreenFromHome(home())
        fun root() = activity.composeRoot
        // A plan card is the node whose modifier carries a testTag equal to the Sku's id.
        fun card(sku: Sku) = root().all().first { n -> Modifier.Setting("testTag", sku.id) in n.modifier.elements() }
        Backend.awaitMain { root().findText("$4.99") != null }
        assertTrue(card(Sku.Yearly).texts().contains("Save 49%"))
        assertEquals(6, root().all().count { Modifier.Setting("testTag", "feature") in it.modifier.elements() })
        // The yearly plan is the one selected when the screen opens.
        assertTrue(Modifier.Setting("selected", true) in card(Sku.Yearly).modifier.elements())

        card(Sku.Monthly).performClick()
        Backend.awaitMain { Modifier.Setting("selected", true) in card(Sku.Monthly).modifier.elements() }
        assertEquals(Sku.Monthly, activity.viewModel.selectedSkuFlow().value.sku)
        assertTrue("onSkuSelected_one_month" in FirebaseAnalytics.events)
    }

    @Test fun buyWhenLoggedOutAsksForLoginInADialogAndAfterSignInStartsTheFlow() {
        val activity = purchaseScreenFromHome(home())
        fun root() = activity.composeRoot
        root().findClickable("Continue")!!.performClick()
        Backend.awaitMain { root().all().any { it.name == "Dialog" } }
        assertTrue("PurchaseLoginDialogOpen" in FirebaseAnalytics.events)
        // While logged out, Continue opens the login dialog first and no billing flow is launched.
        assertFalse(billingLog("launchBillingFlow"))

        GoogleSignIn.account = GoogleSignInAccount("ann@example.com", "Ann", null)
        root().all().first { it.name == "Dialog" }.findClickable("Login")!!.performClick()
        Backend.awaitMain { root().all().none { it.name == "Dialog" } }
        assertTrue(app.userService.isLoggedIn())
        root().findClickable("Continue")!!.performClick()
        assertTrue("onSkuBuy_consume_year_pro_no_trial" in FirebaseAnalytics.events)
        // The launched flow ends with the log line User canceled, and Pro stays off in both the
        // application and the lifecycle.
        Backend.awaitMain { billingLog("User canceled") }
        assertFalse(app.pro)
        assertFalse(app.billingClientLifecycle.isPro.value == true)
    }

    @Test fun anOwnedPurchaseVerifiedWhileHomeIsOpenTurnsProOnThere() {
        val home = home()
        home.logIn("bob@example.com", "Bob")
        home.composeRoot.findClickable("Home")!!.performClick()
        fun badge() = home.composeRoot.all().first { it.name == "TopAppBar" }.texts().contains("Pro")
        assertFalse(badge())
        // The one_month purchase is already owned before the purchase screen opens. With the user
        // logged in, the lifecycle verifies it through the backend and acknowledges it, and the
        // test waits for both.
        val purchase = BillingClient.addTestPurchase("one_month", "token-1")
        purchaseScreenFromHome(home)
        Backend.awaitMain { app.pro && purchase.isAcknowledged }
        assertEquals(true, app.billingClientLifecycle.isPro.value)
        assertTrue(billingLog("verifyAndUnlockPro: Success"))
        // Home reacts while it is open: the pro banner goes away and the top bar shows Pro.
        Backend.awaitMain { home.composeRoot.tagged("pro_banner") == null && badge() }
        // The profile tab's subscription card now manages the subscription in the store.
        home.composeRoot.findClickable("Profile")!!.performClick()
        Backend.awaitMain { home.composeRoot.findClickable("Manage subscription") != null }
        home.composeRoot.findClickable("Manage subscription")!!.performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).nextStartedActivity.action)
    }

    @Test fun aPurchaseTheBackendCannotVerifyLeavesProOff() {
        val purchase = BillingClient.addTestPurchase("one_month", "token-2")
        home()
        // Without a login the backend does not verify the seeded purchase. The lifecycle reports
        // User not logged in, leaves the purchase unacknowledged and sets isPro to false instead
        // of leaving it unset.
        Backend.awaitMain { app.billingClientLifecycle.errorMessage.value == "User not logged in" }
        assertFalse(app.pro)
        assertFalse(purchase.isAcknowledged)
        assertEquals(false, app.billingClientLifecycle.isPro.value)
    }
}
