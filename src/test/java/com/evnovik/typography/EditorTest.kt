/*
 * Drives the template editor (MainActivity) under Robolectric and checks both what the user sees
 * and what reaches the shared GlobalClass template. Most tests open the editor through
 * editorFromHome. The pro case walks instead from the home screen through the purchase screen into
 * the editor, building each activity from the intent the previous one started. The edit panel is
 * found by its "edit_panel" fragment tag, so the helper below works only while that fragment is
 * attached. RawPanelEditorTest covers the raw panel's spinner, error and list states across a
 * failing and then a succeeding backend request.
 */
package com.evnovik.typography

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.evnovik.typography.models.GlobalClass
import com.evnovik.typography.ui.proPurchase.ProPurchaseActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import io.actions.EditPanelFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class EditorTest {
    /**
     * The cast has no null check, so calling this after the panel has been removed (as Done does)
     * throws instead of returning null.
     */
    private fun panel(activity: MainActivity) = activity.fragmentManager.findFragmentByTag("edit_panel") as EditPanelFragment

    @Test fun aspectRatioAndSlidersChangeThePreviewAndBackOnThePanelLeavesTheEditor() {
        val activity = editorFromHome("t1")
        val view = panel(activity).view!!
        val ratios = view.findViewById<RecyclerView>(R.id.list_aspect_ratio)
        ratios.getChildAt(2).performClick() // 9:16
        val lp = activity.findViewById<android.view.View>(R.id.frameLayout2).layoutParams as ConstraintLayout.LayoutParams
        // The constraint ratio is compared as text: Float.toString of 9f / 16 gives "0.5625",
        // which must match dimensionRatio exactly.
        assertEquals((9f / 16).toString(), lp.dimensionRatio)
        assertEquals(9f / 16, (activity.application as GlobalClass).template.aspectRatio)
        // The preview controller is read only after 600 ms of virtual main-looper time has run, so
        // its ratio is not expected to change within the click itself.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(9f / 16, activity.previewController().ratio)
        // Progress 150 on the scale bar must give scale 1.5, while progress 75 on the x bar must
        // give x 0.5, so the two bars convert progress differently.
        view.findViewById<android.widget.SeekBar>(R.id.scale_seek_bar).progress = 150
        view.findViewById<android.widget.SeekBar>(R.id.x_seek_bar).progress = 75
        assertEquals(1.5f, activity.previewController().scale)
        assertEquals(0.5f, activity.previewController().x)
        // Back is pressed while the panel is still open, and it must finish the whole activity
        // rather than only closing the panel.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test fun aFreeTypefaceAppliesAndAProOneOpensPurchase() {
        val activity = editorFromHome("t3")
        activity.findViewById<android.view.View>(R.id.card_typeface_card_view).performClick()
        val fonts = activity.findViewById<RecyclerView>(R.id.bs_typeface_rv)
        // The list must first hold two rows; the "pac" filter narrows it to a single row, and
        // clicking that row starts ProPurchaseActivity and sets fromProActivity instead of
        // applying the font.
        Backend.awaitMain { fonts.childCount == 2 }
        activity.findViewById<TextView>(R.id.find_font_et).text = "pac"
        assertEquals(1, fonts.childCount)
        fonts.getChildAt(0).performClick()
        assertEquals(ProPurchaseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue((activity.application as GlobalClass).fromProActivity)
        // Clearing the filter brings both rows back; row 0 is then the free font, which must reach
        // both the font-name label and the shared template.
        activity.findViewById<TextView>(R.id.find_font_et).text = ""
        fonts.getChildAt(0).performClick()
        assertEquals("Roboto", activity.findViewById<TextView>(R.id.font_name).text)
        assertEquals("Roboto", (activity.application as GlobalClass).template.fontId.name)
    }

    /** Signed in on the profile tab, a locked template's Upgrade opens the purchase screen, where the owned purchase is verified; then Use opens the editor, which cannot open the pro payload without its key. */
    @Test fun aProTemplateBoughtBySignedInUserFailsClosedInTheEditor() {
        // Backend.server is read only for its side effects, before any activity is built.
        Backend.server
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // press first waits for a clickable with that text and then clicks it, so each step
        // tolerates asynchronous recomposition between screens.
        fun press(text: String) { Backend.awaitMain { home.composeRoot.findClickable(text) != null }; home.composeRoot.findClickable(text)!!.performClick() }
        GoogleSignIn.account = GoogleSignInAccount("editor-pro@example.com", "Eve", null)
        try {
            press("Profile")
            press("Login")
            Backend.awaitMain { home.composeRoot.findText("Logged in as Eve") != null }
            // The owned purchase is registered before the purchase screen opens; waiting on
            // isAcknowledged shows that screen handled it.
            val purchase = BillingClient.addTestPurchase("one_month", "token-editor")
            press("Home")
            Backend.awaitMain { home.composeRoot.tagged("template_t2") != null }
            home.composeRoot.tagged("template_t2")!!.performClick()
            press("Upgrade")
            // The purchase screen is built from the intent home actually started, so it runs its
            // normal start-up path with that intent.
            Robolectric.buildActivity(ProPurchaseActivity::class.java, shadowOf(home).nextStartedActivity).setup()
            Backend.awaitMain { purchase.isAcknowledged }
            press("Use")
            val editor = Robolectric.buildActivity(MainActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
            // The editor logs under the tag "EditPenal"; once the "No payload key" line appears,
            // no renderer may exist and the template must not be marked loaded.
            Backend.awaitMain { ShadowLog.getLogsForTag("EditPenal").any { it.msg == "init: No payload key" } }
            assertNull(panel(editor).templateRenderer)
            assertFalse(panel(editor).templateLoaded)
        } finally {
            // The purchase and account are cleared even when an assertion fails, so neither leaks
            // into later tests in the same process.
            BillingClient.clearTestPurchases(); GoogleSignIn.account = null
        }
    }

    @Test fun aWideTemplateFromHomeOpensWideAndBackAfterDoneLeavesTheEditor() {
        val activity = editorFromHome("t4")
        // Template t4 opens with position 3 of the ratio list already selected, without any click.
        assertTrue((activity.findViewById<RecyclerView>(R.id.list_aspect_ratio).getChildAt(3) as TextView).isSelected) // 16:9
        // Done removes the edit panel fragment, so the single back press that follows must finish
        // the activity.
        activity.findViewById<android.view.View>(R.id.done_button).performClick()
        assertNull(activity.fragmentManager.findFragmentByTag("edit_panel"))
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}

@RunWith(RobolectricTestRunner::class)
class RawPanelEditorTest {
    @Test fun theRawPanelShowsAnErrorOnABackendFailureThenLoadingAndItsRowsOnRefresh() {
        val activity = editorFromHome("t1")
        val progress = activity.findViewById<android.view.View>(R.id.raw_panel_progress)
        val error = activity.findViewById<TextView>(R.id.raw_panel_error)
        val spinner = ArrayList<Int>()
        // Each templateState change records the spinner's visibility at that moment, so the test
        // can see it was shown even though it is hidden again by the time the wait ends.
        activity.templateState!!.observeForever { spinner.add(progress.visibility) }
        // Only the first opening fails and must show the R.string.sww text; the second click must
        // load the list normally.
        Backend.server.failNext = true
        activity.findViewById<android.view.View>(R.id.raw_panel).performClick()
        Backend.awaitMain { error.visibility == android.view.View.VISIBLE }
        assertEquals(activity.getString(R.string.sww), error.text.toString())
        assertTrue(android.view.View.VISIBLE in spinner)
        // The record is cleared so that the second, successful load has to show the spinner on its
        // own.
        spinner.clear()
        activity.findViewById<android.view.View>(R.id.raw_panel).performClick()
        val list = activity.findViewById<RecyclerView>(R.id.raw_templates_rv)
        Backend.awaitMain { list.childCount > 0 }
        assertEquals("text-01", (list.getChildAt(0) as TextView).text)
        assertTrue(android.view.View.VISIBLE in spinner)
        // After rows arrive, both the spinner and the error view must be GONE.
        assertEquals(listOf(android.view.View.GONE, android.view.View.GONE), listOf(progress.visibility, error.visibility))
    }
}
