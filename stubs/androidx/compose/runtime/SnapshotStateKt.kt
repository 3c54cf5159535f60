// Stand-in for Compose runtime's mutableStateOf.
@file:JvmName("SnapshotStateKt")

package androidx.compose.runtime

private class PlainMutableState<T>(private var current: T) : MutableState<T> {
    override fun getValue(): T = current
    override fun setValue(value: T) {
        current = value
    }
}

fun <T> mutableStateOf(value: T): MutableState<T> = PlainMutableState(value)
