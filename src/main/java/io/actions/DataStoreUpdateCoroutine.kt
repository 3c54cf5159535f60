/*
 * Runs a KeyUpdate built from the key against the holder's delegated preference store.
 */
package io.actions

suspend fun DataStoreUpdateCoroutine(holder: DataStoreHolder, key: String) {
    DataStoreHolder.storeProvider.getValue(holder.context, PrefsStoreCompanion.delegatedProperties[0]).update(KeyUpdate(KeyEditAction(key)))
}
