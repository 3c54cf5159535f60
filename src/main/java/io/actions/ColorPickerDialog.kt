/*
 * Builds a dialog holding a hex text field above an OK button. The field's done action parses its
 * text and, if that works, passes the colour to colorListener and closes the dialog.
 */
package io.actions

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import unnamed.ActionClickListener

/** The colour picker of the text panel: a hex field whose done action picks its colour for [colorListener]. */
class ColorPickerDialog(activity: Activity) : Dialog(activity) {
    @JvmField var colorListener: ColorCallback? = null
    lateinit var hexET: EditText

    init {
        hexET = EditText(activity)
        hexET.setOnEditorActionListener { _, _, _ ->
            val color = runCatching { Color.parseColor(hexET.text.toString()) }.getOrNull()
            // Color.parseColor throws on text it rejects, such as "12" without a leading '#'.
            // runCatching turns that into null, so nothing is reported and the dialog stays open.
            if (color != null) {
                colorListener?.onColorPicked(color)
                dismiss()
            }
            // Returning true consumes the action even when parsing failed.
            true
        }
        val done = Button(activity).apply { text = "OK"; setOnClickListener(ActionClickListener(6, this@ColorPickerDialog)) }
        setContentView(LinearLayout(activity).apply { addView(hexET); addView(done) })
    }
}
