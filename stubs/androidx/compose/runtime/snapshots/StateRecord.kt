// Stand-in for Compose runtime's StateRecord: a snapshot state's record (one global record here).
package androidx.compose.runtime.snapshots

open class StateRecord
