// Stand-in for Compose runtime's mutableStateOf.
@file:JvmName("SnapshotStateKt")

package androidx.compose.runtime

private class PlainMutableState<T>(private var current: T) : MutableState<T> {
    override fun getValue(): T = current
    override fun setValue(value: T) {
        val changed = current != value
        current = value
        if (changed) Recomposer.stateChanged()
    }
}

fun <T> mutableStateOf(value: T): MutableState<T> = PlainMutableState(value)

/** Compositions that compose again after a state write (all of them: reads are not tracked). */
object Recomposer {
    private val listeners = LinkedHashSet<() -> Unit>()
    fun register(listener: () -> Unit) { listeners.add(listener) }
    fun unregister(listener: () -> Unit) { listeners.remove(listener) }
    fun stateChanged() { listeners.toList().forEach { it() } }
}
