// Stands in for Material's BottomAppBar: its inset flags and insets, animators and layout steps.
package com.google.android.material.bottomappbar

import android.animation.Animator

class BottomAppBar {
    @JvmField var paddingBottomSystemWindowInsets = false
    @JvmField var paddingLeftSystemWindowInsets = false
    @JvmField var paddingRightSystemWindowInsets = false
    @JvmField var bottomInset = 0
    @JvmField var rightInset = 0
    @JvmField var leftInset = 0
    @JvmField var modeAnimator: Animator? = null
    @JvmField var menuAnimator: Animator? = null
    fun setCutoutStateAndTranslateFab() {}
    fun setActionMenuViewPosition() {}
}
