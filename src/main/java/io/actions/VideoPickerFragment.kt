/*
 * Lets the user pick a video with the system media picker and plays it in the sheet's preview. The
 * picker's result is posted to selectedVideo. The view's observer hands each path to SwitchLambda2
 * with kind 10, and showSelectedVideo stores the path on the MainActivity, then plays it.
 */
package io.actions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.evnovik.typography.MainActivity
import com.evnovik.typography.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** The editor's video background: a picked video (SwitchLambda2 kind 10) plays in the preview and becomes the export's background. */
class VideoPickerFragment : Fragment() {
    @JvmField var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /** The picked video's path, as the picker hands it over. */
    val selectedVideo = MutableLiveData<String>()
    var preview: VideoView? = null
    /**
     * The launcher is registered while the fragment is being constructed, as the activity result
     * API requires; a cancelled pick gives a null uri and leaves selectedVideo unchanged.
     */
    private val videoLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri -> uri?.let { selectedVideo.value = it.toString() } }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_video_picker, container, false)
        preview = view.findViewById(R.id.video_preview)
        view.findViewById<View>(R.id.pick_video).setOnClickListener { pickVideo() }
        bottomSheetBehavior = BottomSheetBehavior.from(view)
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // recreated view does not add a second one.
        selectedVideo.observe(viewLifecycleOwner) { SwitchLambda2(10, this).invoke(it) }
        return view
    }

    /** Opens the system's video picker. */
    fun pickVideo() = videoLauncher.launch(
        PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.VideoOnly).build())

    fun showSelectedVideo(path: String) {
        (requireActivity() as MainActivity).videoBackgroundPath = path
        // preview is only set in onCreateView, so this must run while the view exists.
        preview!!.setVideoPath(path)
        preview!!.start()
    }
}
