/*
 * Tests the single-category screen opened by a home category's See all. seeAll starts HomeActivity
 * and takes the first category with templates from the home tab view model's successful state. It
 * taps that category's See all, checks that the intent targets ComposeSingleCategoryActivity and
 * builds the activity from it. openTile taps a tile and waits for the template sheet. root reads
 * the Compose tree from the first child of the content view, so it relies on that child being the
 * Compose view.
 */
package com.evnovik.typography

import android.view.ViewGroup
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.AbstractComposeView
import com.evnovik.typography.api.utils.ApiResult
import com.evnovik.typography.ui.singleCategoryTemplate.ComposeSingleCategoryActivity
import com.evnovik.typography.ui.components.TemplateCategoryViewState
import com.evnovik.typography.ui.proPurchase.ProPurchaseActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.analytics.FirebaseAnalytics
import io.actions.PlayerImpl
import io.actions.TemplateViewState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SingleCategoryTest {
    private fun root(activity: android.app.Activity): LayoutNode =
        ((activity.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0) as AbstractComposeView).root

    /**
     * GoogleSignIn.account is static, so an account set by one test is cleared before the next.
     */
    @After fun signOut() { GoogleSignIn.account = null }

    /** HomeActivity's "See all" of the first category with templates (Logos: t1, t2 locked, t3), and the screen it opens. */
    private fun seeAll(): Pair<TemplateCategoryViewState, ComposeSingleCategoryActivity> {
        Backend.server
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        Backend.awaitMain { root(home).tagged("home_list") != null }
        // The cast throws unless the home tab's state is ApiResult.Success, so it relies on the
        // list having appeared just before.
        val category = (home.homeTabVm.observeState().value as ApiResult.Success).data.first { it.templates.isNotEmpty() }
        root(home).tagged("category_${category.id}")!!.findClickable("See all")!!.performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(ComposeSingleCategoryActivity::class.java.name, intent.component!!.className)
        return category to Robolectric.buildActivity(ComposeSingleCategoryActivity::class.java, intent).setup().get()
    }

    private fun openTile(screen: ComposeSingleCategoryActivity, id: String) {
        Backend.awaitMain { root(screen).tagged("template_$id") != null }
        root(screen).tagged("template_$id")!!.performClick()
        Backend.awaitMain { root(screen).tagged("template_sheet") != null }
    }

    @Test fun aLockedTemplatesPremiumCardUpgradesThroughTheUnlockAction() {
        val screen = seeAll().second
        openTile(screen, "t2")
        val sheet = root(screen).tagged("template_sheet")!!
        assertNotNull(sheet.findText("Premium template"))
        // A locked template's sheet offers no Use template button, only Upgrade.
        assertNull(sheet.findClickable(screen.getString(R.string.use_template)))
        val preview = (sheet.all().first { it.name == "PlayerView" }.image as PlayerImpl).mediaSource!!.mediaItem.localConfig!!.uri
        // The sheet's player is fed the template's video preview URL; the test reads the URI
        // through PlayerImpl's media source and compares it with the view model's template.
        assertEquals(screen.viewModel.templateState.value!!.template!!.videoPreviewUrl, preview.toString())
        sheet.findClickable("Upgrade")!!.performClick()
        assertTrue("SingleCategoryUnlockButtonClick" in FirebaseAnalytics.events)
        assertEquals(ProPurchaseActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test fun aHeartTappedLoggedOutAsksForLoginAndAfterContinueFollowsTheBackend() {
        // Google sign-in returns this account once it is asked. Until Login with Google is tapped
        // the app is still logged out, so the heart opens the login prompt.
        GoogleSignIn.account = GoogleSignInAccount("category@example.com", "Cat", null)
        val screen = seeAll().second
        openTile(screen, "t3")
        root(screen).tagged("favourite_toggle")!!.performClick()
        Backend.awaitMain { root(screen).findClickable("Login with Google") != null }
        root(screen).findClickable("Login with Google")!!.performClick()
        Backend.awaitMain { root(screen).findClickable("Continue") != null }
        root(screen).findClickable("Continue")!!.performClick()
        // After Continue the pending heart goes through: the toggle shows the filled heart and the
        // backend holds t3 as the only favourite.
        Backend.awaitMain { root(screen).tagged("favourite_toggle")?.findText("♥") != null && Backend.favourites() == listOf("t3") }
        assertNull(root(screen).findClickable("Continue"))
    }

    @Test fun seeAllOpensTheCategoryPagedUntilTheEnd() {
        val (category, screen) = seeAll()
        val vm = screen.viewModel
        // The first page shows the category's tiles under its title; the grid's end then asks for the next page, which is empty.
        Backend.awaitMain { vm.currentState().endReached }
        val root = root(screen)
        assertNotNull(root.tagged("single_category")!!.findText(category.title))
        for (tile in category.templates) assertNotNull(root.tagged("template_${tile.templateId}"))
        // The view model's items are the category's templates in the same order, so the empty
        // second page added nothing.
        assertEquals(category.templates.map { it.templateId }, vm.currentState().items.map { (it as TemplateViewState).templateId })
        // The state's page is 2 after the first page and the empty one that followed it.
        assertEquals(2, vm.currentState().page)
        // A tile chooses its template and opens the sheet with it (MultiCaseLambda case 19).
        assertNull(root.tagged("template_sheet"))
        root.tagged("template_${category.templates.first().templateId}")!!.performClick()
        Backend.awaitMain { root(screen).tagged("template_sheet") != null }
        assertEquals(category.templates.first().templateId, vm.templateState.value!!.templateId)
        assertNotNull(root(screen).tagged("template_sheet")!!.findClickable(screen.getString(R.string.use_template)))
        // The back tag finishes the screen itself.
        root.tagged("back")!!.performClick()
        assertTrue(screen.isFinishing)
    }
}
