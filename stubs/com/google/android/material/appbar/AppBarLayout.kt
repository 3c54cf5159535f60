// Stands in for Material's AppBarLayout and CollapsingToolbarLayout: layouts holding their last insets, under obfuscated names.
package com.google.android.material.appbar

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import android.widget.LinearLayout
import io.actions.InsetsCompat

class AppBarLayout(context: Context) : LinearLayout(context) {
    /** lastInsets. */
    @JvmField var aduE8t: InsetsCompat? = null
    /** statusBarForeground. */
    @JvmField var EEP2X5: Drawable? = null
    val topInset: Int get() = aduE8t?.topInset() ?: 0
}

class CollapsingToolbarLayout(context: Context) : FrameLayout(context) {
    /** lastInsets. */
    @JvmField var EoFk41: InsetsCompat? = null
}
