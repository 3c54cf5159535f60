// Stand-in for DataStore's MutablePreferences: only its construction (startFrozen) is used here.
package androidx.datastore.preferences.core

class MutablePreferences(frozen: Boolean)
