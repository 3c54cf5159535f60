// Stands in for Media3's Util and Assertions (with the members the export renderer calls).
package androidx.media3.common.util

object Util {
    @JvmField val SDK_INT = android.os.Build.VERSION.SDK_INT
    @JvmStatic fun msToUs(ms: Long) = ms * 1000
    @JvmStatic fun getPcmEncoding(bitDepth: Int) = when (bitDepth) { 8 -> 3; 16 -> 2; 24 -> 0x15; 32 -> 0x16; else -> 0 }
}

object Assertions {
    fun checkArgument(expression: Boolean) = require(expression)
}
