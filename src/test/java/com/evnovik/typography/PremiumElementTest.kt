/*
 * Checks how the Elements tab's TEXT page handles a locked element and a free one under
 * Robolectric. The @Before method starts HomeActivity, opens the Elements tab and then its TEXT
 * page, and waits for the element tagged element_text-04. Each test then taps one element and
 * inspects the bottom sheet returned by the sheet getter. Test purchases and Firebase events are
 * static, so both are cleared first; the analytics assertions then see only this test's events.
 */
package com.evnovik.typography

import android.view.ViewGroup
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.AbstractComposeView
import com.android.billingclient.api.BillingClient
import com.evnovik.typography.ui.proPurchase.ProPurchaseActivity
import com.google.firebase.analytics.FirebaseAnalytics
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

@RunWith(RobolectricTestRunner::class)
class PremiumElementTest {
    private lateinit var activity: HomeActivity
    private val root: LayoutNode get() = activity.composeRoot
    private fun tagged(tag: String) = root.tagged(tag)
    /**
     * Looked up again on each read, so it is null until a ModalBottomSheet node is in the tree and
     * it follows the tree after recomposition.
     */
    private val sheet get() = root.all().firstOrNull { it.name == "ModalBottomSheet" }

    @Before fun start() {
        Backend.server
        BillingClient.clearTestPurchases()
        FirebaseAnalytics.events.clear()
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        Backend.awaitMain { root.findClickable("Elements") != null }
        root.findClickable("Elements")!!.performClick()
        Backend.awaitMain { root.findClickable("TEXT") != null }
        root.findClickable("TEXT")!!.performClick()
        Backend.awaitMain { tagged("element_text-04") != null }
    }

    @Test fun aLockedElementsSheetShowsThePremiumCardWithPreviewAndItsButtonOpensThePurchaseScreen() {
        tagged("element_text-04")!!.performClick()
        Backend.awaitMain { sheet?.findText("Premium template") != null }
        assertTrue("LockedElementClicked" in FirebaseAnalytics.events)
        // The Lottie node's image prints as its size and duration, so the preview is checked by
        // comparing that string.
        assertEquals("Lottie(512x512, 2000ms)", sheet!!.all().first { it.name == "LottieAnimation" }.image.toString())
        assertNotNull(sheet!!.findText("Get access to 1000+ premium templates and 2000+ music and fonts"))
        sheet!!.findClickable("Upgrade")!!.performClick()
        // nextStartedActivity takes the next intent from Robolectric's record of started
        // activities, so it sees the one Upgrade just launched.
        assertEquals(ProPurchaseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test fun aFreeElementsSheetShowsNoPremiumCard() {
        tagged("element_text-01")!!.performClick()
        Backend.awaitMain { sheet != null }
        assertNull(sheet!!.findText("Premium template"))
        // A free element opens a sheet without the premium card, and no locked-click event is
        // logged.
        assertTrue("LockedElementClicked" !in FirebaseAnalytics.events)
    }
}
