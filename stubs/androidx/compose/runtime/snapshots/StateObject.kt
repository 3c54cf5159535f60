// Stand-in for Compose runtime's StateObject: the first record of a snapshot state.
package androidx.compose.runtime.snapshots

interface StateObject {
    fun getFirstRecord(): StateRecord
    fun setFirstRecord(value: StateRecord)
}
