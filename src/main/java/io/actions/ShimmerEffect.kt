/*
 * Holds a shimmer's settings and builds from them a horizontal linear gradient centred on x = 0,
 * plus the paints that draw it. Equality and hashing cover only the six constructor values, not
 * the progress, matrix, shader or paints.
 */
package io.actions

import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import androidx.compose.ui.graphics.Color

class ShimmerEffect(
    val brush: ShimmerBrush,
    val shimmerColor: Int,
    val progressWidth: Float,
    val colors: List<Int>,
    val stops: List<Float>?,
    val gradientWidth: Float
) {
    val progress = AnimatedValues.create(0f)
    val matrix = Matrix()
    /**
     * The gradient spans gradientWidth centred on zero; a width of 200 runs from -100 to 100.
     */
    val shader: LinearGradient = MathKt.linearGradient(
        AppUtils2.packRawFloatsPair(-gradientWidth / 2f, 0f),
        AppUtils2.packRawFloatsPair(gradientWidth / 2f, 0f),
        colors,
        stops,
        0
    )
    /**
     * This paint is antialiased and carries both the shimmer colour and the gradient shader.
     */
    val paint = GraphicsPaint().apply {
        (this.nativePaint as Paint).isAntiAlias = true
        this.setMode(0)
        this.setColor(shimmerColor)
        this.setShader(shader)
    }
    val dstOutPaint = GraphicsPaint()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as ShimmerEffect

        if (brush != other.brush) return false
        // Colors are compared through Color.equalsRaw, not plain Int equality.
        if (!Color.equalsRaw(shimmerColor, other.shimmerColor)) return false
        if (progressWidth != other.progressWidth) return false
        if (colors != other.colors) return false
        if (stops != other.stops) return false
        if (gradientWidth != other.gradientWidth) return false

        return true
    }

    /**
     * Fields are mixed in the order equals compares them, so equal effects hash alike; null stops
     * add 0.
     */
    override fun hashCode(): Int {
        var result = brush.hashCode() * 31
        result = IntHashing.combine(shimmerColor, result, 31)
        result = FloatHashing.combine(progressWidth, result, 31)
        result = (colors.hashCode() + result) * 31
        result = (result + (stops?.hashCode() ?: 0)) * 31
        return gradientWidth.hashCode() + result
    }
}
