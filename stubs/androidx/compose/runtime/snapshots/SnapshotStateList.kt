// Stand-in for Compose runtime's SnapshotStateList: a list whose changes are state writes.
package androidx.compose.runtime.snapshots

import androidx.compose.runtime.Recomposer
import io.actions.ItemIterator

class SnapshotStateList<T> : AbstractMutableList<T>() {
    private val items = ArrayList<T>()
    override val size get() = items.size
    override fun get(index: Int) = items[index]
    /**
     * Each write notifies every listener at once, while Compose records it in the snapshot and
     * recomposes only readers.
     */
    override fun set(index: Int, element: T) = items.set(index, element).also { Recomposer.stateChanged() }
    override fun add(index: Int, element: T) { items.add(index, element); Recomposer.stateChanged() }
    override fun removeAt(index: Int) = items.removeAt(index).also { Recomposer.stateChanged() }
    override fun listIterator(): MutableListIterator<T> = ItemIterator(items.toMutableList().listIterator())
}
