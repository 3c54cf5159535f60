// Stands in for Material's ExtendedFloatingActionButton: a Button with its collapsed and extended paddings.
package com.google.android.material.floatingactionbutton

import android.content.Context
import android.widget.Button

class ExtendedFloatingActionButton(context: Context) : Button(context) {
    @JvmField var collapsedPadding = 0
    @JvmField var extendedPaddingStart = 0
    @JvmField var extendedPaddingEnd = 0
}
