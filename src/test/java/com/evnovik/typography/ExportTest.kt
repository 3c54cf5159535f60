package com.evnovik.typography

import android.os.Looper
import android.view.View
import com.evnovik.typography.models.ExportResolutions
import io.actions.StoragePaths
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ExportTest {
  private fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
      Thread.sleep(20)
    }
  }

  @Test fun aWideTemplateFromHomeExportsInTheExportFolderAtTheChosenResolution() {
    val activity = editorFromHome("t4")
    val progress = mutableListOf<Float>()
    activity.exportProgress.observeForever { progress += it }
    activity.findViewById<View>(R.id.export).performClick()
    shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(ExportResolutions.FULL_HD.ordinal)
    assertEquals(View.GONE, activity.previewContainer!!.visibility)
    waitFor { activity.exportedVideo.value != null && !activity.exportDialogShown }

    val video = File(activity.exportedVideo.value!!)
    assertEquals(File(StoragePaths.exportDir(activity)), video.parentFile)
    val description = video.readText()
    assertTrue(description, description.startsWith("composition 1920x1080 10000000us"))
    assertTrue(description, description.contains("effects: Presentation LottieOverlayEffect"))
    assertEquals(View.VISIBLE, activity.previewContainer!!.visibility)
    assertFalse(activity.exportDialogShown)
    assertTrue(progress.toString(), progress.size > 3 && progress.sorted() == progress && progress.last() == 1f)
  }

  @Test fun engineErrorReachesTheErrorCallback() {
    val activity = editorFromHome("t1")
    File(StoragePaths.exportDir(activity)).apply { parentFile!!.mkdirs(); writeText("a file where the export folder goes") }

    activity.findViewById<View>(R.id.export).performClick()
    shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(ExportResolutions.HD.ordinal)
    waitFor { ShadowToast.getLatestToast() != null }

    assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Export failed: Writing"))
    assertNull(activity.exportedVideo.value)
    assertEquals(View.VISIBLE, activity.previewContainer!!.visibility)
  }
}
