// Stand-in for Compose UI's Color: Color(value) and Color.copy(alpha) on packed colours.
package androidx.compose.ui.graphics

import io.actions.ColorSpace

class Color(@JvmField val packed: Long) {
    companion object {
        @JvmStatic fun convert(color: Long, space: ColorSpace) = color
        @JvmStatic fun withAlpha(color: Long, alpha: Float): Long = (color and 0xFFFFFF) or ((alpha * 255).toLong() shl 24)
        @JvmStatic fun equalsRaw(a: Long, b: Long) = a == b
        @JvmStatic fun equalsRaw(a: Int, b: Int) = a == b
    }
}
