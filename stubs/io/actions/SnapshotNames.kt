// Stands in for Compose runtime's snapshot internals (the state map's record and views, the persistent map); one global record, writes recompose.
package io.actions

import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.snapshots.StateObject
import androidx.compose.runtime.snapshots.StateRecord

class Snapshot
class StateMapStateRecord(var map: PersistentMap) : StateRecord() { var modification = 0 }
/** A map never changed in place: its builder makes a new one. */
class PersistentMap(private val content: Map<Any?, Any?>) : Map<Any?, Any?> by content {
    fun builder() = Builder(LinkedHashMap(content))
    override fun equals(other: Any?) = other is PersistentMap && content == other.content
    override fun hashCode() = content.hashCode()
    class Builder(private val content: LinkedHashMap<Any?, Any?>) : MutableMap<Any?, Any?> by content { fun build() = PersistentMap(content) }
}
object PersistentHashMap { val EMPTY = PersistentMap(emptyMap()) }
val lock = Any()
val sync = Any()
fun currentSnapshot() = Snapshot()
fun <T : StateRecord> readable(record: T, state: StateObject): T = record
fun <T : StateRecord> current(record: T): T = record
fun <T : StateRecord> writableRecord(record: T, state: StateObject, snapshot: Snapshot): T = record
fun notifyWrite(snapshot: Snapshot, state: StateObject) = Recomposer.stateChanged()
/** The map's entries (kind 0), keys (1) or values (2), read from its current record. */
class StateMapView<T>(val owner: SnapshotStateMap, val kind: Int) : AbstractMutableSet<T>() {
    override val size get() = owner.size
    override fun add(element: T): Boolean = throw UnsupportedOperationException()
    @Suppress("UNCHECKED_CAST")
    override fun iterator(): MutableIterator<T> {
        val map = owner.getReadableRecord().map
        val keys = map.keys.toList()
        var i = -1
        return object : MutableIterator<T> {
            override fun hasNext() = i + 1 < keys.size
            override fun next(): T = keys[++i].let { k -> when (kind) { 0 -> java.util.AbstractMap.SimpleEntry(k, map[k]); 1 -> k; else -> map[k] } } as T
            override fun remove() { owner.remove(keys[i]) }
        }
    }
}
