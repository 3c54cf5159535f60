package io.actions

import android.content.Context
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.media3.exoplayer.ExoPlayer
import com.airbnb.lottie.LottieAnimationView
import com.evnovik.typography.MainActivity
import com.evnovik.typography.R
import com.evnovik.typography.Template.Template
import com.evnovik.typography.models.ExportResolutions
import com.evnovik.typography.models.GlobalClass
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object StoragePaths {
    /** Where exported videos go: the app's movies folder. */
    fun exportDir(context: Context): String = File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "exports").path
}

/** The export dialog's choice of resolution. */
interface ExportListener {
    fun renderVideo(res: ExportResolutions)
}

/** The export dialog was dismissed. */
interface DismissListener : android.content.DialogInterface.OnDismissListener {
    fun resetFlag()
    override fun onDismiss(dialog: android.content.DialogInterface?) = resetFlag()
}

/**
 * Exports the editor's template as a video into [outputDir] through VideoRenderer: the Lottie
 * animation of the bound player view over the background ([backgroundType] 0 colour or gradient,
 * 1 the editor's video, 2 the template's image), with the music from its start position. Progress
 * (rising to 1), the output path and errors reach the callbacks on the main thread.
 */
class MediaRenderEngine(
    private val activity: MainActivity,
    private val backgroundType: Int,
    private val resolution: ExportResolutions,
    private val outputDir: File,
    private val aspectRatio: Float,
    private val template: Template,
) {
    var globalConfig: GlobalClass? = null
    var progressCallback: ((Float) -> Unit)? = null
    var completionCallback: ((String) -> Unit)? = null
    var errorCallback: ((Exception) -> Unit)? = null
    private var animationView: LottieAnimationView? = null
    private var audioPath: String? = null
    private var audioStartMs = 0L
    private var finished = false

    /** The animation to export; the music player is paused while exporting. */
    fun bindPlayer(view: LottieAnimationView, controller: ExoPlayer?) {
        animationView = view
        controller?.pause()
    }

    fun setAudio(path: String, startMs: Long) {
        audioPath = path
        audioStartMs = startMs
    }

    fun start() {
        val renderer = VideoRenderer(activity, 5)
        renderer.view = { progress: Float -> activity.runOnUiThread { if (!finished) progressCallback?.invoke(progress) } }
        val output = File(outputDir, "video_${System.currentTimeMillis()}.mp4").path
        Log.i("ModernMedia3Render", "Export $resolution, aspect ratio $aspectRatio, background $backgroundType to $output")
        CoroutineScope(Dispatchers.Main).launch {
            val result = try {
                renderer.renderVideo(
                    animationView!!, resolution, output, if (backgroundType == 1) activity.videoBackgroundPath else null,
                    template, audioPath, audioStartMs,
                )
            } catch (e: Exception) {
                Result.failure(e)
            }
            finished = true
            result.onSuccess {
                progressCallback?.invoke(1f)
                completionCallback?.invoke(it)
            }.onFailure { errorCallback?.invoke(it as? Exception ?: Exception(it)) }
        }
    }
}

/** The editor's export callbacks: kind 2 shows the progress, kind 3 an error. */
class ActivityRenderCallback(private val activity: MainActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            2 -> activity.exportProgress.value = value as Float
            else -> {
                activity.previewContainer?.visibility = View.VISIBLE
                Log.e(activity.logTag, "Export failed", value as Exception)
                Toast.makeText(activity, activity.getString(R.string.export_failed, value.message), Toast.LENGTH_LONG).show()
            }
        }
    }
}

/** Kind 1: the export at [res] is done; the preview comes back and the video's path is published. */
class ResolutionRenderCallback(private val activity: MainActivity, private val res: ExportResolutions, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        activity.previewContainer?.visibility = View.VISIBLE
        Log.i(activity.logTag, "Exported ${res.getHeignt()}p video: $value")
        activity.exportedVideo.value = value as String
    }
}
