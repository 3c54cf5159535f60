package com.evnovik.typography

import android.content.Intent
import android.view.ViewGroup
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.AbstractComposeView
import com.evnovik.typography.fragment.TemplatePayload
import com.evnovik.typography.models.GlobalClass
import com.evnovik.typography.ui.proPurchase.ProPurchaseActivity
import com.evnovik.typography.ui.singleCategoryTemplate.SingleCategoryVm
import com.google.firebase.analytics.FirebaseAnalytics
import io.actions.LoginRequest
import io.actions.MultiActionFunction
import io.actions.TemplateSelectionState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProfileTabTest {
    private lateinit var app: GlobalClass
    private lateinit var activity: HomeActivity
    private val root: LayoutNode get() = activity.composeRoot
    private fun tagged(tag: String) = root.tagged(tag)

    @Before fun setUp() {
        Backend.server
        FirebaseAnalytics.events.clear()
        app = RuntimeEnvironment.getApplication() as GlobalClass
    }

    private fun logIn(email: String, name: String) = runBlocking { app.userService.login(LoginRequest(1, Backend.idToken(email, name), null, false)) }

    private fun openProfileTab() {
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        Backend.awaitMain { tagged("home_list") != null }
        root.findClickable("Profile")!!.performClick()
    }

    @Test fun loggedOutShowsLoginRequiredAndItsButtonOpensLogin() {
        openProfileTab()
        Backend.awaitMain { root.findText("Login required") != null }
        assertNotNull(root.findText(app.getString(R.string.login_to_store_your_favorite_templates)))
        root.findClickable("Login")!!.performClick()
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", shadowOf(activity).nextStartedActivityForResult.intent.action)
        assertTrue("LoginButtonClicked" in FirebaseAnalytics.events)
    }

    @Test fun loggedInShowsTheFavouritesTheBackendHoldsForThatUser() {
        logIn("profile-fav@example.com", "Pia")
        runBlocking { app.userService.addFavorite("t1") }
        openProfileTab()
        Backend.awaitMain { tagged("favourite_t1") != null }
        assertNull(root.findText("Login required"))
        assertNull(root.findText(app.getString(R.string.no_favorite_template_found)))
    }

    @Test fun loggedInWithoutFavouritesShowsTheEmptyMessageWhoseButtonGoesHome() {
        logIn("profile-none@example.com", "Noa")
        openProfileTab()
        Backend.awaitMain { root.findText(app.getString(R.string.no_favorite_template_found)) != null }
        root.findClickable("Explore")!!.performClick()
        assertEquals("home_tab", activity.navController.currentRoute)
    }

    @Test fun subscriptionCardOpensThePurchaseScreen() {
        logIn("profile-sub@example.com", "Sam")
        openProfileTab()
        Backend.awaitMain { tagged("favourites") != null }
        root.findClickable("GO UNLIMITED")!!.performClick()
        assertTrue("GoUnlimitedButtonClicked" in FirebaseAnalytics.events)
        assertEquals(ProPurchaseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test fun unlockButtonOpensProPurchase() {
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val vm = SingleCategoryVm(android.os.Bundle(), app.categoryRepository, app.userService, app)
        MultiActionFunction(24, activity, vm).invoke()
        assertTrue("SingleCategoryUnlockButtonClick" in FirebaseAnalytics.events)
        assertEquals(ProPurchaseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test fun proBadgeShowsOnlyWhenPro() {
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        Backend.awaitMain { tagged("home_list") != null }
        assertNull(root.findText("Pro"))
        app.pro = true
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        Backend.awaitMain { root.findText("Pro") != null }
    }

    @Test fun usingATemplateOpensTheEditorWithItsId() {
        openProfileTab()
        root.findClickable("Home")!!.performClick()
        Backend.awaitMain { tagged("template_t1") != null }
        tagged("template_t1")!!.performClick()
        Backend.awaitMain { tagged("sheet_preview") != null }
        root.findClickable("Use")!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue("TemplateSelected" in FirebaseAnalytics.events)
        val intent: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals("t1", intent.getStringExtra("MAIN_ACTIVITY_EFFECT_ID"))
        assertEquals("t1", app.currentTemplate!!.tileId)
    }

    @Test fun aTemplateWithoutDataShowsTheFailureToast() {
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        MultiActionFunction(23, TemplateSelectionState(TemplatePayload()), activity).invoke()
        assertEquals(app.getString(R.string.failed_to_load_template), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
