// Stands in for Media3's Format: the audio fields track scoring reads, and the format FLAC stream info builds.
package androidx.media3.common

open class Format() {
    @JvmField var language: String? = null
    @JvmField var roleFlags = 0
    @JvmField var selectionFlags = 0
    @JvmField var sampleMimeType: String? = null
    @JvmField var sampleRate = -1
    @JvmField var bitrate = -1
    @JvmField var channelCount = -1

    /** The format a Format.Builder builds. */
    constructor(builder: io.actions.FormatBuilder) : this() {
        sampleMimeType = builder.sampleMimeType
        sampleRate = builder.sampleRate
        channelCount = builder.channelCount
    }
}

class DrmInitData
