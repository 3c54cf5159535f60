/*
 * Renders a fixed ten-second video with the Media3 Transformer, drawing a Lottie overlay effect
 * over a background that is a video path, an image URL, or a PNG generated here from a solid
 * color, a gradient or plain black. renderVideo works out the output size from the chosen height
 * and the template aspect ratio, builds a Composition inline or through one of the three companion
 * builders, and lets the Transformer listener resume its coroutine. The untyped fields hold
 * whatever the calling code puts there: a Context and an IO scope in mode 5, tooltip window
 * objects in other modes, listener sets, maps, a Random and an executor for the streamed config
 * reader and its retry scheduling, and reusable item lists for a layout pass. Each method casts
 * the fields it reads, so the instance must hold the kinds that method expects.
 */
package io.actions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.MimeTypes
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.Util
import androidx.media3.effect.Presentation
import androidx.media3.transformer.Composition
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.EditedMediaItemSequence
import androidx.media3.transformer.Effects
import androidx.media3.transformer.Transformer
import androidx.media3.transformer.VideoCompositorSettings
import com.airbnb.lottie.LottieAnimationView
import com.evnovik.typography.R
import com.evnovik.typography.Template.Template
import com.evnovik.typography.models.ExportResolutions

import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.util.Collections
import java.util.Random
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine

import org.json.JSONException
import org.json.JSONObject

class VideoRenderer {

    // These fields are shared by the renderer, the tooltip window, the config stream reader
    // and the item layout code; each of them stores its own kind of value here.
    @JvmField var callback: Any? = null
    /**
     * Holds a Rect after the tooltip constructor and the built Transformer after renderVideo;
     * readConfigStream casts it to UpdateListener and layoutChildren to a list of MeasuredItem,
     * and each cast throws if the field holds another kind.
     */
    @JvmField var transformer: Any? = null
    /**
     * A CoroutineScope in mode 5, which renderVideo launches its tasks on; an IntArray(2) in
     * tooltip mode; a ScheduledExecutorService in scheduleTemplateCheck; and the list of items
     * placed before the positioned ones in layoutChildren.
     */
    @JvmField var scope: Any? = null
    /**
     * An IntArray(2) in tooltip mode, replaced by a ProgressCombiner at the start of renderVideo;
     * scheduleTemplateCheck reads it as a Random and layoutChildren as the list of items placed
     * after the positioned ones.
     */
    @JvmField var progressCombiner: Any? = null
    /**
     * The Context in both constructor paths, needed by createColorImageUri for the cache directory
     * and by the Transformer builder; clearListeners and readConfigStream read it as a listener
     * set, removeSequence and layoutChildren as a key map.
     */
    @JvmField var context: Any? = null
    /**
     * The inflated tooltip content view; fetchConfig reads it as an HttpURLConnection, and
     * layoutChildren stores the current key index map here so the next pass can order items by it.
     */
    @JvmField var view: Any? = null
    /**
     * The tooltip's message TextView; readConfigStream reads it as a ConfigStorage holding the
     * stored template version, and layoutChildren as the set of keys to purge.
     */
    @JvmField var messageView: Any? = null

    /**
     * Mode 5 prepares the renderer with its own coroutine scope; any other mode
     * sets up the window parameters and content view of a tooltip.
     */
    constructor(context: Context, mode: Int) {
        when (mode) {
            5 -> {
                this.context = context
                // SupervisorJob keeps one failed task launched on this scope from cancelling the
                // others, and Dispatchers.IO runs those tasks off the main thread.
                scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
            }
            else -> {
                // The same LayoutParams object is stored in callback before its fields are set, so
                // every assignment below is visible through callback.
                val params = WindowManager.LayoutParams()
                callback = params
                transformer = Rect()
                scope = IntArray(2)
                progressCombiner = IntArray(2)
                this.context = context
                // With a null root the inflated view has no parent, so the tooltip layout is not
                // attached to any view hierarchy here.
                val contentView = LayoutInflater.from(context).inflate(R.layout.abc_tooltip, null)
                view = contentView
                messageView = contentView.findViewById<TextView>(R.id.message)
                params.setTitle(VideoRenderer::class.java.simpleName)
                params.packageName = context.packageName
                // A sub-panel window sits above its parent application window, and WRAP_CONTENT
                // sizes it to the tooltip content.
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL
                params.width = WindowManager.LayoutParams.WRAP_CONTENT
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
                params.format = PixelFormat.TRANSLUCENT
                params.windowAnimations = R.style.Animation_AppCompat_Tooltip
                // Together these flags keep the tooltip from taking focus or touches, so input
                // goes to the windows beneath it.
                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            }
        }
    }

    /**
     * Leaves every field null; methods that cast a field to a non-null type throw until the caller
     * has set that field.
     */
    constructor()

    companion object {
        private const val TAG = "SimpleModernRenderer"
        // Every composition here lasts this long; times 1000 it gives the 10,000,000 µs passed as
        // each EditedMediaItem duration, and the audio clip ends at its start plus this value.
        private const val VIDEO_DURATION_MS = 10000L // 10 seconds
        // Passed as the frame rate of every video EditedMediaItem built here; the audio item gets
        // its own value.
        private const val DEFAULT_FRAME_RATE = 30

        /**
         * Creates a color image for the specified color.
         * @param width The width of the image
         * @param height The height of the image
         * @param type Bit 4 replaces color with black, bit 8 ignores colors
         * @return URI of the created image
         */
        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun createColorImageUri(renderer: VideoRenderer, width: Int, height: Int, color: Int, colors: IntArray?, type: Int): Uri {
            // Bit 4 forces black and bit 8 drops the gradient list. Type 12 sets both and yields
            // plain black; type 8 keeps the solid color; type 4 keeps the colors, with black used
            // only when they cannot form a gradient.
            val finalColor = if ((type and 4) != 0) Color.BLACK else color
            val finalColors = if ((type and 8) != 0) null else colors
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)

            // A gradient needs at least two colors. With type 4 and a one-element array, the else
            // branch fills with finalColor, which bit 4 already made black.
            if (finalColors != null && finalColors.size >= 2) {
                val paint = Paint()
                // Null positions spread the colors evenly; the shader runs from x 0 to x width at
                // constant y, so colors change left to right and repeat down every row, and CLAMP
                // holds the end colors past the edges.
                val shader = LinearGradient(
                    0f, 0f, width.toFloat(), 0f, // left-to-right gradient
                    finalColors,
                    null,
                    Shader.TileMode.CLAMP
                )
                paint.shader = shader
                canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
            } else {
                canvas.drawColor(finalColor)
            }

            // The file name is the same on every call, so each call overwrites the previous image
            // and every returned Uri names that one file; renderer.context must hold a Context
            // here.
            val tempFile = File((renderer.context as Context).cacheDir, "temp_color_image.png")
            // use closes the stream even when compress throws; PNG is lossless, so the quality
            // value 100 has no effect.
            tempFile.outputStream().use { fos ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            }
            return Uri.fromFile(tempFile)
        }

        /**
         * Build composition with audio mixing
         */
        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun buildAudioComposition(
            renderer: VideoRenderer,
            template: Template,
            presentationEffect: LottieOverlayEffect,
            videoBackgroundUri: String?,
            audioPath: String?,
            audioPositionMs: Long,
            renderWidth: Int,
            renderHeight: Int
        ): Composition {
            Log.i(TAG, "🎵 Creating composition with audio mixing")
            Log.i(TAG, "   📺 Video: ${renderWidth}x${renderHeight}")
            Log.i(TAG, "   🎵 Audio: $audioPath")
            Log.i(TAG, "   ⏱️ Duration: ${VIDEO_DURATION_MS}ms")

            // Create video EditedMediaItemSequence
            Log.i(TAG, "📺 Creating video sequence (removeAudio: false)")
            // The background is chosen in this order: an explicit video path, then an image when
            // the type is 3 and the local URL is non-empty, then a black base for type 1, then a
            // generated solid or gradient image.
            val videoClipSequence: MediaItem
            if (videoBackgroundUri != null) {
                Log.i(TAG, "Using video background: $videoBackgroundUri")
                videoClipSequence = MediaItem.fromPath(videoBackgroundUri)
            } else if (template.getBgType() == 3 && !template.getImageBgMeta().getLocalUrl().isNullOrEmpty()) {
                Log.i(TAG, "Using image background: ${template.getImageBgMeta().getLocalUrl()}")
                // Builds the image MediaItem field by field: empty media ID, default clipping from
                // an unchanged builder, and a local configuration carrying the image Uri and the
                // video length.
                val clipRangeBuilder = MediaItem.ClippingConfiguration.Builder()
                MediaItem.DrmConfiguration.Builder()
                val streamKeys = Collections.emptyList<Any>()
                val subtitles = FrozenList.EMPTY
                val liveSettingsBuilder = MediaItem.LiveConfiguration.Builder()
                val requestInfo = MediaItem.RequestMetadata.EMPTY
                // The non-null assertion holds because the branch condition already rejected a
                // null or empty URL.
                val imageUri = Uri.parse(template.getImageBgMeta().getLocalUrl()!!)
                val localConfig = if (imageUri != null) {
                    MediaItem.LocalConfiguration(imageUri, null, null, streamKeys, subtitles, VIDEO_DURATION_MS)
                } else {
                    null
                }
                videoClipSequence = MediaItem(
                    "",
                    MediaItem.ClippingProperties(clipRangeBuilder),
                    localConfig,
                    MediaItem.LiveConfiguration(liveSettingsBuilder),
                    MediaMetadata.EMPTY,
                    requestInfo
                )
            } else if (template.getBgType() == 1) {
                Log.i(TAG, "Using dynamic background with transparent base")
                // Type 12 makes a black image at the render size; the Lottie effect draws the
                // dynamic background over it.
                videoClipSequence = MediaItem.fromUri(createColorImageUri(renderer, renderWidth, renderHeight, 0, null, 12))
            } else {
                Log.i(TAG, "Using static background")
                // Type 4 passes the solid color with bit 8 so no gradient is used; type 5 passes
                // the colors with bit 4 so the fallback is black; a null or empty list and any
                // other type both give black. Example: type 5 with red and blue gives a
                // red-to-blue image.
                val backgroundUri = when (template.getBgType()) {
                    4 -> createColorImageUri(renderer, renderWidth, renderHeight, template.getSolidBgMeta().getColor(), null, 8) // Solid color
                    5 -> { // Gradient
                        val colors = template.getGradientBgMeta().getColors()
                        if (colors != null && colors.isNotEmpty()) {
                            createColorImageUri(renderer, renderWidth, renderHeight, 0, colors, 4)
                        } else {
                            createColorImageUri(renderer, renderWidth, renderHeight, 0, null, 12)
                        }
                    }
                    else -> createColorImageUri(renderer, renderWidth, renderHeight, 0, null, 12) // Fallback
                }
                videoClipSequence = MediaItem.fromUri(backgroundUri)
            }

            // Effects run in list order, so the background is scaled to renderWidth by
            // renderHeight before the Lottie overlay draws on the frame.
            val backgroundScale = Presentation.createForSize(renderWidth, renderHeight, 1)
            val effects = Effects(FrozenList.EMPTY, FrozenList.pairOf(backgroundScale, presentationEffect))
            // 10,000 ms times 1000 gives 10,000,000 µs; checkArgument throws
            // IllegalArgumentException on a non-positive duration.
            val durationUs = VIDEO_DURATION_MS * 1000
            Assertions.checkArgument(durationUs > 0L)
            val videoEditedMediaItem = EditedMediaItem(videoClipSequence, false, false, durationUs, DEFAULT_FRAME_RATE, effects)

            // Create video sequence
            val videoSequenceBuilder = EditedMediaItemSequence.Builder(emptyArray<EditedMediaItem>())
            videoSequenceBuilder.items.add(videoEditedMediaItem)
            val videoSequence = EditedMediaItemSequence(videoSequenceBuilder)

            var position = 0L
            // A positive audioPositionMs wins over the template's start time. Example: VM 1200 and
            // template 2500 give 1200; VM 0 and template 2500 give 2500; both zero start at 0. A
            // negative VM value is treated like zero.
            if (audioPositionMs > 0L) {
                // Position from MainActivityVM takes priority
                position = audioPositionMs
                Log.i(TAG, "🎵 Using audio position from MainActivityVM: ${position}ms (PRIORITY)")
            } else if (template.getMusicMeta()?.getStartDurationInMils() != null && template.getMusicMeta()!!.getStartDurationInMils() > 0L) {
                // Fallback to template position if VM position is not available
                position = template.getMusicMeta()!!.getStartDurationInMils()
                Log.i(TAG, "🎵 Using audio position from template: ${position}ms (FALLBACK)")
            } else {
                // Default: start from beginning
                position = 0L
                Log.i(TAG, "🎵 No audio offset - starting from beginning")
            }

            // Audio clip trimmed to the video duration, starting at the chosen position
            MediaItem.DrmConfiguration.Builder()
            val audioStreamKeys = Collections.emptyList<Any>()
            val audioSubtitles = FrozenList.EMPTY
            val audioLiveSettingsBuilder = MediaItem.LiveConfiguration.Builder()
            val audioRequestInfo = MediaItem.RequestMetadata.EMPTY
            // A null audioPath leaves the audio item without a local configuration; renderVideo
            // calls this builder only when the audio file exists.
            val audioUri = if (audioPath != null) Uri.parse(audioPath) else null
            val audioRangeBuilder = MediaItem.ClippingConfiguration.Builder()
            // The start is set in milliseconds and the end in microseconds. Example: position 2500
            // gives start 2500 ms and end msToUs(12500) = 12,500,000 µs, exactly ten seconds of
            // audio.
            audioRangeBuilder.setStartMs(position)
            audioRangeBuilder.setEndUs(Util.msToUs(position + VIDEO_DURATION_MS))
            // The configured builder becomes a ClippingConfiguration and is turned back into a
            // builder, which the ClippingProperties constructor below takes.
            val audioClipRange = MediaItem.ClippingConfiguration(audioRangeBuilder).toBuilder()
            val audioLocalConfig = if (audioUri != null) {
                MediaItem.LocalConfiguration(audioUri, null, null, audioStreamKeys, audioSubtitles, -9223372036854775807L)
            } else {
                null
            }
            val audioClipSequence = MediaItem(
                "",
                MediaItem.ClippingProperties(audioClipRange),
                audioLocalConfig,
                MediaItem.LiveConfiguration(audioLiveSettingsBuilder),
                MediaMetadata.EMPTY,
                audioRequestInfo
            )
            val noEffects = Effects.EMPTY
            Assertions.checkArgument(durationUs > 0L)
            // The audio item gets the same ten-second duration as the video item and no effects.
            val audioEditedMediaItem = EditedMediaItem(audioClipSequence, false, false, durationUs, -2147483647, noEffects)

            val audioSequenceBuilder = EditedMediaItemSequence.Builder(emptyArray<EditedMediaItem>())
            audioSequenceBuilder.items.add(audioEditedMediaItem)
            val audioSequence = EditedMediaItemSequence(audioSequenceBuilder)

            // Combine sequences
            Log.i(TAG, "🎬 Combining video and audio sequences")
            // The video sequence comes first and the audio sequence second; both last ten seconds,
            // so they end together.
            val sequences = listOf(videoSequence, audioSequence)
            require(!sequences.isEmpty()) { "The composition must contain at least one EditedMediaItemSequence." }
            // The composition has default compositor settings and no composition-wide effects;
            // require cannot fail with the two sequences in the list.
            return Composition(FrozenList.copyOf(sequences), VideoCompositorSettings.DEFAULT, noEffects, false, false)
        }

        /**
         * Build composition for static background (solid color/gradient) with GlEffect
         */
        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun buildStaticBackgroundComposition(
            renderer: VideoRenderer,
            template: Template,
            presentationEffect: LottieOverlayEffect,
            renderWidth: Int,
            renderHeight: Int
        ): Composition {
            Log.i(TAG, "🎨 Creating static background composition with GlEffect")
            Log.i(TAG, "   📐 Resolution: ${renderWidth}x${renderHeight}")
            Log.i(TAG, "   🎯 Background type: ${template.getBgType()}")

            // Only types 4 and 5 produce colors here; any other type, such as type 3 with an empty
            // image URL that renderVideo routes here, logs a warning and gets black.
            val backgroundUri = when (template.getBgType()) {

                4 -> { // Solid Color
                    val color = template.getSolidBgMeta().getColor()
                    // toHexString prints the color's ARGB bits, so opaque red prints as ffff0000.
                    Log.i(TAG, "Generating solid color base video: #${Integer.toHexString(color)}")
                    createColorImageUri(renderer, renderWidth, renderHeight, color, null, 8)
                }

                5 -> { // Gradient
                    val colors = template.getGradientBgMeta().getColors()
                    Log.i(
                        TAG,
                        "Generating gradient base video: ${colors?.map { "#${Integer.toHexString(it)}" }}"
                    )
                    // An empty or null list falls back to black; a one-element list still takes
                    // the gradient call, where createColorImageUri fills black because a gradient
                    // needs two colors.
                    if (colors != null && colors.isNotEmpty()) {
                        createColorImageUri(renderer, renderWidth, renderHeight, 0, colors, 4)
                    } else {
                        Log.w(TAG, "No gradient colors, falling back to black")
                        createColorImageUri(renderer, renderWidth, renderHeight, 0, null, 12)
                    }
                }
                else -> {
                    Log.w(TAG, "Unknown background type: ${template.getBgType()}, using black")
                    createColorImageUri(renderer, renderWidth, renderHeight, 0, null, 12)
                }
            }

            val videoClipSequence = MediaItem.fromUri(backgroundUri)

            // The Presentation effect is added first so the image is scaled to the output size
            // before the overlay draws.
            val videoEffects = ArrayList<Any>()
            videoEffects.add(Presentation.createForSize(renderWidth, renderHeight, 1))
            videoEffects.add(presentationEffect)

            val effects = Effects(FrozenList.EMPTY, FrozenList.copyOf(videoEffects))
            val durationUs = VIDEO_DURATION_MS * 1000
            Assertions.checkArgument(durationUs > 0L)
            // Unlike the audio builder, this item passes true as the first flag, the same slot
            // renderVideo fills from shouldRepeat.
            val videoEditedMediaItem = EditedMediaItem(videoClipSequence, true, false, durationUs, DEFAULT_FRAME_RATE, effects)

            // Single looping sequence with all effects
            Log.i(TAG, "✅ Static background composition created with ${videoEffects.size} effects")
            val sequenceBuilder = EditedMediaItemSequence.Builder(emptyArray<EditedMediaItem>())
            sequenceBuilder.items.add(videoEditedMediaItem)
            // A single sequence carries the whole video, so this composition has no separate audio
            // sequence.
            val sequences = listOf(EditedMediaItemSequence(sequenceBuilder))
            require(!sequences.isEmpty()) { "The composition must contain at least one EditedMediaItemSequence." }
            return Composition(FrozenList.copyOf(sequences), VideoCompositorSettings.DEFAULT, Effects.EMPTY, false, false)
        }

        /**
         * Build composition for dynamic background with a plain black base
         */
        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun buildDynamicBackgroundComposition(
            renderer: VideoRenderer,
            presentationEffect: LottieOverlayEffect,
            renderWidth: Int,
            renderHeight: Int
        ): Composition {
            Log.i(TAG, "🌟 Creating dynamic background composition")
            Log.i(TAG, "   📐 Resolution: ${renderWidth}x${renderHeight}")
            Log.i(TAG, "   🎭 LottieBitmapProvider handles both background and foreground animations")

            // The black base is already created at the render size, which is why only the overlay
            // effect is added, without a Presentation effect.
            val videoClipSequence = MediaItem.fromUri(createColorImageUri(renderer, renderWidth, renderHeight, 0, null, 12))

            // Presentation effect handles all Lottie rendering
            val effects = Effects(FrozenList.EMPTY, FrozenList.singleOf(presentationEffect))
            val durationUs = VIDEO_DURATION_MS * 1000
            Assertions.checkArgument(durationUs > 0L)
            val videoEditedMediaItem = EditedMediaItem(videoClipSequence, true, false, durationUs, DEFAULT_FRAME_RATE, effects)

            Log.i(TAG, "✅ Dynamic background composition created - transparent base with Lottie overlay")
            val sequenceBuilder = EditedMediaItemSequence.Builder(emptyArray<EditedMediaItem>())
            sequenceBuilder.items.add(videoEditedMediaItem)
            val sequences = listOf(EditedMediaItemSequence(sequenceBuilder))
            require(!sequences.isEmpty()) { "The composition must contain at least one EditedMediaItemSequence." }
            return Composition(FrozenList.copyOf(sequences), VideoCompositorSettings.DEFAULT, Effects.EMPTY, false, false)
        }
    }

    /**
     * Render video with the Lottie foreground animation overlay using Media3
     */
    suspend fun renderVideo(
        lottieView: LottieAnimationView,
        resolutions: ExportResolutions,
        outputPath: String,
        videoBackground: String?,
        template: Template,
        audioPath: String?,
        audioPositionMs: Long
    ): Result<String> = suspendCancellableCoroutine { continuation ->
        try {
            // The coroutine resumes only through ExportResultListener or the catch block below;
            // nothing in this body resumes it on success.
            Log.i(TAG, "Starting modern video rendering with Media3 1.7.1")
            Log.i(TAG, "Output: $outputPath")
            Log.i(TAG, "Resolution height: ${resolutions.getHeignt()}")
            Log.i(TAG, "Video background: $videoBackground")
            Log.i(TAG, "Audio path: $audioPath")
            Log.i(TAG, "Audio position from VM: ${audioPositionMs}ms")

            // A fresh ProgressCombiner replaces whatever progressCombiner held, including the
            // tooltip IntArray.
            progressCombiner = ProgressCombiner(RendererCallback(this, 0))
            // Only the mode 5 constructor stores a CoroutineScope here; an instance from another
            // constructor fails this cast and ends in the catch block.
            val rendererScope = this.scope as CoroutineScope
            rendererScope.launch(block = RenderStartTask(this))

            // Fixed 10-second duration for template rendering
            Log.i(TAG, "🎬 Calculated video duration: ${VIDEO_DURATION_MS}ms")

            // Background clip; null when the background is produced by effects instead
            val videoClipSequence: MediaItem? = if (videoBackground != null) {
                Log.i(TAG, "Using video background: $videoBackground")
                // This item, and the image item below, are used only by the inline composition
                // branch; buildAudioComposition picks its own background from the same inputs.
                MediaItem.fromPath(videoBackground)
            } else if (template.getBgType() == 3 && !template.getImageBgMeta().getLocalUrl().isNullOrEmpty()) {
                val imageBackgroundUri = template.getImageBgMeta().getLocalUrl()

                Log.i(TAG, "Using image background: $imageBackgroundUri")
                Log.i(TAG, "Image background alpha: ${template.getImageBgMeta().getAlpha()}")

                // Image item shown for the whole video duration
                val clipRangeBuilder = MediaItem.ClippingConfiguration.Builder()
                MediaItem.DrmConfiguration.Builder()
                val streamKeys = Collections.emptyList<Any>()
                val subtitles = FrozenList.EMPTY
                val liveSettingsBuilder = MediaItem.LiveConfiguration.Builder()
                val requestInfo = MediaItem.RequestMetadata.EMPTY
                val imageUri = Uri.parse(imageBackgroundUri!!)
                val localConfig = if (imageUri != null) {
                    MediaItem.LocalConfiguration(imageUri, null, null, streamKeys, subtitles, VIDEO_DURATION_MS)
                } else {
                    null
                }
                MediaItem(
                    "",
                    MediaItem.ClippingProperties(clipRangeBuilder),
                    localConfig,
                    MediaItem.LiveConfiguration(liveSettingsBuilder),
                    MediaMetadata.EMPTY,
                    requestInfo
                )
            } else {
                if (template.getBgType() == 1) {
                    Log.i(TAG, "Dynamic background detected - will be handled by LottieBitmapProvider")
                    Log.i(TAG, "Dynamic background name: ${template.getDynamicBgMeta().getName()}")
                    Log.i(TAG, "Creating transparent base for dynamic background overlay")
                } else {
                    Log.i(TAG, "Static background mode - using black base with color overlay GlEffect")
                    Log.i(TAG, "Background will be transformed using GPU-based color effects")
                }
                // Null tells the composition choice below that the background comes from a builder
                // rather than from an input clip.
                null
            }

            Log.i(TAG, "Creating Lottie overlay effect")

            // Output width from the selected height and the template's aspect ratio
            val videoWidth = when (resolutions.getHeignt()) {
                720 -> if (template.getAspectRatio() > 1.0f) 1280 else (720 * template.getAspectRatio()).toInt()
                1080 -> if (template.getAspectRatio() > 1.0f) 1920 else (1080 * template.getAspectRatio()).toInt()
                1440 -> if (template.getAspectRatio() > 1.0f) 2560 else (1440 * template.getAspectRatio()).toInt()
                2160 -> if (template.getAspectRatio() > 1.0f) 3840 else (2160 * template.getAspectRatio()).toInt()
                else -> (resolutions.getHeignt() * template.getAspectRatio()).toInt()
            }
            val videoHeight = resolutions.getHeignt()

            Log.i(TAG, "🎯 CRITICAL: Target video dimensions: ${videoWidth}x$videoHeight")
            Log.i(TAG, "📐 User selected aspect ratio: ${template.getAspectRatio()}")
            Log.i(TAG, "📏 Calculated aspect ratio: ${videoWidth.toFloat() / videoHeight}")
            Log.i(TAG, "🔧 Using Media3 Presentation API to enforce these exact dimensions")

            // Launched on the IO scope once the size is known; the overlay effect below is created
            // with the same width and height and receives RendererCallback code 2.
            rendererScope.launch(block = DimensionsReadyTask(this))

            // Create foreground effect
            val foregroundEffect = LottieOverlayHelper.createOverlayEffect(
                lottieView,
                videoWidth,
                videoHeight,
                template,
                RendererCallback(this, 2)
            )

            Log.i(TAG, "🎬 Setting up layered rendering: ${videoWidth}x$videoHeight")
            Log.i(TAG, "   📐 Background: Center crop to fill frame")
            Log.i(TAG, "   🎭 Animation: Fit-center to maintain aspect ratio")
            // Checked in order: an existing audio file wins for every background type; then type
            // 1; then any input clip; then the static builder. Example: type 1 with a video
            // background and no audio takes the dynamic builder, so the video path is not used. A
            // missing audio file gives a video without audio and no error.
            val composition: Composition = if (audioPath != null && File(audioPath).exists()) {
                Log.i(TAG, "🎵 Creating composition with audio mixing")
                buildAudioComposition(
                    renderer = this,
                    template = template,
                    presentationEffect = foregroundEffect,
                    videoBackgroundUri = videoBackground,
                    audioPath = audioPath,
                    audioPositionMs = audioPositionMs,
                    renderWidth = videoWidth,
                    renderHeight = videoHeight
                )
            } else if (template.getBgType() == 1) {
                Log.i(TAG, "Creating dynamic background composition - LottieBitmapProvider handles all layers")
                buildDynamicBackgroundComposition(
                    renderer = this,
                    presentationEffect = foregroundEffect,
                    renderWidth = videoWidth,
                    renderHeight = videoHeight
                )
            } else if (videoClipSequence != null) {
                // Labels the input clip for logging only; a video path wins over type 3.
                val backgroundKind = if (videoBackground != null) "video" else if (template.getBgType() == 3) "image" else "unknown"
                Log.i(TAG, "Creating $backgroundKind composition with animated Lottie overlay")

                // Background scaled to the output size, Lottie overlay on top
                val backgroundScale = Presentation.createForSize(videoWidth, videoHeight, 1)
                val effects = Effects(FrozenList.EMPTY, FrozenList.pairOf(backgroundScale, foregroundEffect))
                val durationUs = 1000 * VIDEO_DURATION_MS
                Assertions.checkArgument(durationUs > 0L)

                Log.i(TAG, "🎬 Configuring $backgroundKind background layer:")
                Log.i(TAG, "   📐 Resolution: ${videoWidth}x$videoHeight")
                Log.i(TAG, "   🔍 Scaling: Center crop (LAYOUT_SCALE_TO_FIT_WITH_CROP)")
                Log.i(TAG, "   🎭 Lottie overlay: Fit-center (handled in LottieOverlayHelper)")
                Log.i(TAG, "   ✅ Background fills frame, animation maintains aspect ratio")

                // Image backgrounds loop for the video duration
                val shouldRepeat = when (template.getBgType()) {
                    1 -> {
                        Log.i(TAG, "Configuring dynamic background for ${VIDEO_DURATION_MS}ms")
                        false
                    }
                    3 -> {
                        Log.i(TAG, "Configuring image background to loop for ${VIDEO_DURATION_MS}ms")
                        true
                    }
                    else -> false
                }

                val videoEditedMediaItem = EditedMediaItem(videoClipSequence, shouldRepeat, false, durationUs, DEFAULT_FRAME_RATE, effects)
                val sequenceBuilder = EditedMediaItemSequence.Builder(emptyArray<EditedMediaItem>())
                sequenceBuilder.items.add(videoEditedMediaItem)
                val sequences = listOf(EditedMediaItemSequence(sequenceBuilder))
                require(!sequences.isEmpty()) { "The composition must contain at least one EditedMediaItemSequence." }
                Composition(FrozenList.copyOf(sequences), VideoCompositorSettings.DEFAULT, Effects.EMPTY, false, false)
            } else {
                Log.i(TAG, "Static background detected - using black base with color GlEffect")
                buildStaticBackgroundComposition(
                    renderer = this,
                    template = template,
                    presentationEffect = foregroundEffect,
                    renderWidth = videoWidth,
                    renderHeight = videoHeight
                )
            }

            Log.i(TAG, "🚀 Configuring Media3 Transformer for layered rendering:")
            Log.i(TAG, "   📺 Output dimensions: ${videoWidth}x$videoHeight")
            Log.i(TAG, "   🎬 Background: Center crop to fill frame")
            Log.i(TAG, "   🎭 Animation: Fit-center overlay")

            // The builder needs the Context stored by the mode 5 constructor.
            val transformerBuilder = Transformer.Builder(context as Context)
            // video/avc is H.264; require throws IllegalArgumentException if the normalized type
            // were not a video type, which the catch block turns into a failed result.
            val videoMimeType = MimeTypes.normalize("video/avc")
            val isVideo = MimeTypes.isVideo(videoMimeType)
            require(isVideo) { "Not a video MIME type: $videoMimeType" }
            transformerBuilder.videoMimeType = videoMimeType
            // The listener resumes the continuation when the export ends
            val listener = ExportResultListener(this, outputPath, continuation)
            // The listener is added before build so the built Transformer carries it.
            transformerBuilder.listeners.add(listener)
            // Overwrites the field, so code that reads transformer afterwards sees the Transformer
            // from this render.
            transformer = transformerBuilder.build()

            Log.i(TAG, "🚀 Starting Media3 1.7.1 transformation...")
            rendererScope.launch(block = ExportStartTask(this))

            // runBlocking blocks the calling thread until TransformTask returns;
            // Dispatchers.Main.immediate runs the task on the main thread.
            runBlocking(Dispatchers.Main.immediate, TransformTask(this, composition, outputPath))
            // Registered after the transform task has been started; if the coroutine is cancelled,
            // RendererCallback with code 1 runs as the handler.
            continuation.invokeOnCancellation(RendererCallback(this, 1))
        } catch (e: Exception) {
            // Any failure during setup, including a failed cast of a field, is logged, passed to
            // callback when it is non-null, and rethrown to the awaiting caller through
            // resumeWithException.
            Log.e(TAG, "Error setting up modern rendering", e)
            (callback as ((Exception) -> Unit)?)?.invoke(e)
            continuation.resumeWithException(e)
        }
    }

    /**
     * Shares the instance lock with the synchronized read in readConfigStream. Each listener gets
     * onError in insertion order and the set is left unchanged, so a second call notifies the same
     * listeners again.
     */
    @Synchronized
    fun clearListeners() {
        val iterator = (context as LinkedHashSet<*>).iterator()
        while (iterator.hasNext()) {
            (iterator.next() as UpdateListener).onError()
        }
    }

    fun removeSequence(item: MeasuredItem) {
        // getValue throws NoSuchElementException when the item's key is not in the map.
        val info = (context as LinkedHashMap<Any?, Any?>).getValue(item.key)
        throw NullPointerException()
    }

    fun scheduleTemplateCheck(templateVersionNumber: Long, retryCount: Int) {
        // At zero retries no new attempt is scheduled and every listener gets onError through
        // clearListeners.
        if (retryCount == 0) {
            ConfigClientException("Unable to fetch the latest version of the template.")
            clearListeners()
            return
        }
        // nextInt(4) returns 0 to 3, so the retry starts after a random wait of zero to three
        // whole seconds.
        val delaySeconds = (progressCombiner as Random).nextInt(4)
        // The task receives the same retryCount and version this method was given.
        val task = FetchRetryTask(this, retryCount, templateVersionNumber)
        (scope as ScheduledExecutorService).schedule(task, delaySeconds.toLong(), TimeUnit.SECONDS)
    }

    @Throws(IOException::class)
    fun readConfigStream(inputStream: InputStream) {
        // Input is decoded as UTF-8 and read a line at a time, and line breaks are dropped as
        // lines are appended.
        val bufferedReader = BufferedReader(InputStreamReader(inputStream, "utf-8"))
        var message = ""
        while (true) {
            val line = bufferedReader.readLine() ?: break
            message += line
            // Only a line containing a closing brace triggers parsing; earlier lines keep
            // accumulating in message.
            if (line.contains("}")) {
                // Keep only the outermost JSON object received so far
                val startingIndex = message.indexOf('{')
                var endingIndex = message.lastIndexOf('}')
                message = if (startingIndex >= 0 && endingIndex >= 0 && startingIndex < endingIndex) {
                    // Incremented so substring keeps the closing brace, since its end index is
                    // exclusive.
                    ++endingIndex
                    message.substring(startingIndex, endingIndex)
                } else {
                    ""
                }
                if (!message.isEmpty()) {
                    try {
                        val config = JSONObject(message)
                        // A disabled flag notifies the single listener held in transformer and
                        // stops reading; the reader and stream are still closed after the loop.
                        if (config.has("featureDisabled") && config.getBoolean("featureDisabled")) {
                            val retryCallback = transformer as UpdateListener
                            ConfigClientException("The server is temporarily unavailable. Try again in a few minutes.")
                            retryCallback.onError()
                            break
                        }
                        // Checked under the same lock clearListeners uses; with no listeners left,
                        // reading stops.
                        val noListeners = synchronized(this) {
                            (context as LinkedHashSet<*>).isEmpty()
                        }
                        if (noListeners) {
                            break
                        }
                        if (config.has("latestTemplateVersionNumber")) {
                            // Newer versions start the retry chain in scheduleTemplateCheck with a
                            // count of 3.
                            val retryCount = 3
                            val currentTemplateVersion = (messageView as ConfigStorage).metadata.preferences.getLong(
                                "last_template_version",
                                0L
                            )
                            val latestTemplateVersion =
                                config.getLong("latestTemplateVersionNumber")
                            // Only a strictly newer version is fetched. Example: stored 7 and
                            // received 9 schedules a check; 9 and 9 do nothing; with no stored
                            // value the default 0 makes any positive version newer.
                            if (latestTemplateVersion > currentTemplateVersion) {
                                scheduleTemplateCheck(
                                    latestTemplateVersion,
                                    retryCount
                                )
                            }
                        }
                    } catch (e: JSONException) {
                        // A malformed object notifies every listener through clearListeners and is
                        // logged, and reading continues with the next line.
                        ConfigServerException("Unable to parse config update message.", e.cause)
                        clearListeners()
                        Log.e(
                            "FirebaseRemoteConfig",
                            "Unable to parse latest config update message.",
                            e
                        )
                    }
                    // Cleared after each non-empty object, so text after it starts a new message.
                    message = ""
                }
            }
        }
        // Reached at the end of the stream and from each break above.
        bufferedReader.close()
        inputStream.close()
    }

    fun fetchConfig() {
        // Getting inputStream opens the connection; readConfigStream then blocks until the server
        // ends the stream or an IOException occurs.
        val connection = view as HttpURLConnection
        try {
            val inputStream = connection.inputStream
            readConfigStream(inputStream)
            inputStream.close()
        } catch (e: IOException) {
            // An IOException ends this read with only a debug log; the connection is disconnected
            // in finally either way.
            Log.d("FirebaseRemoteConfig", "Stream was cancelled due to an exception. Retrying the connection...", e)
        } finally {
            connection.disconnect()
        }
    }

    fun layoutChildren(
        consumedScroll: Int,
        layoutWidth: Int,
        layoutHeight: Int,
        positionedItems: ArrayList<MeasuredItem>,
        itemProvider: MeasuredItemProvider,
        isVertical: Boolean,
        isLookingAhead: Boolean,
        hasLookaheadOccurred: Boolean
    ) {
        // Saves the key map from the previous pass before the field is replaced, so the sorting
        // below can order items by their old indices.
        val previousKeyIndexMap = this.view as KeyLookup?
        val keyIndexMap = (itemProvider.itemContent as ItemContent).keyIndexMap
        this.view = keyIndexMap

        // Parent data of every placeable is read before the map checks below.
        for (item in positionedItems) {
            for (placeable in item.placeables) {
                (placeable as ItemPlaceable).readParentData()
            }
        }

        val diff = context as LinkedHashMap<Any?, Any?>
        // With nothing tracked in the map, the key map is reset to the empty instance and no items
        // are placed beyond the positioned ones.
        if (diff.isEmpty()) {
            diff.clear()
            this.view = EmptyKeyIndexMap.INSTANCE
            return
        }
        // Size along the scrolling axis: height when vertical, width when horizontal.
        val mainAxisSize = if (isVertical) layoutHeight else layoutWidth
        if (isVertical) {
            IntOffsets.pack(0, consumedScroll)
        } else {
            IntOffsets.pack(consumedScroll, 0)
        }
        // Lookahead ordering by previous index applies when looking ahead or when no lookahead
        // has occurred.
        val shouldSetupAnimation = isLookingAhead || !hasLookaheadOccurred

        // Keys that are no longer among the positioned items
        val stableIdsToPurge = messageView as LinkedHashSet<Any?>
        // Starts from every tracked key and removes each positioned key, leaving the keys no
        // longer laid out. Example: tracked A, B and C with B positioned leaves A and C here and
        // in diff.
        stableIdsToPurge.addAll(diff.keys)
        for (item in positionedItems) {
            stableIdsToPurge.remove(item.key)
            for (placeable in item.placeables) {
                (placeable as ItemPlaceable).readParentData()
            }
            diff.remove(item.key)
        }

        val placeables = transformer as ArrayList<MeasuredItem>
        val appendedChildren = callback as ArrayList<MeasuredItem>
        // Ordering by previous index needs the earlier key map; on the first pass it is null and
        // this block is skipped.
        if (shouldSetupAnimation && previousKeyIndexMap != null) {
            if (appendedChildren.size > 1) {
                appendedChildren.sortWith(KeyIndexComparator(previousKeyIndexMap, 3))
            }
            if (appendedChildren.size > 0) {
                val first = appendedChildren[0]
                val offset = 0 - first.mainAxisSize
                val info = diff.getValue(first.key)
                val itemOffset = first.getOffset(0)
                if (first.isVertical) {
                    PackedOffsets.copy(0, offset, 1, itemOffset)
                } else {
                    PackedOffsets.copy(offset, 0, 2, itemOffset)
                }
                throw NullPointerException()
            }
            if (placeables.size > 1) {
                placeables.sortWith(KeyIndexComparator(previousKeyIndexMap, 2))
            }
            if (placeables.size > 0) {
                val first = placeables[0]
                val info = diff.getValue(first.key)
                val itemOffset = first.getOffset(0)
                if (first.isVertical) {
                    PackedOffsets.copy(0, mainAxisSize, 1, itemOffset)
                } else {
                    PackedOffsets.copy(mainAxisSize, 0, 2, itemOffset)
                }
                throw NullPointerException()
            }
        }

        val iterator = stableIdsToPurge.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            // A purged key still present in the new key map is measured again and marked
            // nonScrollable; a key with index -1 is dropped from diff.
            val index = keyIndexMap.getIndex(item)
            if (index != -1) {
                itemProvider.getAndMeasure(index).nonScrollable = true
                val info = diff.getValue(item)
                throw NullPointerException()
            }
            diff.remove(item)
        }
        val tailItems = progressCombiner as ArrayList<MeasuredItem>
        val leadItems = scope as ArrayList<MeasuredItem>

        // Lead and tail items are sorted by their index in the current key map before being
        // placed.
        if (leadItems.size > 1) {
            leadItems.sortWith(KeyIndexComparator(keyIndexMap, 1))
        }
        // Items placed before the first positioned item
        var leadOffset = 0
        // Lead items stack backwards from the start. Sizes 40 then 60 give positions -40 and -100.
        // When looking ahead, positionedItems must be non-empty, because first() throws on an
        // empty list.
        for (leadItem in leadItems) {
            leadOffset += leadItem.mainAxisSize
            leadItem.position(
                if (isLookingAhead) positionedItems.first().offset - leadOffset else 0 - leadOffset,
                layoutWidth,
                layoutHeight
            )
            if (shouldSetupAnimation) {
                removeSequence(leadItem)
                throw NullPointerException()
            }
        }
        if (tailItems.size > 1) {
            tailItems.sortWith(KeyIndexComparator(keyIndexMap, 0))
        }
        // Items placed after the last positioned item
        var tailOffset = 0
        // Tail items stack forward from the end. Example: main axis 1000 with sizes 50 then 80
        // gives positions 1000 and 1050; when looking ahead with a last item at offset 900 of size
        // 100, the first tail item starts at 1000, and positionedItems must be non-empty.
        for (tailItem in tailItems) {
            val position = if (isLookingAhead) {
                val last = positionedItems.last()
                last.offset + last.mainAxisSize + tailOffset
            } else {
                mainAxisSize + tailOffset
            }
            tailOffset += tailItem.mainAxisSize
            tailItem.position(position, layoutWidth, layoutHeight)
            if (shouldSetupAnimation) {
                removeSequence(tailItem)
                throw NullPointerException()
            }
        }
        // Reversing puts the lead item placed farthest back first; lead items at -40 and -100 end
        // up as -100, -40, then the positioned items, then the tail items in order.
        leadItems.reverse()
        positionedItems.addAll(0, leadItems)
        positionedItems.addAll(tailItems)
        // These lists live in fields and are reused by the next pass, so they are emptied here.
        appendedChildren.clear()
        placeables.clear()
        leadItems.clear()
        tailItems.clear()
        stableIdsToPurge.clear()
    }
}
