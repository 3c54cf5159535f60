// Stands in for androidx.activity.result: a result code and its intent, a launcher that records what it was asked to launch, and the photo picker request.
package androidx.activity.result

import androidx.activity.result.contract.ActivityResultContracts

class ActivityResult(@JvmField val resultCode: Int, @JvmField val data: android.content.Intent?)

class ActivityResultLauncher<I> {
    val launched = ArrayList<I>()
    fun launch(input: I) { launched.add(input) }
}

class PickVisualMediaRequest(val mediaType: ActivityResultContracts.PickVisualMedia.VisualMediaType) {
    class Builder {
        private var type: ActivityResultContracts.PickVisualMedia.VisualMediaType = ActivityResultContracts.PickVisualMedia.ImageOnly
        fun setMediaType(type: ActivityResultContracts.PickVisualMedia.VisualMediaType) = apply { this.type = type }
        fun build() = PickVisualMediaRequest(type)
    }
}
