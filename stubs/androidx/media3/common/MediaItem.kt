// Stands in for Media3's MediaItem and its configurations (with the members the export renderer calls), keeping the uri and the clipping.
package androidx.media3.common

import android.net.Uri

class MediaItem(
    val mediaId: String,
    val clippingConfiguration: ClippingProperties,
    @JvmField val localConfig: LocalConfiguration?,
    val liveConfiguration: LiveConfiguration,
    val mediaMetadata: MediaMetadata,
    val requestMetadata: RequestMetadata,
) {
    companion object {
        fun fromUri(uri: Uri) = MediaItem(
            "", ClippingProperties(ClippingConfiguration.Builder()),
            LocalConfiguration(uri, null, null, emptyList(), emptyList(), C.TIME_UNSET),
            LiveConfiguration(LiveConfiguration.Builder()), MediaMetadata.EMPTY, RequestMetadata.EMPTY,
        )

        fun fromPath(uri: String) = fromUri(Uri.parse(uri))
    }

    open class ClippingConfiguration(builder: Builder) {
        val startPositionMs = builder.startMs
        val endPositionUs = builder.endUs

        fun toBuilder() = Builder().setStartMs(startPositionMs).setEndUs(endPositionUs)

        class Builder {
            var startMs = 0L
            var endUs = Long.MIN_VALUE
            // There is no check here, while Media3's builder rejects a negative start position.
            fun setStartMs(ms: Long) = apply { startMs = ms }
            fun setEndUs(us: Long) = apply { endUs = us }
        }
    }

    class ClippingProperties(builder: ClippingConfiguration.Builder) : ClippingConfiguration(builder)

    class DrmConfiguration { class Builder }

    class LiveConfiguration(builder: Builder) { class Builder }

    class RequestMetadata private constructor() {
        companion object { @JvmField val EMPTY = RequestMetadata() }
    }

    class LocalConfiguration(
        val uri: Uri, val mimeType: String?, val drmConfiguration: Any?, val streamKeys: List<Any?>,
        val subtitleConfigurations: List<Any?>, val imageDurationMs: Long,
    )
}

class MediaMetadata private constructor() {
    companion object { @JvmField val EMPTY = MediaMetadata() }
}

object C { const val TIME_UNSET = -9223372036854775807L }

interface Effect

object MimeTypes {
    /**
     * This only lowercases, unlike Media3, which also maps known alias MIME types to their
     * standard names.
     */
    @JvmStatic fun normalize(mimeType: String) = mimeType.lowercase()
    @JvmStatic fun isVideo(mimeType: String?) = mimeType?.startsWith("video/") == true
}
