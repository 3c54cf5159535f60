/*
 * Holds a fixed overscroll glow color and draw padding with value-style equality. equals requires
 * exactly this class, then compares colors through ColorOps.colorEquals and paddings by equals.
 * hashCode combines them as glowColor.hashCode() * 31 + drawPadding.hashCode(), and toString
 * prints both fields as OverscrollConfiguration(glowColor=..., drawPadding=...).
 */
package io.actions

import androidx.compose.foundation.layout.PaddingValues
import kotlin.jvm.internal.Intrinsics

class OverscrollConfiguration {
    // Packed color of the overscroll glow
    val glowColor: Long

    // Padding applied to the overscroll effect
    val drawPadding: PaddingValues

    init {
        // Every instance gets the same packed color and padding; the constructor takes no
        // arguments.
        val color = ColorPacking.packColor(4284900966L)
        val padding = PaddingValues(0.0f, 0.0f, 3)
        glowColor = color
        drawPadding = padding
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        val otherClass = if (other != null) other.javaClass else null
        if (OverscrollConfiguration::class.java != otherClass) {
            return false
        }
        Intrinsics.checkNotNull(other, "null cannot be cast to non-null type androidx.compose.foundation.OverscrollConfiguration")
        val that = other as OverscrollConfiguration
        if (!ColorOps.colorEquals(glowColor, that.glowColor)) {
            return false
        }
        if (!Intrinsics.areEqual(drawPadding, that.drawPadding)) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val colorHash = glowColor.hashCode() * 31
        return drawPadding.hashCode() + colorHash
    }

    override fun toString(): String {
        val builder = StringBuilder("OverscrollConfiguration(glowColor=")
        ColorText.appendColor(glowColor, ", drawPadding=", builder)
        return builder.append(drawPadding).append(')').toString()
    }
}
