package io.actions

import android.content.Context
import androidx.recyclerview.widget.Kbzqao
import com.evnovik.typography.room.Font
import com.google.firebase.analytics.FirebaseAnalytics

/** The editor's font list (the members the pro-font click uses): a tapped font goes to [onFontClick]. */
class TypefaceAdapter {
    lateinit var context: Context
    lateinit var firebaseAnalytics: FirebaseAnalytics
    var onFontClick: ((Font, Kbzqao) -> Unit)? = null
}
