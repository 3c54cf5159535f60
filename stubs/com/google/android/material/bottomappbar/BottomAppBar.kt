// Stands in for Material's BottomAppBar: its inset flags and insets, animators and layout steps under obfuscated names.
package com.google.android.material.bottomappbar

import android.animation.Animator

class BottomAppBar {
    /** paddingBottomSystemWindowInsets, paddingLeftSystemWindowInsets, paddingRightSystemWindowInsets. */
    @JvmField var W2Tqmr = false
    @JvmField var pvzzhQ = false
    @JvmField var a = false
    /** bottomInset, rightInset, leftInset. */
    @JvmField var e = 0
    @JvmField var f = 0
    @JvmField var g = 0
    /** modeAnimator, menuAnimator. */
    @JvmField var V96sqj: Animator? = null
    @JvmField var qNU2mv: Animator? = null
    /** setCutoutStateAndTranslateFab, setActionMenuViewPosition. */
    fun eoIW8F() {}
    fun sgoflS() {}
}
