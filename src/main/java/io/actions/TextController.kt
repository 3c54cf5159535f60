package io.actions

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.analytics.FirebaseAnalytics

/** The editor's text panel (the members its colour button uses): the text's colour, applied to every text row of [textRows]. */
class TextController(@JvmField val context: Context) {
    @JvmField var colorPicker: ColorPickerDialog? = null
    @JvmField var textTransparent = false
    @JvmField var firstColorChange = true
    var textRows: ViewGroup? = null
    var color: Int? = null
        private set

    fun logEvent(name: String) = FirebaseAnalytics.getInstance(context).logEvent(name, null)

    fun setColor(color: Int) {
        this.color = color
        for (i in 0 until (textRows?.childCount ?: 0)) (textRows!!.getChildAt(i) as? TextView)?.setTextColor(color)
    }
}
