package io.actions

import android.app.Activity
import android.app.Dialog
import android.widget.EditText

/** The colour picker of the text panel (the members its callers use). */
class ColorPickerDialog(activity: Activity) : Dialog(activity) {
    @JvmField var colorListener: ColorCallback? = null
    lateinit var hexET: EditText
}
