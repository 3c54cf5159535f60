// Stand-in for Compose foundation's lazy lists and grids: every item is composed at once (no scrolling or measuring).
@file:JvmName("LazyKt")

package androidx.compose.foundation.lazy

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.runtime.internal.ComposableLambdaImpl

/** What item content is called with (LazyItemScope / LazyGridItemScope). */
object LazyItemScope

/** One run of [count] items; [item] is a composable (scope, index, composer, changed) or, for a single item, (scope, composer, changed). */
class LazyInterval(val key: Any?, val span: Any?, val contentType: Any?, val item: Any, val single: Boolean = false)

class IntervalList<T> {
    val entries = ArrayList<Pair<Int, T>>()
    /**
     * Negative sizes are dropped silently, where the library's interval list throws; zero-size
     * runs are skipped in both.
     */
    fun add(size: Int, value: T) { if (size > 0) entries.add(size to value) }
}

open class LazyScope {
    val intervals = IntervalList<LazyInterval>()

    @Suppress("UNCHECKED_CAST")
    internal fun composeItems(composer: Composer) {
        for ((count, interval) in intervals.entries) for (i in 0 until count) {
            composer.startGroup((interval.key as? (Int) -> Any?)?.invoke(i) ?: "item")
            if (interval.single) ComposableLambdaImpl.call3(interval.item, LazyItemScope, composer, 0)
            else ComposableLambdaImpl.call4(interval.item, LazyItemScope, i, composer, 0)
            composer.endGroup()
        }
    }
}

class LazyListScope : LazyScope() {
    fun item(key: Any? = null, contentType: Any? = null, content: Any) =
        intervals.add(1, LazyInterval(key?.let { k -> { _: Int -> k } }, null, contentType, content, true))

    fun items(count: Int, content: Any) = intervals.add(count, LazyInterval(null, null, null, content))

    companion object {
        /** item(scope, content) with the defaults (LazyListScope.item$default). */
        @JvmStatic fun item(scope: LazyListScope, content: Any) = scope.item(null, null, content)
    }
}

class LazyGridScope : LazyScope() {
    fun item(span: Any?, content: Any) = intervals.add(1, LazyInterval(null, span, null, content, true))
    fun items(count: Int, content: Any) = intervals.add(count, LazyInterval(null, null, null, content))

    companion object {
        // The mask is ignored: span is used as passed even when it is marked defaulted.
        @JvmStatic fun item(scope: LazyGridScope, span: Any?, content: Any, mask: Int) = scope.item(span, content)
        @JvmStatic fun items(scope: LazyGridScope, count: Int, content: Any) = scope.items(count, content)
    }
}

fun LazyColumn(composer: Composer, modifier: Modifier = Modifier, content: LazyListScope.() -> Unit) =
    composer.emit("LazyColumn", modifier) { LazyListScope().apply(content).composeItems(composer) }

fun LazyRow(composer: Composer, modifier: Modifier = Modifier, content: LazyListScope.() -> Unit) =
    composer.emit("LazyRow", modifier) { LazyListScope().apply(content).composeItems(composer) }

/**
 * columns is a plain count stored as a setting, where the library takes GridCells.
 */
fun LazyVerticalGrid(composer: Composer, columns: Int, modifier: Modifier = Modifier, content: LazyGridScope.() -> Unit) =
    composer.emit("LazyVerticalGrid", modifier.then(Modifier.Setting("columns", columns))) { LazyGridScope().apply(content).composeItems(composer) }
