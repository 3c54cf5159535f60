package com.evnovik.typography

import android.app.AlertDialog
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.media3.exoplayer.ExoPlayer
import com.evnovik.typography.Template.Template
import com.evnovik.typography.models.ExportResolutions
import io.actions.StoragePaths
import io.actions.TaggedDelegate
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
  private class Player : ExoPlayer {
    var paused = false
    override fun pause() { paused = true }
  }

  private fun editor(): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    activity.globalClass!!.template = Template().apply {
      bgType = 5
      aspectRatio = 0.5625f
      gradientBgMeta.colors = intArrayOf(Color.RED, Color.BLUE)
    }
    activity.previewContainer = View(activity)
    activity.previewPlayer = Player()
    return activity
  }

  private fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
      Thread.sleep(20)
    }
  }

  @Test fun exportWritesTheVideoInTheExportFolderWithRisingProgress() {
    val activity = editor()
    val progress = mutableListOf<Float>()
    activity.exportProgress.observeForever { progress += it }

    activity.findViewById<View>(R.id.export).performClick()
    shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(ExportResolutions.FULL_HD.ordinal)
    assertEquals(View.GONE, activity.previewContainer!!.visibility)
    waitFor { activity.exportedVideo.value != null }

    val video = File(activity.exportedVideo.value!!)
    assertEquals(File(StoragePaths.exportDir(activity)), video.parentFile)
    val description = video.readText()
    assertTrue(description, description.startsWith("composition 607x1080 10000000us"))
    assertTrue(description, description.contains("effects: Presentation LottieOverlayEffect"))
    assertTrue((activity.previewPlayer as Player).paused)
    assertEquals(View.VISIBLE, activity.previewContainer!!.visibility)
    assertTrue(progress.toString(), progress.size > 3 && progress.sorted() == progress && progress.last() == 1f)
  }

  @Test fun engineErrorReachesTheErrorCallback() {
    val activity = editor()
    File(StoragePaths.exportDir(activity)).apply { parentFile!!.mkdirs(); writeText("a file where the export folder goes") }

    TaggedDelegate(1, activity).renderVideo(ExportResolutions.HD)
    waitFor { ShadowToast.getLatestToast() != null }

    assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Export failed: Writing"))
    assertNull(activity.exportedVideo.value)
    assertEquals(View.VISIBLE, activity.previewContainer!!.visibility)
  }

  @Test fun dismissingTheExportDialogResetsItsFlag() {
    val activity = editor()
    activity.exportDialogShown = true
    val dialog = AlertDialog.Builder(activity).setOnDismissListener(TaggedDelegate(1, activity)).show()

    dialog.dismiss()
    shadowOf(Looper.getMainLooper()).idle()

    assertFalse(activity.exportDialogShown)
  }
}
