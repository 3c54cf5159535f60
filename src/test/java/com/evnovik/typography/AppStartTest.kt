package com.evnovik.typography

import com.evnovik.typography.models.GlobalClass
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
  @Test fun homeActivityStartsUnderGlobalClass() {
    val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    assertTrue(activity.application is GlobalClass)
    assertTrue(activity.window.decorView.isAttachedToWindow)
  }
}
