/*
 * Implements a mutable map backed by an immutable persistent map held in snapshot state records.
 * Reads use the record readable in the current snapshot. Writes build a new persistent map outside
 * the locks, then take lock and then sync, fetch the writable record, and commit only if its
 * modification counter is unchanged, retrying otherwise. The snapshot system reaches the record
 * chain through getFirstRecord and setFirstRecord.
 */
package io.actions

import androidx.compose.runtime.snapshots.StateObject
import androidx.compose.runtime.snapshots.StateRecord

class SnapshotStateMap : StateObject, MutableMap<Any?, Any?> {
    /**
     * Head of the record chain, starting from the shared empty persistent map.
     */
    var stateRecord: StateMapStateRecord = StateMapStateRecord(PersistentHashMap.EMPTY)

    override val size: Int
        get() = getReadableRecord().map.size

    override fun isEmpty(): Boolean {
        return getReadableRecord().map.isEmpty()
    }

    override fun containsKey(key: Any?): Boolean =
        getReadableRecord().map.containsKey(key)

    override fun containsValue(value: Any?): Boolean =
        getReadableRecord().map.containsValue(value)

    override fun get(key: Any?): Any? =
        getReadableRecord().map.get(key)

    /**
     * The three views share this map and differ only by the mode number 0, 1 or 2, used for
     * entries, keys and values.
     */
    override val entries: MutableSet<MutableMap.MutableEntry<Any?, Any?>> = StateMapView(this, 0)
    override val keys: MutableSet<Any?> = StateMapView(this, 1)
    override val values: MutableCollection<Any?> = StateMapView(this, 2)

    /**
     * Every read goes through this, so reads see the map as held by the current snapshot's record.
     */
    fun getReadableRecord(): StateMapStateRecord = readable(stateRecord, this)

    override fun clear() {
        val currentRecord = current(stateRecord)
        // Skipping an already empty map avoids a writable record and a write notification for a
        // clear that changes nothing.
        if (PersistentHashMap.EMPTY !== currentRecord.map) {
            val record = stateRecord
            val snapshot: Snapshot
            // lock is taken before sync here and in every writer; keeping that one order across
            // writers prevents them deadlocking on each other.
            synchronized(lock) {
                snapshot = currentSnapshot()
                val writable = writableRecord(record, this, snapshot)
                synchronized(sync) {
                    writable.map = PersistentHashMap.EMPTY
                    // Bumping the counter makes any put, putAll or remove that read the old
                    // counter fail its check and retry.
                    writable.modification++
                }
            }
            notifyWrite(snapshot, this)
        }
    }

    override fun put(key: Any?, value: Any?): Any? {
        var result: Any?
        var succeeded = false
        // Optimistic loop: the map and counter are read under sync only, and the new map is built
        // without holding either lock.
        do {
            var oldMap: PersistentMap? = null
            var oldModification = 0
            synchronized(sync) {
                val state = current(stateRecord)
                oldMap = state.map
                oldModification = state.modification
            }
            // The persistent map is never changed in place. The builder produces a new instance,
            // so readers of oldMap are not affected.
            val builder = oldMap!!.builder()
            result = builder.put(key, value)
            val newMap = builder.build()
            // An unchanged map returns early with builder.put's result, without a write or a
            // notification.
            if (newMap == oldMap) return result
            val record = stateRecord
            val snapshot: Snapshot
            synchronized(lock) {
                snapshot = currentSnapshot()
                val writable = writableRecord(record, this, snapshot)
                synchronized(sync) {
                    // Worked case: this call read modification 5 and another writer committed 6; 6
                    // != 5, so succeeded stays false and the loop rereads the map, now including
                    // that write.
                    if (writable.modification == oldModification) {
                        writable.map = newMap
                        writable.modification++
                        succeeded = true
                    } else {
                        succeeded = false
                    }
                }
            }
            notifyWrite(snapshot, this)
        } while (!succeeded)
        // result comes from the last attempt, so it reflects the map that was actually committed
        // over.
        return result
    }

    override fun putAll(from: Map<out Any?, Any?>) {
        var succeeded = false
        do {
            var oldMap: PersistentMap? = null
            var oldModification = 0
            synchronized(sync) {
                val state = current(stateRecord)
                oldMap = state.map
                oldModification = state.modification
            }
            val builder = oldMap!!.builder()
            builder.putAll(from)
            val newMap = builder.build()
            // This also covers an empty from, which leaves the map as it was.
            if (newMap == oldMap) return
            val record = stateRecord
            val snapshot: Snapshot
            synchronized(lock) {
                snapshot = currentSnapshot()
                val writable = writableRecord(record, this, snapshot)
                synchronized(sync) {
                    if (writable.modification == oldModification) {
                        writable.map = newMap
                        writable.modification++
                        succeeded = true
                    } else {
                        succeeded = false
                    }
                }
            }
            notifyWrite(snapshot, this)
        } while (!succeeded)
    }

    override fun remove(key: Any?): Any? {
        var result: Any?
        var succeeded = false
        do {
            var oldMap: PersistentMap? = null
            var oldModification = 0
            synchronized(sync) {
                val state = current(stateRecord)
                oldMap = state.map
                oldModification = state.modification
            }
            val builder = oldMap!!.builder()
            result = builder.remove(key)
            val newMap = builder.build()
            // Removing an absent key leaves the map unchanged, so this returns early with
            // builder.remove's result.
            if (newMap == oldMap) return result
            val record = stateRecord
            val snapshot: Snapshot
            synchronized(lock) {
                snapshot = currentSnapshot()
                val writable = writableRecord(record, this, snapshot)
                synchronized(sync) {
                    if (writable.modification == oldModification) {
                        writable.map = newMap
                        writable.modification++
                        succeeded = true
                    } else {
                        succeeded = false
                    }
                }
            }
            notifyWrite(snapshot, this)
        } while (!succeeded)
        return result
    }

    /**
     * getFirstRecord and setFirstRecord let the snapshot system read and replace the chain head;
     * setFirstRecord needs a StateMapStateRecord, or the cast throws ClassCastException.
     */
    override fun getFirstRecord(): StateRecord = stateRecord

    override fun setFirstRecord(value: StateRecord) {
        stateRecord = value as StateMapStateRecord
    }
}
