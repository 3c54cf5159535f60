package com.evnovik.typography

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import com.evnovik.typography.Template.Template
import com.evnovik.typography.models.GlobalClass
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.actions.VideoPickerFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoBackgroundTest {
    @Test fun aPickedVideoShowsAsTheBackground() {
        val app = RuntimeEnvironment.getApplication() as GlobalClass
        app.setcTemplate(Template("t1", "{}"))
        val intent = Intent(app, MainActivity::class.java).putExtra("MAIN_ACTIVITY_EFFECT_ID", "t1")
        val editor = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        editor.findViewById<android.view.View>(R.id.video_background).performClick()
        val picker = editor.fragmentManager.findFragmentByTag("video_picker") as VideoPickerFragment
        picker.pickVideo()
        assertEquals(ActivityResultContracts.PickVisualMedia.VideoOnly, editor.pickerLauncher.launched.last().mediaType)
        picker.selectedVideo.value = "/sdcard/Movies/clip.mp4"
        assertEquals("/sdcard/Movies/clip.mp4", editor.videoBackgroundPath)
        assertEquals("/sdcard/Movies/clip.mp4", shadowOf(picker.preview).videoPath)
        assertEquals(BottomSheetBehavior.STATE_HALF_EXPANDED, picker.bottomSheetBehavior!!.state)
    }
}
