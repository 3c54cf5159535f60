// Stand-in for Compose runtime's ParcelableSnapshotMutableFloatState: a float state whose writes recompose.
package androidx.compose.runtime

class ParcelableSnapshotMutableFloatState(value: Float) {
    var floatValue = value
        set(v) { val changed = field != v; field = v; if (changed) Recomposer.stateChanged() }
}
