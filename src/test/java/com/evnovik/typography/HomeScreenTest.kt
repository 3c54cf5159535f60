/*
 * Checks the Compose home screen in HomeActivity: categories and tiles from the backend, bottom
 * navigation with its analytics events, the template sheet, the locked-template premium card,
 * favourites behind login, paged element lists and retry after an error. Nodes are found in the
 * composeRoot LayoutNode by test tag, text or clickable label, and asynchronous loads are awaited
 * with Backend.awaitMain. Before each test, FirebaseAnalytics.events is cleared and a fresh
 * activity is built, so event assertions see only that test's events. After each test, signOut
 * clears the Google account.
 */
package com.evnovik.typography

import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.AbstractComposeView
import com.evnovik.typography.api.utils.ApiResult
import com.evnovik.typography.ui.proPurchase.ProPurchaseActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.analytics.FirebaseAnalytics
import io.actions.PlayerImpl
import io.actions.TemplateSheetType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    private lateinit var activity: HomeActivity
    /**
     * A getter rather than a stored value, so root follows the new activity when
     * backendErrorShowsRetryThatLoadsTheRows reassigns it.
     */
    private val root: LayoutNode get() = activity.composeRoot
    private fun tagged(tag: String) = root.tagged(tag)

    @Before fun start() {
        Backend.server
        FirebaseAnalytics.events.clear()
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Every test starts only once the home list has been composed.
        Backend.awaitMain { tagged("home_list") != null }
    }

    @Test fun homeTabShowsTheBackendsCategoriesAndTiles() {
        val categories = (activity.homeTabVm.observeState().value as ApiResult.Success).data
        // Categories with no templates are skipped and are not required to appear.
        for (category in categories.filter { it.templates.isNotEmpty() }) {
            assertNotNull(tagged("category_${category.id}")!!.findText(category.title))
            // Each tile waits until some node inside it shows the tile's thumbnailUrl as its
            // image.
            for (tile in category.templates) Backend.awaitMain { tagged("template_${tile.templateId}")!!.all().any { it.image == tile.thumbnailUrl } }
        }
        assertNotNull(root.findText("Home"))
    }

    @Test fun bottomNavigationShowsTheTabAndLogsIt() {
        root.findClickable("Elements")!!.performClick()
        Backend.awaitMain { tagged("elements_tab") != null }
        assertNull(tagged("home_list"))
        assertTrue("ElementsTabHomeNavButtonClicked" in FirebaseAnalytics.events)
        root.findClickable("Profile")!!.performClick()
        Backend.awaitMain { root.findText("Login required") != null }
        assertTrue("ProfileTabHomeNavButtonClicked" in FirebaseAnalytics.events)
    }

    @Test fun tileTapLogsAndOpensTheSheetWhoseUseOpensTheEditorWithItsId() {
        val tile = (activity.homeTabVm.observeState().value as ApiResult.Success).data.first { it.templates.isNotEmpty() }.templates[0]
        tagged("template_${tile.templateId}")!!.performClick()
        Backend.awaitMain { tagged("sheet_preview") != null }
        assertTrue("TemplateClicked" in FirebaseAnalytics.events)
        assertEquals(tile, (activity.homeTabVm.sheetContentState().value as TemplateSheetType).template)
        // The sheet's preview shows the payload's videoPreviewUrl when the tile has a payload, and
        // otherwise falls back to the thumbnail.
        assertEquals(tile.template?.videoPreviewUrl ?: tile.thumbnailUrl, tagged("sheet_preview")!!.image)
        root.findClickable("Use")!!.performClick()
        // Idling lets the work started by the Use click run before the event and the started
        // intent are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("TemplateSelected" in FirebaseAnalytics.events)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // The editor receives the tile's id under the extra "MAIN_ACTIVITY_EFFECT_ID".
        assertEquals(tile.templateId, intent.getStringExtra("MAIN_ACTIVITY_EFFECT_ID"))
    }

    @After fun signOut() { GoogleSignIn.account = null }

    @Test fun aLockedTemplateShowsThePremiumCardWithItsPreviewAndUpgradeOpensThePurchaseScreen() {
        tagged("template_t2")!!.performClick()
        Backend.awaitMain { root.findText("Premium template") != null }
        assertTrue("LockedTemplateClicked" in FirebaseAnalytics.events)
        // A locked template's sheet offers no Use button, only Upgrade.
        assertNull(root.findClickable("Use"))
        // The node named "PlayerView" carries the player as its image; its media URI must be the
        // payload's videoPreviewUrl.
        val player = root.all().first { it.name == "PlayerView" }.image as PlayerImpl
        val payload = (activity.homeTabVm.sheetContentState().value as TemplateSheetType).template.template!!
        assertEquals(payload.videoPreviewUrl, player.mediaSource!!.mediaItem.localConfig!!.uri.toString())
        root.findClickable("Upgrade")!!.performClick()
        assertEquals(ProPurchaseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test fun aHeartTappedLoggedOutAsksForLoginAndAfterContinueFollowsTheBackend() {
        // The account is set before the heart is tapped, so the later "Login with Google" click
        // has an account to sign in with.
        GoogleSignIn.account = GoogleSignInAccount("heart@example.com", "Heart", null)
        tagged("template_t1")!!.performClick()
        Backend.awaitMain { tagged("favourite_toggle") != null }
        tagged("favourite_toggle")!!.performClick()
        Backend.awaitMain { root.findClickable("Login with Google") != null }
        root.findClickable("Login with Google")!!.performClick()
        Backend.awaitMain { root.findClickable("Continue") != null }
        root.findClickable("Continue")!!.performClick()
        // After Continue, the backend's favourites must be exactly ["t1"].
        Backend.awaitMain { Backend.favourites() == listOf("t1") }
        // The login reloaded the list; its tile, reopened, shows the heart the backend holds, and a tap removes it there.
        Backend.awaitMain { tagged("template_t1") != null }
        tagged("template_t1")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        Backend.awaitMain { tagged("favourite_toggle")?.findText("♥") != null }
        tagged("favourite_toggle")!!.performClick()
        Backend.awaitMain { tagged("favourite_toggle")?.findText("♡") != null && Backend.favourites().isEmpty() }
    }

    @Test fun choosingAnElementTypeShowsItsPagesUntilTheEnd() {
        root.findClickable("Elements")!!.performClick()
        Backend.awaitMain { tagged("elements_tab") != null }
        root.findClickable("TEXT")!!.performClick()
        // Counts every node whose modifier carries a testTag starting with "element_text-".
        val tiles = { root.all().count { n -> n.modifier.elements().any { it.toString().startsWith("testTag=element_text-") } } }
        Backend.awaitMain { tiles() == 25 }
        assertEquals("element_type_view?rawType=TEXT", activity.navController.currentRoute)
        assertEquals(io.actions.RawType.TEXT, activity.selectedElementType.value)
        // The sleep and an extra awaitMain pass give any further page request time to land; the
        // count must stay at 25 once the end is reached.
        Thread.sleep(300)
        Backend.awaitMain { true }
        assertEquals(25, tiles())
    }

    @Test fun backendErrorShowsRetryThatLoadsTheRows() {
        Backend.server.failNext = true
        // A fresh activity is built after failNext is set, so its first load fails; reassigning
        // activity also moves root to it.
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        Backend.awaitMain { tagged("error") != null }
        root.findClickable("Retry")!!.performClick()
        Backend.awaitMain { tagged("home_list") != null }
        // After Retry, the loaded rows must include the "Logos" category.
        assertNotNull(root.findText("Logos"))
    }
}
