package com.evnovik.typography

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.media3.exoplayer.ExoPlayer
import com.airbnb.lottie.LottieAnimationView
import com.evnovik.typography.models.GlobalClass
import com.evnovik.typography.viewModels.MainActivityVM

/** The editor. */
class MainActivity : Activity() {
    var globalClass: GlobalClass? = null
    val logTag = "MainActivity"

    /** The preview of the video background and its player, hidden and paused while exporting. */
    var previewContainer: View? = null
    var previewPlayer: ExoPlayer? = null
    var videoBackgroundPath: String? = null

    /** The music player. */
    var playerController: ExoPlayer? = null
    private val animationView by lazy { LottieAnimationView(this) }
    var lottieView: LottieAnimationView? = null

    /** The image asset being picked (its request code) and its size. */
    var selectedAssetId: Int? = null
    var assetWidth = 0
    var assetHeight = 0
    val pickerLauncher = ActivityResultLauncher<PickVisualMediaRequest>()
    val permissionLauncher = ActivityResultLauncher<Array<String>>()
    private val viewModel by lazy { MainActivityVM() }

    /** The export dialog is showing; the export's height, progress (0..1) and finished video. */
    var exportDialogShown = false
    var exportHeight = 0
    val exportProgress = MutableLiveData<Float>()
    val exportedVideo = MutableLiveData<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        globalClass = application as GlobalClass
    }

    /** Uploads an image for the asset of [requestCode]. */
    fun uploadImage(requestCode: Int?) {}

    fun currentPlayerView(): LottieAnimationView = animationView

    fun playerViewModel(): MainActivityVM = viewModel

    companion object {
        var renderCounter = 0

        fun applyExportHeight(activity: MainActivity, height: Int) {
            activity.exportHeight = height
        }
    }
}
