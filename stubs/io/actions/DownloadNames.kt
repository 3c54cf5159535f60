// Stands in for Compose runtime's SnapshotStateList (ItemList) and its list iterator (ItemIterator): a list whose changes are state writes.
package io.actions

import androidx.compose.runtime.Recomposer

class ItemList<T> : AbstractMutableList<T>() {
    private val items = ArrayList<T>()
    override val size get() = items.size
    override fun get(index: Int) = items[index]
    override fun set(index: Int, element: T) = items.set(index, element).also { Recomposer.stateChanged() }
    override fun add(index: Int, element: T) { items.add(index, element); Recomposer.stateChanged() }
    override fun removeAt(index: Int) = items.removeAt(index).also { Recomposer.stateChanged() }
    override fun listIterator(): MutableListIterator<T> = ItemIterator(items.toMutableList().listIterator())
}

class ItemIterator<T>(iterator: MutableListIterator<T>) : MutableListIterator<T> by iterator
