// Stands in for Material's MaterialCardView: a FrameLayout.
package com.google.android.material.card

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class MaterialCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
