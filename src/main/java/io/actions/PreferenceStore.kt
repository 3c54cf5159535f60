/*
 * Holds the private SharedPreferences file "app". init must run before getPreferences, or the
 * lateinit read throws.
 */
package io.actions

import android.content.Context
import android.content.SharedPreferences

/** The app's own settings. */
object PreferenceStore {
    private lateinit var preferences: SharedPreferences

    fun init(context: Context) {
        preferences = context.getSharedPreferences("app", Context.MODE_PRIVATE)
    }

    fun getPreferences(): SharedPreferences = preferences
}
