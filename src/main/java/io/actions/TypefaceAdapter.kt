package io.actions

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/** The editor's font list (the members the pro-font click uses). */
class TypefaceAdapter {
    lateinit var context: Context
    lateinit var firebaseAnalytics: FirebaseAnalytics
}
