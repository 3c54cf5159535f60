// Stands in for the list iterator (ItemIterator) of Compose runtime's SnapshotStateList.
package io.actions

class ItemIterator<T>(iterator: MutableListIterator<T>) : MutableListIterator<T> by iterator
