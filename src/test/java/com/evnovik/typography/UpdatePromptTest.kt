/*
 * Checks the in-app update prompt through a test AppUpdateManagerFactory whose availability and
 * recorded requests are static. homeWithUpdate stores an ignored-update time some days back under
 * sp_last_update_ignored_date, sets availability to 2 and starts HomeActivity. The test taps
 * Update, then Later, and then starts a second HomeActivity to check that no prompt shows.
 * noUpdate puts availability back to 1 and clears the requests for the next test.
 */
package com.evnovik.typography

import android.view.ViewGroup
import androidx.compose.ui.platform.AbstractComposeView
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import io.actions.PreferenceStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UpdatePromptTest {
    @After fun noUpdate() { AppUpdateManagerFactory.availability = 1; AppUpdateManagerFactory.requests.clear() }

    private fun homeWithUpdate(ignoredDaysAgo: Long): HomeActivity {
        Backend.server
        RuntimeEnvironment.getApplication()
        // 86_400_000 ms is one day, so 4 days ago gives now minus 345_600_000 ms, which is stored
        // as a decimal string.
        val ignoredAt = System.currentTimeMillis() - ignoredDaysAgo * 86_400_000L
        PreferenceStore.getPreferences().edit().putString("sp_last_update_ignored_date", ignoredAt.toString()).commit()
        AppUpdateManagerFactory.availability = 2
        return Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    private fun HomeActivity.root() = (findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as AbstractComposeView).root

    private fun HomeActivity.dialog() = root().all().firstOrNull { it.name == "Dialog" }

    @Test fun theUpdateDialogStartsTheUpdateAndLaterSilencesItForThreeDays() {
        val activity = homeWithUpdate(4)
        Backend.awaitMain { activity.dialog()?.findText("A new version is available") != null }
        activity.dialog()!!.findClickable("Update")!!.performClick()
        // Update records exactly one request, whose update info has the availability of 2 set in
        // homeWithUpdate.
        assertEquals(2, AppUpdateManagerFactory.requests.single().first.updateAvailability())
        activity.dialog()!!.findClickable("Later")!!.performClick()
        Backend.awaitMain { activity.dialog() == null }
        val ignoredAt = PreferenceStore.getPreferences().getString("sp_last_update_ignored_date", null)!!.toLong()
        // Later writes the current time over the stored date, checked here to within a minute.
        assertTrue(System.currentTimeMillis() - ignoredAt < 60_000)

        val next = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // With the ignored date only moments old, the second activity raises neither the dialog
        // nor the banner, while a date four days old let the first one show the dialog.
        assertFalse(next.homeVm.updateDialogState.value || next.homeVm.updateBannerState.value)
        assertNull(next.dialog())
    }
}
