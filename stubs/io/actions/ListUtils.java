// Stands in for kotlin.collections.CollectionsKt under a renamed name.
package io.actions;

import java.util.Collections;
import java.util.List;

public final class ListUtils {
    public static <T> List<T> listOf(T element) {
        return Collections.singletonList(element);
    }
}
