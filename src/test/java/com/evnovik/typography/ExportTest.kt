/*
 * Exports the open template through the export button and the resolution dialog, then checks the
 * written file, the progress values and the preview's visibility. Export completes asynchronously,
 * so waitFor alternates between advancing the main looper and sleeping until a condition holds.
 * The second test places an ordinary file at the export folder's path so that writing fails, and
 * checks the error toast instead.
 */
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
  /**
   * Each round advances the looper clock by 50 ms and sleeps 20 ms of real time; after 10 s it
   * returns without failing, leaving the assertions that follow to report the problem.
   */
  private fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
      Thread.sleep(20)
    }
  }

  @Test fun aTemplateFromHomeExportsInTheExportFolderAtEachChosenResolution() {
    // Each template is paired with its two expected sizes; zipping with FULL_HD and HD maps the
    // first size to FULL_HD, so t4 at FULL_HD must produce "1920x1080".
    for ((id, sizes) in listOf("t4" to listOf("1920x1080", "1280x720"), "t1" to listOf("1080x1080", "720x720"))) {
      val activity = editorFromHome(id)
      val progress = mutableListOf<Float>()
      activity.exportProgress.observeForever { progress += it }
      for ((resolution, size) in listOf(ExportResolutions.FULL_HD, ExportResolutions.HD).zip(sizes)) {
        progress.clear()
        // The previous path is kept so the wait ends only when this export has set a new value and
        // the dialog has closed.
        val before = activity.exportedVideo.value
        activity.findViewById<View>(R.id.export).performClick()
        // Dialog items are picked by enum ordinal, so the dialog's list order must follow
        // ExportResolutions.
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(resolution.ordinal)
        assertEquals(View.GONE, activity.previewContainer!!.visibility)
        waitFor { activity.exportedVideo.value != before && !activity.exportDialogShown }

        val video = File(activity.exportedVideo.value!!)
        assertEquals(File(StoragePaths.exportDir(activity)), video.parentFile)
        val description = video.readText()
        assertTrue(description, description.startsWith("composition $size 10000000us"))
        assertTrue(description, description.contains("effects: Presentation LottieOverlayEffect"))
        assertEquals(View.VISIBLE, activity.previewContainer!!.visibility)
        assertFalse(activity.exportDialogShown)
        // There must be more than three progress values, in non-decreasing order, with the last
        // exactly 1.
        assertTrue(progress.toString(), progress.size > 3 && progress.sorted() == progress && progress.last() == 1f)
      }
    }
  }

  @Test fun engineErrorReachesTheErrorCallback() {
    val activity = editorFromHome("t1")
    // An ordinary file sits where the export folder goes, so creating that folder must fail during
    // export.
    File(StoragePaths.exportDir(activity)).apply { parentFile!!.mkdirs(); writeText("a file where the export folder goes") }

    activity.findViewById<View>(R.id.export).performClick()
    shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(ExportResolutions.HD.ordinal)
    waitFor { ShadowToast.getLatestToast() != null }

    assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Export failed: Writing"))
    assertNull(activity.exportedVideo.value)
    assertEquals(View.VISIBLE, activity.previewContainer!!.visibility)
  }
}
