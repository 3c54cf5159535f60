// Stands in for Media3's Transformer and its composition types: no encoding; it steps its progress on the caller's looper, draws the bitmap overlays at each step and writes the output file as a text description of the composition it got.
package androidx.media3.transformer

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.media3.common.Effect
import androidx.media3.common.MediaItem
import androidx.media3.effect.BitmapOverlay
import androidx.media3.effect.Presentation
import java.io.File
import java.io.IOException

class Transformer private constructor(val context: Context, val videoMimeType: String?, private val listeners: List<Listener>) {
    interface Listener {
        fun onCompleted(composition: Composition, exportResult: ExportResult)
        fun onError(composition: Composition, exportResult: ExportResult, exportException: ExportException)
    }

    class Builder(private val context: Context) {
        @JvmField var videoMimeType: String? = null
        @JvmField val listeners = ArrayList<Listener>()
        fun build() = Transformer(context, videoMimeType, listeners.toList())
    }

    private var handler: Handler? = null
    private var progress = 0

    fun start(composition: Composition, path: String) {
        // Media3 throws if an export is already running, but this stub has no such check.
        val handler = Handler(Looper.myLooper()!!).also { handler = it }
        progress = 0
        handler.postDelayed(object : Runnable {
            override fun run() {
                progress += 20
                composition.sequences.flatMap { it.items }.flatMap { it.effects.videoEffects }
                    .filterIsInstance<BitmapOverlay>().forEach { it.getBitmap(composition.durationUs * progress / 100) }
                // With 20 points per 50 ms step, completion comes after five steps, about 250 ms.
                // For a 10 s composition, the overlays are asked for 2 s, 4 s, up to 10 s.
                if (progress < 100) return run { handler.postDelayed(this, STEP_MS) }
                // The handler is cleared before writing, so getProgress returns 0 while the
                // listeners run.
                this@Transformer.handler = null
                try {
                    File(path).writeText(composition.describe())
                } catch (e: IOException) {
                    return listeners.forEach { it.onError(composition, ExportResult(), ExportException("Writing $path failed", e)) }
                }
                listeners.forEach { it.onCompleted(composition, ExportResult()) }
            }
        }, STEP_MS)
    }

    /** 0 not started, 2 available (with the percentage in [holder]). */
    fun getProgress(holder: ProgressHolder): Int {
        if (handler == null) return 0
        holder.progress = progress
        return 2
    }

    fun cancel() {
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    private companion object { const val STEP_MS = 50L }
}

class ProgressHolder { @JvmField var progress = 0 }

class ExportResult

class ExportException(message: String, cause: Throwable?) : Exception(message, cause)

class Effects(val audioProcessors: List<Any?>, val videoEffects: List<Any?>) {
    companion object { @JvmField val EMPTY = Effects(emptyList(), emptyList()) }
}

class EditedMediaItem(
    val mediaItem: MediaItem, val removeAudio: Boolean, val removeVideo: Boolean, val durationUs: Long, val frameRate: Int, val effects: Effects,
)

class EditedMediaItemSequence(builder: Builder) {
    val items: List<EditedMediaItem> = builder.items.map { it as EditedMediaItem }

    class Builder(items: Array<EditedMediaItem>) { val items = ArrayList<Any?>(items.asList()) }
}

object VideoCompositorSettings { @JvmField val DEFAULT = Any() }

class Composition(
    val sequences: List<EditedMediaItemSequence>, val videoCompositorSettings: Any, val effects: Effects,
    val transmuxAudio: Boolean, val transmuxVideo: Boolean,
) {
    val durationUs get() = sequences.maxOf { s -> s.items.sumOf { it.durationUs } }

    fun describe() = buildString {
        val size = sequences.flatMap { it.items }.flatMap { it.effects.videoEffects }.filterIsInstance<Presentation>().firstOrNull()
        appendLine("composition ${size?.width}x${size?.height} ${durationUs}us")
        for (item in sequences.flatMap { it.items }) {
            val clip = item.mediaItem.clippingConfiguration
            append("item ${item.mediaItem.localConfig?.uri} ${clip.startPositionMs}ms ${item.durationUs}us")
            appendLine(item.effects.videoEffects.joinToString(" ", " effects: ") { (it as Effect).javaClass.simpleName })
        }
    }
}
