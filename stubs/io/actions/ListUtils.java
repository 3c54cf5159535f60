// Stands in for Compose foundation's lazy layout SkippableItem (renderItem), which composes one item of a lazy list.
package io.actions;

public final class ListUtils {
    /** SkippableItem: composes the item at [index] of the lazy layout (the provider's content). */
    public static void renderItem(ItemProvider provider, Object stateHolder, int index, Object key, androidx.compose.runtime.Composer composer, int changed) {
    }
}
