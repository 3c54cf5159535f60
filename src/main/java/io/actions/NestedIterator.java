/*
 * Yields the elements of a sequence of iterators one after another. The next inner iterator comes
 * from outerIterator and, once that runs dry, from pendingStack. When an inner iterator is itself
 * a NestedIterator, its state is absorbed here instead of being delegated to, so nesting adds no
 * extra level of calls per element.
 */
package io.actions;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** Flattens an iterator of iterators; nested instances are unwrapped so their pending iterators are spliced in. */
public final class NestedIterator<E> implements Iterator<E> {
    public Iterator<E> lastIterator;
    public ArrayDeque<Iterator<Iterator<E>>> pendingStack;
    public Iterator<Iterator<E>> outerIterator;
    /**
     * Must be non-null before the first hasNext or next call, because hasNext dereferences it at
     * once.
     */
    public Iterator<E> currentIterator;

    @Override // java.util.Iterator
    public final boolean hasNext() {
        while (!this.currentIterator.hasNext()) {
            while (true) {
                Iterator<Iterator<E>> outer = this.outerIterator;
                if (outer != null && outer.hasNext()) {
                    break;
                }
                ArrayDeque<Iterator<Iterator<E>>> pending = this.pendingStack;
                if (pending != null && !pending.isEmpty()) {
                    this.outerIterator = pending.removeFirst();
                } else {
                    this.outerIterator = null;
                    break;
                }
            }
            Iterator<Iterator<E>> outer = this.outerIterator;
            if (outer == null) {
                return false;
            }
            this.currentIterator = outer.next();
            // Example of the splice: say this iterator's stack is [P1] and a nested iterator holds
            // outer N and stack [Q1, Q2]. The stack becomes [Q1, Q2, O, P1], where O is the
            // current outer, and outer becomes N, which keeps the nested order. The nested
            // instance's stack is emptied in the process.
            if (this.currentIterator instanceof NestedIterator) {
                NestedIterator nested = (NestedIterator) this.currentIterator;
                this.currentIterator = nested.currentIterator;
                if (this.pendingStack == null) {
                    this.pendingStack = new ArrayDeque<>();
                }
                this.pendingStack.addFirst(this.outerIterator);
                if (nested.pendingStack != null) {
                    ArrayDeque<Iterator<Iterator<E>>> nestedPending = nested.pendingStack;
                    while (!nestedPending.isEmpty()) {
                        this.pendingStack.addFirst(nestedPending.removeLast());
                    }
                }
                this.outerIterator = nested.outerIterator;
            }
        }
        return true;
    }

    @Override // java.util.Iterator
    public final E next() {
        if (hasNext()) {
            this.lastIterator = this.currentIterator;
            return this.currentIterator.next();
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.Iterator
    public final void remove() {
        // remove delegates to the inner iterator that produced the last element and then clears
        // that reference, so a second remove without a next in between throws.
        Iterator<E> last = this.lastIterator;
        if (last != null) {
            last.remove();
            this.lastIterator = null;
            return;
        }
        throw new IllegalStateException("no calls to next() since the last call to remove()");
    }
}
