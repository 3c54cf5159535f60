/*
 * Covers three editor areas and the category screen. MusicTabTest opens the music panel from its
 * tab, grants audio permission through the permission screen's result, picks or downloads a track
 * and drives play, seek and removal through the fragment's binding and controller.
 * TextColourAndImageTest recolours text rows through the colour picker's hex field and replaces
 * image tiles through picker results, comparing the copies named in the "image_assets"
 * preferences. CategoryActivityTest loads a category by id, switches between free and pro rows,
 * and follows Use into the editor until its asset download has finished.
 */
package com.evnovik.typography

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evnovik.typography.adapters.CategoryActivity
import io.actions.EditPanelFragment
import io.actions.MusicFragment
import io.actions.MusicLibraryDialog
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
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

@RunWith(RobolectricTestRunner::class)
class MusicTabTest {
    /**
     * The lookup comes straight after the click with no looper idling, so the tab click must
     * already have attached the "music_panel" fragment; otherwise the cast throws.
     */
    private fun musicTab(activity: MainActivity): MusicFragment {
        activity.findViewById<View>(R.id.music_tab).performClick()
        return activity.fragmentManager.findFragmentByTag("music_panel") as MusicFragment
    }

    @Test fun aGrantedPermissionOpensTheAudioPickerAndThePickedTrackPlaysUntilRemoved() {
        val activity = editorFromHome("t3")
        val tab = musicTab(activity)
        tab.binding!!.toggle.performClick() // no track chosen yet: nothing plays
        assertFalse(tab.controller!!.player.playWhenReady)
        tab.binding!!.addLocal.performClick()
        // The permission request appears as an activity started for result; the requested names
        // are read from it and sent back with a grant through receiveResult.
        val request = shadowOf(activity).nextStartedActivityForResult.intent // the system's permission screen
        val asked = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        assertEquals(listOf(Manifest.permission.READ_MEDIA_AUDIO), asked.toList())
        // The grant is recorded in the application first, so a later permission check also sees
        // it.
        shadowOf(activity.application).grantPermissions(*asked)
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(PackageManager.PERMISSION_GRANTED)))
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT to "audio/*", picker.action to picker.type)
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/audio/song.mp3")))
        // The label shows "song.mp3", the last path segment of the returned URI.
        assertEquals("song.mp3", tab.binding!!.fileNameView.text)
        tab.binding!!.toggle.performClick() // off, then on: the chosen track plays
        tab.binding!!.toggle.performClick()
        assertTrue(tab.controller!!.player.playWhenReady)
        tab.binding!!.toggle.performClick() // paused; a touch on the progress bar seeks and plays again
        assertFalse(tab.controller!!.player.playWhenReady)
        ShadowLooper.idleMainLooper() // laid out
        // The touch at (5, 5) lands on the progress bar only because it has already been laid out.
        tab.binding!!.progressView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        assertTrue(tab.controller!!.player.playWhenReady)
        tab.binding!!.remove.performClick()
        assertFalse(tab.controller!!.player.playWhenReady)
        // Remove must stop playback and also clear currentTrack in the view model.
        assertNull(activity.viewModel.currentTrack!!.value)
    }

    @Test fun aLibraryTrackDownloadsWithProgressAndItsFileNameShows() {
        val activity = editorFromHome("t1")
        val tab = musicTab(activity)
        tab.binding!!.library.performClick()
        ShadowLooper.idleMainLooper()
        // The library dialog is attached under the plain tag "tag".
        val dialog = activity.fragmentManager.findFragmentByTag("tag") as MusicLibraryDialog
        // Waiting for the adapter ensures the list rows exist before row 0 is read.
        Backend.awaitMain { dialog.adapter != null }
        val row = dialog.view!!.findViewById<RecyclerView>(R.id.music_rv).getChildAt(0)
        assertEquals("Morning Walk", row.findViewById<TextView>(R.id.music_title).text)
        row.findViewById<View>(R.id.download_icon).performClick()
        val progress = row.findViewById<ProgressBar>(R.id.download_progress)
        assertEquals(View.VISIBLE, progress.visibility)
        // The download ends by setting currentTrack to a file path; by then the row's progress bar
        // must read 100.
        Backend.awaitMain { activity.viewModel.currentTrack!!.value != null }
        assertEquals(100, progress.progress)
        val path = activity.viewModel.currentTrack!!.value!!
        assertTrue(File(path).length() > 0)
        // The label shows the downloaded file's name "morning_walk.mp3", not the track title.
        assertEquals("morning_walk.mp3", tab.binding!!.fileNameView.text)
        tab.binding!!.copyAttribution.performClick()
        val clip = activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text
        // The attribution copied to the clipboard is the title, "by", the artist and the licence
        // in parentheses.
        assertEquals("Morning Walk by Sample Artist (CC BY 4.0)", clip)
    }
}

@RunWith(RobolectricTestRunner::class)
class TextColourAndImageTest {
    /** t3 has two text rows, an embedded image (tile 0) and a file-kept one (tile 1). */
    @Test fun twoColoursRecolourTheTextAndAPickedImageReplacesItsTileAndIsSaved() {
        val activity = editorFromHome("t3")
        // The edit panel's dynamicLayout holds one TextView per text row; t3 has two.
        val rows = (activity.fragmentManager.findFragmentByTag("edit_panel") as EditPanelFragment).dynamicLayout!!
        val texts = (0 until rows.childCount).map { rows.getChildAt(it) as TextView }
        assertEquals(listOf("Minimal", "Studio"), texts.map { it.text.toString() })
        // The picker is reopened for each value; "#FF0000" and then "#00FF00" apply, while
        // "#nothex" is refused, so both rows stay green and the picker stays open.
        for (hex in listOf("#FF0000", "#00FF00", "#nothex")) {
            activity.findViewById<View>(R.id.text_color).performClick()
            activity.textController.colorPicker!!.hexET.apply { setText(hex) }.onEditorAction(66)
        }
        assertEquals(listOf(Color.GREEN, Color.GREEN), texts.map { it.currentTextColor })
        assertTrue(activity.textController.colorPicker!!.isShowing) // the bad hex is refused

        val tiles = activity.findViewById<LinearLayout>(R.id.imageAssetsDynamicLayout)
        fun image(tile: Int) = tiles.getChildAt(tile).findViewById<ImageView>(R.id.imageView).drawable
        // Writes a PNG of the given width and four pixels high into the cache dir and returns the
        // file, so its length can be compared with the saved copy.
        fun picture(name: String, width: Int) = File(activity.cacheDir, name).apply { outputStream().use { Bitmap.createBitmap(width, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // The "image_assets" preferences map a tile index, stored as a string, to the path of the
        // saved copy; the copy's length must equal the picked file's.
        fun saved(tile: Int) = File(activity.getSharedPreferences("image_assets", Context.MODE_PRIVATE).getString("$tile", null)!!).length()
        val embedded = image(0)
        assertNotNull(embedded)
        assertNull(image(1)) // the file-kept image's tile shows no picture until one is picked
        // The image permission is granted in advance, so pickButton goes straight to the picker.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        tiles.getChildAt(0).findViewById<View>(R.id.pickButton).performClick()
        assertEquals(20, activity.lottieView!!.frame) // paused at the template's "in" marker
        val picked = picture("picked.png", 4)
        // The result is delivered to the intent that pickButton started.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        assertNotSame(embedded, image(0))
        assertEquals(picked.length(), saved(0))

        tiles.getChildAt(1).findViewById<View>(R.id.uploadButton).performClick()
        val chooser = shadowOf(activity).nextStartedActivityForResult
        // The upload button opens a chooser with request code 54321 rather than the plain picker.
        assertEquals(Intent.ACTION_CHOOSER to 54321, chooser.intent.action to chooser.requestCode)
        val uploaded = picture("uploaded.png", 8)
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(uploaded)))
        // Tile 1 showed no image before; after the upload it must show one.
        assertNotNull(image(1))
        assertEquals(uploaded.length(), saved(1))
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
        // The status reads the loading text right after create, before start; only then is the
        // activity started, resumed and made visible.
        assertEquals(activity.getString(R.string.loading), status.text.toString())
        controller.start().resume().visible()
        // The category must load three rows, and the status is then cleared to "".
        Backend.awaitMain { list.childCount == 3 }
        assertEquals("", status.text.toString())
        list.getChildAt(0).performClick() // Neon Logo, free
        assertEquals(View.VISIBLE, activity.btnUse.visibility)
        assertEquals(View.GONE, activity.btnUpgradeNow!!.visibility)
        assertTrue(activity.player!!.playWhenReady)
        // Selecting a free row plays its preview, whose URI must end in "/assets/preview.txt".
        assertTrue(activity.player!!.mediaSource!!.mediaItem.localConfig!!.uri.toString().endsWith("/assets/preview.txt"))
        assertEquals(View.VISIBLE, activity.playerView!!.visibility)
        list.getChildAt(1).performClick() // Gold Logo, pro
        assertEquals(View.GONE, activity.btnUse.visibility)
        assertEquals(View.VISIBLE, activity.btnUpgradeNow!!.visibility)
        // The free row is reselected because the pro row hid Use.
        list.getChildAt(0).performClick()
        activity.btnUse.performClick() // the editor downloads the template's assets first
        val editor = Robolectric.buildActivity(MainActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The editor is ready only when the edit panel is attached and the "asset_download"
        // fragment is gone.
        Backend.awaitMain { editor.fragmentManager.findFragmentByTag("edit_panel") != null && editor.fragmentManager.findFragmentByTag("asset_download") == null }
        // Both downloaded assets must exist, non-empty, under the editor's cache dir in "assets".
        assertTrue(listOf("anim.json", "note.txt").all { File(editor.cacheDir, "assets/$it").length() > 0 })
    }

    @Test fun anUnknownCategoryShowsTheServersError() {
        Backend.server
        val intent = Intent(RuntimeEnvironment.getApplication(), CategoryActivity::class.java).putExtra("CATEGORY_ID", "404")
        val activity = Robolectric.buildActivity(CategoryActivity::class.java, intent).setup().get()
        val status = activity.findViewById<TextView>(R.id.status_view)
        // For category id "404", the status view must show the server's "No category found" text.
        Backend.awaitMain { status.text.toString() == "No category found" }
    }
}
