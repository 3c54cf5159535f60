/*
 * Checks under Robolectric that HomeActivity starts attached to a window with GlobalClass as its
 * application, that billing finishes loading with a ready client, and that the user is not pro.
 */
package com.evnovik.typography

import com.evnovik.typography.models.GlobalClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
  @Test fun homeActivityStartsUnderGlobalClassAndConnectsBilling() {
    // Reading server starts the backend once, before the activity loads.
    Backend.server
    val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    val app = activity.application as GlobalClass
    assertTrue(activity.window.decorView.isAttachedToWindow)
    Backend.awaitMain { app.billingClientLifecycle.isLoading.value == false }
    assertTrue(app.billingClientLifecycle.billingClient.isReady)
    assertEquals(false, app.pro)
  }
}
