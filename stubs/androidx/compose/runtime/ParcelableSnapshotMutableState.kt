// Stand-in for Compose runtime's ParcelableSnapshotMutableState: a MutableState whose writes recompose.
package androidx.compose.runtime

class ParcelableSnapshotMutableState<T>(initial: T) : MutableState<T> {
    private val state = mutableStateOf(initial)
    override fun getValue(): T = state.value
    override fun setValue(value: T) = state.setValue(value)
}
