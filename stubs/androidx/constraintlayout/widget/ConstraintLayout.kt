// Stands in for androidx ConstraintLayout: a FrameLayout whose children keep a dimension ratio in their layout params.
package androidx.constraintlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Children are placed as in a FrameLayout, and dimensionRatio is kept in the params but never
 * applied to measurement.
 */
open class ConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    class LayoutParams : FrameLayout.LayoutParams {
        @JvmField var dimensionRatio: String? = null
        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs)
        constructor(w: Int, h: Int) : super(w, h)
    }
    override fun generateLayoutParams(attrs: AttributeSet?): FrameLayout.LayoutParams = LayoutParams(context, attrs)
    override fun generateDefaultLayoutParams(): FrameLayout.LayoutParams = LayoutParams(-1, -1)
    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): ViewGroup.LayoutParams = LayoutParams(lp.width, lp.height)
    override fun checkLayoutParams(p: ViewGroup.LayoutParams?) = p is LayoutParams
}
