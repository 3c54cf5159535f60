package com.evnovik.typography

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.recyclerview.widget.Kbzqao
import com.android.billingclient.api.BillingClient
import com.evnovik.typography.api.utils.ApiResult
import com.evnovik.typography.models.GlobalClass
import com.evnovik.typography.room.Font
import com.evnovik.typography.ui.proPurchase.ProPurchaseActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.compose.ui.platform.ComposeView
import io.actions.ComposeSupport2
import io.actions.PlayerImpl
import io.actions.FontClickListener
import io.actions.LoginRequest
import io.actions.Sku
import io.actions.TypefaceAdapter
import kotlinx.coroutines.runBlocking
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

    private fun logIn() = runBlocking { app.userService.login(LoginRequest(1, Backend.idToken("bob@example.com", "Bob"), null, false)) }

    private fun purchaseScreen(): ProPurchaseActivity {
        val activity = Robolectric.buildActivity(ProPurchaseActivity::class.java).setup().get()
        Backend.awaitMain { activity.viewModel.selectedSkuFlow().value.products.size == 3 }
        return activity
    }

    private fun billingLog(text: String) = ShadowLog.getLogsForTag("BillingLifecycle").any { text in it.msg }

    @Test fun productCardsShowPricesAndTheYearlySaving() {
        val vm = purchaseScreen().viewModel
        val products = vm.selectedSkuFlow().value.products
        assertEquals("$4.99", products["one_month"]!!.title)
        assertEquals("Save 49%", products["consume_year_pro_no_trial"]!!.bestValue)
        assertTrue(products["consume_year_pro_no_trial"]!!.isBestValue)

        vm.updateProducts(null)
        val failed = vm.selectedSkuFlow().value
        assertFalse((failed.state as ApiResult.Loading).loading)
        assertTrue(failed.products.isEmpty())
    }

    @Test fun theScreenListsThePlansAndSixFeaturesAndAChosenPlanIsSelected() {
        val activity = purchaseScreen()
        val view = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as AbstractComposeView
        fun card(sku: Sku) = view.root.all().first { n -> Modifier.Setting("testTag", sku.id) in n.modifier.elements() }
        Backend.awaitMain { view.root.findText("$4.99") != null }
        assertTrue(card(Sku.Yearly).texts().contains("Save 49%"))
        assertEquals(6, view.root.all().count { Modifier.Setting("testTag", "feature") in it.modifier.elements() })
        assertTrue(Modifier.Setting("selected", true) in card(Sku.Yearly).modifier.elements())

        card(Sku.Monthly).performClick()
        Backend.awaitMain { Modifier.Setting("selected", true) in card(Sku.Monthly).modifier.elements() }
        assertEquals(Sku.Monthly, activity.viewModel.selectedSkuFlow().value.sku)
        assertTrue("onSkuSelected_one_month" in FirebaseAnalytics.events)
    }

    /** Home's GO UNLIMITED banner opens the purchase screen. */
    private fun purchaseScreenFromHome(home: HomeActivity): ProPurchaseActivity {
        Backend.awaitMain { home.composeRoot.tagged("pro_banner") != null }
        home.composeRoot.tagged("pro_banner")!!.all().first { it.onClick != null }.performClick()
        val activity = Robolectric.buildActivity(ProPurchaseActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        Backend.awaitMain { activity.viewModel.selectedSkuFlow().value.products.size == 3 }
        return activity
    }

    @Test fun buyWhenLoggedOutAsksForLoginInADialogAndAfterSignInStartsTheFlow() {
        val activity = purchaseScreenFromHome(Robolectric.buildActivity(HomeActivity::class.java).setup().get())
        fun root() = activity.composeRoot
        root().findClickable("Continue")!!.performClick()
        Backend.awaitMain { root().all().any { it.name == "Dialog" } }
        assertTrue("PurchaseLoginDialogOpen" in FirebaseAnalytics.events)
        assertFalse(billingLog("launchBillingFlow"))

        GoogleSignIn.account = GoogleSignInAccount("ann@example.com", "Ann", null)
        root().all().first { it.name == "Dialog" }.findClickable("Login")!!.performClick()
        Backend.awaitMain { root().all().none { it.name == "Dialog" } }
        assertTrue(app.userService.isLoggedIn())
        root().findClickable("Continue")!!.performClick()
        Backend.awaitMain { billingLog("User canceled") }
        assertFalse(app.pro)
    }

    @Test fun buyWhenLoggedInLaunchesTheFlowWhichEndsUnpaid() {
        logIn()
        val activity = purchaseScreen()
        activity.viewModel.onSkuBuy(activity)
        assertTrue("onSkuBuy_consume_year_pro_no_trial" in FirebaseAnalytics.events)
        Backend.awaitMain { billingLog("User canceled") }
        assertFalse(app.pro)
        assertFalse(app.billingClientLifecycle.isPro.value == true)
    }

    @Test fun anOwnedPurchaseVerifiedWhileHomeIsOpenTurnsProOnThere() {
        logIn()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        fun badge() = home.composeRoot.all().first { it.name == "TopAppBar" }.texts().contains("Pro")
        assertFalse(badge())
        val purchase = BillingClient.addTestPurchase("one_month", "token-1")
        purchaseScreenFromHome(home)
        Backend.awaitMain { app.pro && purchase.isAcknowledged }
        assertEquals(true, app.billingClientLifecycle.isPro.value)
        assertTrue(billingLog("verifyAndUnlockPro: Success"))
        Backend.awaitMain { home.composeRoot.tagged("pro_banner") == null && badge() }
    }

    @Test fun aPurchaseTheBackendCannotVerifyLeavesProOff() {
        val purchase = BillingClient.addTestPurchase("one_month", "token-2")
        purchaseScreen()
        Backend.awaitMain { app.billingClientLifecycle.errorMessage.value == "User not logged in" }
        assertFalse(app.pro)
        assertFalse(purchase.isAcknowledged)
        assertEquals(false, app.billingClientLifecycle.isPro.value)
    }

    @Test fun thePremiumCardShowsItsPreviewAndItsButtonOpensThePurchaseScreen() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val view = ComposeView(activity).apply { setContent { c, _ -> ComposeSupport2.PremiumBanner(null, "https://example.com/preview.mp4", c, 0) } }
        activity.setContentView(view)
        val root = view.root
        assertTrue(root.texts().containsAll(listOf("Premium template", "Upgrade")))
        assertTrue(root.all().any { it.name == "Image" && it.text == "Crown" })
        val player = root.all().first { it.name == "PlayerView" }.image as PlayerImpl
        assertEquals("https://example.com/preview.mp4", player.mediaSource!!.mediaItem.localConfig!!.uri.toString())
        assertTrue(player.playWhenReady && player.prepared)
        assertEquals(0f, player.volume)
        root.findClickable("Upgrade")!!.performClick()
        assertEquals(ProPurchaseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test fun aProFontOpensThePurchaseScreenWhenNotPro() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        var chosen: Font? = null
        val adapter = TypefaceAdapter().apply {
            context = activity
            firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
            onFontClick = { font, _ -> chosen = font }
        }
        val holder = object : Kbzqao(View(activity)) {}
        FontClickListener(adapter, Font(isPro = true), holder, 0).onClick(holder.itemView)
        assertEquals(ProPurchaseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue("onProFontSelected" in FirebaseAnalytics.events)
        assertEquals(null, chosen)

        FontClickListener(adapter, Font(isPro = false), holder, 0).onClick(holder.itemView)
        assertEquals(Font(isPro = false), chosen)
    }
}
