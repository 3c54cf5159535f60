// Stands in for Media3's Format: the obfuscated audio fields track scoring reads, and under its obfuscated name xfAluI the builder FLAC stream info fills.
package androidx.media3.common

open class Format {
    @JvmField var iXT2ys: String? = null
    @JvmField var mCAZe4 = 0
    @JvmField var JohO2N = 0
    @JvmField var njVAPW: String? = null
    @JvmField var r3bm7D = -1
    @JvmField var aduE8t = -1
    @JvmField var AyeomO = -1
}

class xfAluI(@JvmField val builder: io.actions.FormatBuilder) : Format()

class DrmInitData
