package com.evnovik.typography

import android.view.ViewGroup
import androidx.compose.ui.platform.AbstractComposeView
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.evnovik.typography.models.GlobalClass
import io.actions.LoginRequest
import io.actions.PreferenceStore
import kotlinx.coroutines.runBlocking
import org.junit.After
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
    @After fun noUpdate() { AppUpdateManagerFactory.availability = 1 }

    private fun homeWithUpdate(ignoredDaysAgo: Long): HomeActivity {
        Backend.server
        RuntimeEnvironment.getApplication()
        val ignoredAt = System.currentTimeMillis() - ignoredDaysAgo * 86_400_000L
        PreferenceStore.getPreferences().edit().putString("sp_last_update_ignored_date", ignoredAt.toString()).commit()
        AppUpdateManagerFactory.availability = 2
        return Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    private fun HomeActivity.root() = (findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as AbstractComposeView).root

    @Test fun anAvailableUpdatePromptsWhenTheLastIgnoreIsOverThreeDaysOld() {
        val activity = homeWithUpdate(4)
        Backend.awaitMain { activity.homeVm.updateDialogState.value && activity.root().findText("A new version is available") != null }
    }

    @Test fun noPromptWithinThreeDaysOfTheLastIgnore() {
        val activity = homeWithUpdate(2)
        assertFalse(activity.homeVm.updateDialogState.value || activity.homeVm.updateBannerState.value)
        assertNull(activity.root().findText("A new version is available"))
    }

    @Test fun exitFeedbackIsAskedOnlyOfASignedInUserWithAName() {
        val activity = homeWithUpdate(2)
        val app = activity.application as GlobalClass
        runBlocking { app.userService.login(LoginRequest(1, Backend.idToken("noname@example.com", ""), null, false)) }
        Backend.awaitMain { !app.hasExitFeedback }
        runBlocking { app.userService.login(LoginRequest(1, Backend.idToken("named@example.com", "Ann"), null, false)) }
        Backend.awaitMain { app.hasExitFeedback }
        assertTrue(app.hasExitFeedback)
    }
}
