/*
 * Tests the exit feedback dialog that HomeActivity shows on back. leave presses back, runs the
 * main looper until idle and returns the ExitFeedbackDialog found by its tag. Each test then works
 * the dialog's binding: its options, its text field and its buttons. The backend's feedback list
 * is counted before and after to tell whether anything was sent, and ShadowToast shows what the
 * user was told. Sending needs a login and a chosen option, a backend failure keeps the dialog
 * open, and Exit finishes the activity.
 */
package unnamed

import android.os.Looper
import com.evnovik.typography.Backend
import com.evnovik.typography.HomeActivity
import com.evnovik.typography.R
import com.evnovik.typography.logIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ExitFeedbackTest {
    private lateinit var activity: HomeActivity

    @Before fun setUp() {
        Backend.server
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    /** Leaves HomeActivity the way the user does and returns the dialog that shows. */
    private fun leave(): ExitFeedbackDialog {
        activity.onBackPressed()
        // Showing a dialog fragment commits a queued transaction; without idling, the lookup by
        // tag finds nothing and the cast fails.
        shadowOf(Looper.getMainLooper()).idle()
        return activity.fragmentManager.findFragmentByTag("ExitFeedbackDialog") as ExitFeedbackDialog
    }

    @Test fun submitWithNothingChosenShowsTheToastAndSendsNothing() {
        activity.logIn("bo@example.com", "Bo")
        val sent = Backend.server.feedback.size
        val dialog = leave()
        // Text of only spaces with no option chosen counts as nothing chosen, so the submit shows
        // the select-at-least-one-option toast.
        dialog.binding.inputFeedback.setText("   ")
        dialog.binding.submitButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.select_at_least_one_option), ShadowToast.getTextOfLatestToast())
        assertEquals(sent, Backend.server.feedback.size)
        assertTrue(dialog.dialog!!.isShowing)
    }

    @Test fun aReasonAndTextReachTheBackendWhenLoggedIn() {
        activity.logIn("bo@example.com", "Bo")
        val sent = Backend.server.feedback.size
        val dialog = leave()
        dialog.binding.featureIsMissingOption.performClick()
        dialog.binding.inputFeedback.setText("More fonts")
        dialog.binding.submitButton.performClick()
        Backend.awaitMain { Backend.server.feedback.size > sent }
        val feedback = Backend.server.feedback.last()
        // The record sent holds a boolean for each option plus the text, and only the tapped
        // option is true.
        assertFalse(feedback["hardToEdit"].asBoolean)
        assertTrue(feedback["featureIsMissing"].asBoolean)
        assertEquals("More fonts", feedback["text"].asString)
        // A successful submit finishes the activity once the backend has answered.
        Backend.awaitMain { activity.isFinishing }
    }

    @Test fun aBackendFailureIsShownAndTheDialogStays() {
        activity.logIn("bo@example.com", "Bo")
        val dialog = leave()
        dialog.binding.hardToEditOption.performClick()
        // failNext makes the next request fail, which is this submit; the dialog shows the toast
        // Network error and stays open.
        Backend.server.failNext = true
        dialog.binding.submitButton.performClick()
        Backend.awaitMain { ShadowToast.getLatestToast() != null }
        assertEquals("Network error", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.dialog!!.isShowing)
        assertFalse(activity.isFinishing)
    }

    @Test fun withoutALoginNothingIsSentAndTheDialogStays() {
        // When not logged in, the submit sends nothing and shows no toast at all, unlike the
        // nothing-chosen case.
        val sent = Backend.server.feedback.size
        val dialog = leave()
        dialog.binding.inputFeedback.setText("Too slow")
        dialog.binding.submitButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(sent, Backend.server.feedback.size)
        assertNull(ShadowToast.getLatestToast())
        assertTrue(dialog.dialog!!.isShowing)
    }

    @Test fun exitDismissesTheDialogAndFinishes() {
        val dialog = leave()
        dialog.binding.exitButton.performClick()
        assertFalse(dialog.dialog!!.isShowing)
        assertTrue(activity.isFinishing)
    }

    @Test fun leavingFinishesAtOnceForASignedInUserWithoutAName() {
        // With an empty display name, back finishes the activity at once and no dialog fragment is
        // added.
        activity.logIn("noname@example.com", "")
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        assertNull(activity.fragmentManager.findFragmentByTag("ExitFeedbackDialog"))
    }
}
