package com.evnovik.typography

import android.Manifest
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evnovik.typography.Template.Template
import com.evnovik.typography.adapters.CategoryActivity
import com.evnovik.typography.models.GlobalClass
import com.evnovik.typography.models.MetaImageAsset
import io.actions.EditPanelFragment
import io.actions.ImageAssetPicker
import io.actions.MusicFragment
import io.actions.MusicLibraryDialog
import io.actions.TemplateMarkers
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MusicTabTest {
    private fun musicTab(): Pair<MainActivity, MusicFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.music_tab).performClick()
        return activity to activity.fragmentManager.findFragmentByTag("music_panel") as MusicFragment
    }

    @Test fun addingLocalMusicAsksThePermissionFirstThenOpensTheAudioPicker() {
        val (activity, tab) = musicTab()
        tab.binding!!.addLocal.performClick()
        assertEquals(listOf(Manifest.permission.READ_MEDIA_AUDIO), tab.permissionLauncher.launched.single().toList())
        assertNull(shadowOf(activity).nextStartedActivity)
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        tab.onPermissionsResult(mapOf(Manifest.permission.READ_MEDIA_AUDIO to true))
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        assertEquals("audio/*", picker.intent.type)
        assertEquals(tab.requestCode, picker.requestCode and 0xffff)
    }

    @Test fun seekingAndRemovingMusicResetsPositionAndProgress() {
        val (activity, tab) = musicTab()
        activity.viewModel.currentTrack!!.value = "/music/song.mp3"
        assertEquals("song.mp3", tab.binding!!.fileNameView.text)
        tab.controller!!.player.duration = 10_000
        activity.viewModel.positionLiveData().value = 5_000L
        tab.binding!!.progressView.setProgress(0.8f)
        tab.binding!!.progressView.layout(0, 0, 200, 10)
        tab.binding!!.progressView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 50f, 5f, 0))
        assertEquals(2_500L, activity.viewModel.positionLiveData().value)
        assertTrue(tab.controller!!.player.playWhenReady)
        tab.binding!!.toggle.performClick()
        assertTrue(tab.controller!!.player.playWhenReady)
        tab.binding!!.remove.performClick()
        assertNull(activity.viewModel.currentTrack!!.value)
        assertEquals(0L, activity.viewModel.playbackPosition!!.value)
        assertEquals(0f, tab.binding!!.progressView.progress)
        assertEquals(0f, tab.binding!!.progressView.cursorProgress)
        assertFalse(tab.controller!!.player.playWhenReady)
    }

    @Test fun aLibraryTrackDownloadsWithProgressAndItsFileNameShows() {
        Backend.server
        val (activity, tab) = musicTab()
        tab.binding!!.library.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = activity.fragmentManager.findFragmentByTag("tag") as MusicLibraryDialog
        Backend.awaitMain { dialog.adapter != null }
        val row = dialog.view!!.findViewById<RecyclerView>(R.id.music_rv).getChildAt(0)
        assertEquals("Morning Walk", row.findViewById<TextView>(R.id.music_title).text)
        row.findViewById<View>(R.id.download_icon).performClick()
        val progress = row.findViewById<ProgressBar>(R.id.download_progress)
        assertEquals(View.VISIBLE, progress.visibility)
        Backend.awaitMain { activity.viewModel.currentTrack!!.value != null }
        assertEquals(100, progress.progress)
        val path = activity.viewModel.currentTrack!!.value!!
        assertTrue(File(path).length() > 0)
        assertEquals("morning_walk.mp3", tab.binding!!.fileNameView.text)
        tab.binding!!.copyAttribution.performClick()
        val clip = activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text
        assertEquals("Morning Walk by Sample Artist (CC BY 4.0)", clip)
    }
}

@RunWith(RobolectricTestRunner::class)
class TextColourAndImageTest {
    @Test fun transparentTextShowsTheToastInsteadOfThePicker() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.textController.textTransparent = true
        activity.findViewById<View>(R.id.text_color).performClick()
        assertEquals(activity.getString(R.string.j_aet_text_is_transparent), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.textController.colorPicker!!.isShowing)
        activity.textController.textTransparent = false
        activity.findViewById<View>(R.id.text_color).performClick()
        val picker = activity.textController.colorPicker!!
        assertTrue(picker.isShowing)
        picker.hexET.setText("#FF0000")
        picker.hexET.onEditorAction(66)
        assertEquals(Color.RED, activity.textController.color)
        assertFalse(picker.isShowing)
    }

    @Test fun aPickedImageReplacesTheTileImageAndIsSaved() {
        val app = RuntimeEnvironment.getApplication() as GlobalClass
        app.setcTemplate(Template("t1", """{"v":"5.7.4","nm":"Neon","w":512,"h":512,"layers":[]}"""))
        val intent = Intent(app, MainActivity::class.java).putExtra("MAIN_ACTIVITY_EFFECT_ID", "t1")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val panel = activity.fragmentManager.findFragmentByTag("edit_panel") as EditPanelFragment
        Backend.awaitMain { panel.templateRenderer != null }
        val picker = ImageAssetPicker(activity, MetaImageAsset(1, null, 4, 4), 1, "image_0")
        panel.templateRenderer!!.imageAssets.add(picker)
        app.markers = TemplateMarkers(emptyList())
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        picker.binding.pickButton.performClick()
        assertEquals(1, activity.pickerLauncher.launched.size)
        val file = File(activity.cacheDir, "picked.png")
        file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        activity.onImagePicked(file.path)
        assertNotNull(picker.binding.imageView.drawable)
        assertEquals(file.path, picker.metaImageAsset.localPath)
        assertEquals(file.path, activity.getSharedPreferences("image_assets", 0).getString("1", null))
        app.markers = null
    }
}

@RunWith(RobolectricTestRunner::class)
class CategoryActivityTest {
    @Test fun showsUseForAFreeTemplateAndUpgradeForAProOneWhenNotPro() {
        Backend.server
        val intent = Intent(RuntimeEnvironment.getApplication(), CategoryActivity::class.java).putExtra("CATEGORY_ID", "1")
        val controller = Robolectric.buildActivity(CategoryActivity::class.java, intent).create()
        val activity = controller.get()
        val list = activity.findViewById<RecyclerView>(R.id.templates_rv)
        val status = activity.findViewById<TextView>(R.id.status_view)
        assertEquals(activity.getString(R.string.loading), status.text.toString())
        controller.start().resume().visible()
        Backend.awaitMain { list.childCount == 3 }
        assertEquals("", status.text.toString())
        list.getChildAt(0).performClick() // Neon Logo, free
        assertEquals(View.VISIBLE, activity.btnUse.visibility)
        assertEquals(View.GONE, activity.btnUpgradeNow!!.visibility)
        assertTrue(activity.player!!.playWhenReady)
        assertTrue(activity.player!!.mediaSource!!.mediaItem.localConfig!!.uri.toString().endsWith("/assets/preview.txt"))
        assertEquals(View.VISIBLE, activity.playerView!!.visibility)
        list.getChildAt(1).performClick() // Gold Logo, pro
        assertEquals(View.GONE, activity.btnUse.visibility)
        assertEquals(View.VISIBLE, activity.btnUpgradeNow!!.visibility)
        list.getChildAt(0).performClick()
        activity.btnUse.performClick() // the editor downloads the template's assets first
        val editor = Robolectric.buildActivity(MainActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertNotNull(editor.fragmentManager.findFragmentByTag("asset_download"))
        Backend.awaitMain { editor.fragmentManager.findFragmentByTag("edit_panel") != null }
        assertNull(editor.fragmentManager.findFragmentByTag("asset_download"))
    }

    @Test fun anUnknownCategoryShowsTheServersError() {
        Backend.server
        val intent = Intent(RuntimeEnvironment.getApplication(), CategoryActivity::class.java).putExtra("CATEGORY_ID", "404")
        val activity = Robolectric.buildActivity(CategoryActivity::class.java, intent).setup().get()
        val status = activity.findViewById<TextView>(R.id.status_view)
        Backend.awaitMain { status.text.toString() == "No category found" }
    }
}
