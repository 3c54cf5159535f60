package io.actions

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.media3.effect.BitmapOverlay
import com.airbnb.lottie.LottieAnimationView
import com.evnovik.typography.Template.Template

/**
 * Draws the template's Lottie animation over each video frame: the frame at time t shows the
 * animation at t / 10 s, scaled to fit the output size and centred, and reports that fraction as
 * the Lottie phase's progress.
 */
class LottieOverlayEffect(
    private val view: LottieAnimationView,
    private val width: Int,
    private val height: Int,
    private val onProgress: ProgressCallback,
) : BitmapOverlay() {
    override fun getBitmap(presentationTimeUs: Long): Bitmap {
        val fraction = (presentationTimeUs / 10_000_000f).coerceIn(0f, 1f)
        view.progress = fraction
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        if (view.width > 0 && view.height > 0) {
            val scale = minOf(width / view.width.toFloat(), height / view.height.toFloat())
            canvas.translate((width - view.width * scale) / 2, (height - view.height * scale) / 2)
            canvas.scale(scale, scale)
        }
        view.draw(canvas)
        onProgress.invoke(fraction)
        return bitmap
    }
}

object LottieOverlayHelper {
    fun createOverlayEffect(view: LottieAnimationView, width: Int, height: Int, template: Template, callback: ProgressCallback) =
        LottieOverlayEffect(view, width, height, callback)
}
