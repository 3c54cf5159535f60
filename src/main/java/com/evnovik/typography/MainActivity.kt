package com.evnovik.typography

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import com.airbnb.lottie.LottieAnimationView
import com.evnovik.typography.models.GlobalClass

/** The editor. */
class MainActivity : Activity() {
    val globalClass: GlobalClass? get() = application as? GlobalClass
    var lottieView: LottieAnimationView? = null
    /** The image asset being picked (its request code) and its size. */
    var selectedAssetId: Int? = null
    var assetWidth = 0
    var assetHeight = 0
    val pickerLauncher = ActivityResultLauncher<PickVisualMediaRequest>()
    val permissionLauncher = ActivityResultLauncher<Array<String>>()

    /** Uploads an image for the asset of [requestCode]. */
    fun uploadImage(requestCode: Int?) {}
}
