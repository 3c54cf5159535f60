/*
 * Deep-merges a source map into a destination map in place through the static mergeInto; the
 * instance fields play no part in it.
 */
package io.actions

class JsonMerger {
    val entries = mutableMapOf<String, Any?>()
    val entriesView: Map<String, Any?> = entries
    private val keys = mutableSetOf<String>()
    val keysView: Set<String> = keys
    private var strictMode = false
    var isMergeable = true

    companion object {
        @JvmStatic
        fun mergeInto(destination: MutableMap<String, Any?>, source: Map<String, Any?>) {
            source.forEach { (key, value) ->
                if (destination.containsKey(key)) {
                    val current = destination[key]
                    // Recursion happens only when the destination holds a MutableMap, and then the
                    // source value must be a Map, e.g. merging {a: 2} into {a: {b: 1}} throws; a
                    // source map over a plain destination value simply replaces it.
                    if (current is MutableMap<*, *>) {
                        val src = value as? Map<String, Any?>
                        src?.let {
                            mergeInto(destination[key] as MutableMap<String, Any?>, it)
                        } ?: throw IllegalStateException("'$key' is an object in destination but not in map")
                    } else {
                        destination[key] = value
                    }

                } else {
                    destination[key] = value
                }
            }
        }
    }
}
