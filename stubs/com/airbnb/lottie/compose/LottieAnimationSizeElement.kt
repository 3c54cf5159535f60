// Stands in for lottie-compose's LottieAnimationSizeElement: a size modifier element.
package com.airbnb.lottie.compose

import androidx.compose.ui.Modifier

data class LottieAnimationSizeElement(val width: Int, val height: Int) : Modifier.Element
