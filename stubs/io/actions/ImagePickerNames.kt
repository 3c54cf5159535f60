// Stands in for the image picker library (ImagePicker.Builder and its image source): records the request it starts.
package io.actions

import android.app.Activity

enum class ImageSource { GALLERY, CAMERA }

class ImagePickerBuilder(val activity: Activity) {
    var cropX = 0f
    var cropY = 0f
    var crop = false
    var imageSource = ImageSource.GALLERY
    var maxWidth = 0
    var maxHeight = 0
    var requestCode: Int? = null
    fun start(requestCode: Int) { this.requestCode = requestCode }
}
