/*
 * Keeps one composable content lambda for each item key, so a lazy list reuses the same lambda
 * while an item keeps its index and content type. getContent replaces the entry when either has
 * changed and builds the lambda on first request. getContentType answers from the cache first.
 * Otherwise it asks the item provider, fetched anew on each miss, for the key's index and type.
 */
package io.actions;

import androidx.compose.runtime.internal.ComposableLambdaImpl;
import java.util.LinkedHashMap;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ContentCache {
    public final StateHolder stateHolder;
    public final Function0<Object> itemProvider;
    public final LinkedHashMap cache = new LinkedHashMap();

    public ContentCache(StateHolder stateHolder, Function0<Object> itemProvider) {
        this.stateHolder = stateHolder;
        this.itemProvider = itemProvider;
    }

    public final ComposableFunction getContent(int index, Object key, Object contentType) {
        CachedContent cached = (CachedContent) this.cache.get(key);
        // Reuse the cached entry only while its index and content type still match.
        if (cached == null || cached.index != index || !Intrinsics.areEqual(cached.contentType, contentType)) {
            // The new entry overwrites the stale one under the same key, so each key has at most
            // one entry.
            CachedContent created = new CachedContent(this, index, key, contentType);
            this.cache.put(key, created);
            ComposableLambdaImpl existingContent = created.content;
            if (existingContent != null) {
                return existingContent;
            }
            ComposableLambdaImpl newContent = new ComposableLambdaImpl(1403994769, new ScreenLambda(14, this, created), true);
            created.content = newContent;
            return newContent;
        }
        ComposableLambdaImpl cachedContent = cached.content;
        if (cachedContent != null) {
            return cachedContent;
        }
        // The entry is still valid but has no lambda yet, so one is built from the entry's own
        // owner and kept on it.
        ComposableLambdaImpl rebuiltContent = new ComposableLambdaImpl(1403994769, new ScreenLambda(14, cached.owner, cached), true);
        cached.content = rebuiltContent;
        return rebuiltContent;
    }

    public final Object getContentType(Object key) {
        // A null key is never looked up and yields null.
        if (key == null) {
            return null;
        }
        CachedContent cached = (CachedContent) this.cache.get(key);
        if (cached != null) {
            return cached.contentType;
        }
        ItemProvider provider = (ItemProvider) this.itemProvider.invoke();
        int index = provider.getIndex(key);
        // An index of -1 means the provider does not know the key, so the result is null.
        if (index != -1) {
            return provider.getContentType(index);
        }
        return null;
    }
}
