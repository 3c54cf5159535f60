package io.actions

import android.graphics.Bitmap
import com.bumptech.glide.request.target.CustomTarget

/** Shows the loaded image in the picker's card. */
class ImageLoadCallback(private val picker: ImageAssetPicker) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap) = picker.binding.imageView.setImageBitmap(resource)
}
