// Stands in for kotlin.collections.CollectionsKt under a renamed name.
package io.actions;

import java.util.Collections;
import java.util.List;

public final class ListUtils {
    public static <T> List<T> listOf(T element) {
        return Collections.singletonList(element);
    }

    public static <T> List<T> toMutableList(java.util.Collection<T> items) {
        return new java.util.ArrayList<>(items);
    }

    public static <T> List<T> toList(T element) {
        return Collections.singletonList(element);
    }

    /** SkippableItem: composes the item at [index] of the lazy layout (the provider's content). */
    public static void renderItem(ItemProvider provider, Object stateHolder, int index, Object key, androidx.compose.runtime.Composer composer, int changed) {
    }
}
