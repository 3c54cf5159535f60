// Stands in for Compose foundation's lazy layout SkippableItem, which composes one item of a lazy list.
package io.actions;

public final class ListUtils {
    /** Composes the item at [index] of the lazy layout (the provider's content). */
    public static void SkippableItem(ItemProvider provider, Object stateHolder, int index, Object key, androidx.compose.runtime.Composer composer, int changed) {
    }
}
