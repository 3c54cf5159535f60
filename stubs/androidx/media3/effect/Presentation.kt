// Stands in for Media3's Presentation effect (the output size) and BitmapOverlay (a bitmap drawn over each frame, an effect itself here).
package androidx.media3.effect

import android.graphics.Bitmap
import androidx.media3.common.Effect

class Presentation private constructor(val width: Int, val height: Int, val layout: Int) : Effect {
    companion object {
        fun createForSize(width: Int, height: Int, layout: Int) = Presentation(width, height, layout)
    }
}

abstract class BitmapOverlay : Effect {
    abstract fun getBitmap(presentationTimeUs: Long): Bitmap
}
