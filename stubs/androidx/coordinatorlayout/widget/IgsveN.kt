// Stands in for CoordinatorLayout.LayoutParams under its obfuscated name, with its behavior (US2fMa).
package androidx.coordinatorlayout.widget

import android.view.ViewGroup

class IgsveN(width: Int, height: Int) : ViewGroup.LayoutParams(width, height) { @JvmField var US2fMa: Any? = null }
