// Stands in for Material's AppBarLayout and CollapsingToolbarLayout: layouts holding their last insets.
package com.google.android.material.appbar

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import android.widget.LinearLayout
import io.actions.InsetsCompat

/**
 * Only stores statusBarForeground, which Material's AppBarLayout draws in the status bar area.
 */
class AppBarLayout(context: Context) : LinearLayout(context) {
    @JvmField var lastInsets: InsetsCompat? = null
    @JvmField var statusBarForeground: Drawable? = null
    val topInset: Int get() = lastInsets?.topInset() ?: 0
}

class CollapsingToolbarLayout(context: Context) : FrameLayout(context) {
    @JvmField var lastInsets: InsetsCompat? = null
}
