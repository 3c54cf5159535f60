// Stands in for androidx CoordinatorLayout: a FrameLayout holding the insets fields DispatchHolder sets, and its LayoutParams with their behavior.
package androidx.coordinatorlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

open class CoordinatorLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    @JvmField var mLastInsets: io.actions.InsetsCompat? = null
    @JvmField var mDrawStatusBarBackground = false

    class LayoutParams(width: Int, height: Int) : ViewGroup.LayoutParams(width, height) { var behavior: Any? = null }
}
