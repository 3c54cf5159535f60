// Stands in for androidx CoordinatorLayout: a FrameLayout holding the insets fields DispatchHolder sets.
package androidx.coordinatorlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class CoordinatorLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** mLastInsets, mDrawStatusBarBackground. */
    @JvmField var Xw0xTv: io.actions.InsetsCompat? = null
    @JvmField var iPpZd6 = false
}
