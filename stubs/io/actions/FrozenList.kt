// Stands in for Guava's ImmutableList (FrozenList, its empty and single-element forms) and the array-based builder base that ListBuilder extends.
package io.actions

open class FrozenList<E>(items: Collection<E>) : List<E> by items.toList() {
    companion object {
        @JvmField val EMPTY = FrozenList<Any?>(emptyList())
        @JvmStatic fun fromArray(count: Int, contents: Array<Any?>) = FrozenList(contents.take(count))
        @JvmStatic fun <E> copyOf(items: Collection<E>) = FrozenList(items)
        fun <E> pairOf(a: E, b: E) = FrozenList(listOf(a, b))
        fun <E> singleOf(a: E) = FrozenList(listOf(a))
    }
}
class ArrayFrozenList<E>(items: Collection<E>) : FrozenList<E>(items) {
    companion object { @JvmField val EMPTY = ArrayFrozenList<Any?>(emptyList()) }
}
class SingleFrozenList<E>(element: E) : FrozenList<E>(listOf(element))

abstract class FrozenCollectionBuilder(capacity: Int) {
    @JvmField var contents = arrayOfNulls<Any>(capacity)
    @JvmField var size = 0
    /** Set once a built list shares [contents]: the next write copies it first. */
    @JvmField var shared = false
    abstract fun append(element: Any?): FrozenCollectionBuilder
    fun addElement(element: Any?) {
        if (shared || size == contents.size) { contents = contents.copyOf(maxOf(size + 1, contents.size * 2)); shared = false }
        contents[size++] = element
    }
    fun addElements(elements: Iterable<*>) { for (e in elements) append(e) }
}
