package io.actions

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/** The editor's text panel (the members its colour button uses). */
class TextController(@JvmField val context: Context) {
    @JvmField var colorPicker: ColorPickerDialog? = null
    @JvmField var textTransparent = false
    @JvmField var firstColorChange = true

    fun logEvent(name: String) = FirebaseAnalytics.getInstance(context).logEvent(name, null)
}
