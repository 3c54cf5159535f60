// Stand-ins for AndroidX DataStore Preferences: a context's preference store and key edits, over SharedPreferences.
package io.actions

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class DataStoreHolder(val context: Context) {
    companion object {
        /** The `preferencesDataStore` delegate: one store per context. */
        val storeProvider = ReadOnlyProperty<Context, DataStoreProxy> { context, _ ->
            DataStoreProxy(context.getSharedPreferences("datastore", Context.MODE_PRIVATE))
        }
    }
}

object PrefsStoreCompanion {
    val delegatedProperties: Array<KProperty<*>> = arrayOf(DataStoreHolder::context)
}

class DataStoreProxy(private val preferences: SharedPreferences) {
    suspend fun update(edit: KeyUpdate) {
        preferences.edit().also { edit.action.apply(it) }.apply()
    }
}

class KeyUpdate(val action: KeyEditAction)

/** Removes the key from the store. */
class KeyEditAction(val key: String) {
    fun apply(editor: SharedPreferences.Editor) {
        editor.remove(key)
    }
}
