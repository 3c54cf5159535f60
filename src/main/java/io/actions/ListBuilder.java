/*
 * Mutable builder that gathers elements into the inherited contents array and turns them into an
 * immutable FrozenList. add and addAll call getClass on their argument first, so a null element or
 * a null iterable throws NullPointerException before anything is stored. append is the base-class
 * entry point and routes to add, so it gets the same null check.
 */
package io.actions;

import java.util.Objects;

public class ListBuilder extends FrozenCollectionBuilder {
    @Override
    public FrozenCollectionBuilder append(Object element) {
        add(element);
        return this;
    }

    public ListBuilder addAll(Iterable elements) {
        elements.getClass();
        addElements(elements);
        return this;
    }

    public ListBuilder add(Object element) {
        element.getClass();
        addElement(element);
        return this;
    }

    // Empty and single-element lists get their own instances; larger ones share the backing array.
    public FrozenList build() {
        int count = this.size;
        if (count == 0) {
            return ArrayFrozenList.EMPTY;
        }
        if (count == 1) {
            // With count 1 the only element sits at index 0; requireNonNull throws
            // NullPointerException if that slot is null.
            Object only = this.contents[0];
            Objects.requireNonNull(only);
            return new SingleFrozenList(only);
        }
        FrozenList list = FrozenList.fromArray(count, this.contents);
        // size is reset from the built list's size, and shared is set only on this path, after the
        // array has been handed to FrozenList.fromArray.
        this.size = list.size();
        this.shared = true;
        return list;
    }

    public ListBuilder(int capacity) {
        super(capacity);
    }
}
