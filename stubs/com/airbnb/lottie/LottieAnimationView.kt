// Stands in for Lottie's LottieAnimationView: a view keeping its animation progress (0..1), drawing nothing.
package com.airbnb.lottie

import android.content.Context
import android.view.View

open class LottieAnimationView(context: Context) : View(context) {
    var progress = 0f
}
