/*
 * Opens the editor on template t3 through the home screen, then walks through the video background
 * flow. The pick button must start a request for a result that asks for videos only, and the test
 * answers it with a clip's content URI. That URI must then be held by both the editor and its
 * panel's preview, with the panel's sheet left half expanded.
 */
package com.evnovik.typography

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.actions.VideoPickerFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoBackgroundTest {
    @Test fun aPickedVideoShowsAsTheBackground() {
        val editor = editorFromHome("t3")
        editor.findViewById<android.view.View>(R.id.video_background).performClick()
        val panel = editor.fragmentManager.findFragmentByTag("video_picker") as VideoPickerFragment
        panel.view!!.findViewById<android.view.View>(R.id.pick_video).performClick()
        val picker = shadowOf(editor).nextStartedActivityForResult.intent
        assertEquals("video/*", picker.type)
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/video/clip.mp4")))
        assertEquals("content://media/video/clip.mp4", editor.videoBackgroundPath)
        // The preview's video path is read through its Robolectric shadow.
        assertEquals("content://media/video/clip.mp4", shadowOf(panel.preview).videoPath)
        assertEquals(BottomSheetBehavior.STATE_HALF_EXPANDED, panel.bottomSheetBehavior!!.state)
    }
}
