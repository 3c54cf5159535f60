// Stands in for Material's SnackbarContentLayout (message and action views).
package com.google.android.material.snackbar

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

class SnackbarContentLayout(context: Context) : LinearLayout(context) {
    /**
     * Made in code here; Material's finds it in its inflated layout.
     */
    private val message = TextView(context).also { addView(it) }
    private val action = Button(context).also { addView(it) }
    fun getMessageView(): TextView = message
    fun getActionView(): Button = action
}
