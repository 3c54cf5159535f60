// Stands in for Media3's MediaCodecVideoRenderer: the members its VideoSink listener touches.
package androidx.media3.exoplayer.video

import android.view.Surface

class MediaCodecVideoRenderer {
    class EventDispatcher(val handler: android.os.Handler?)

    var displaySurface: Surface? = null
    val eventDispatcher = EventDispatcher(null)
    var reportedFirstFrame = false
    var pendingError: Exception? = null
    var droppedFrames = 0

    fun createRendererException(cause: Throwable, format: Any?, isRecoverable: Boolean, errorCode: Int) = Exception("error $errorCode", cause)
    /**
     * Only decoder buffers are counted, while Media3 also adds the dropped input buffers.
     */
    fun updateDroppedCounters(droppedInputBuffers: Int, droppedDecoderBuffers: Int) { droppedFrames += droppedDecoderBuffers }
}
