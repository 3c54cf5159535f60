// Stands in for Coil's MemoryCache.Key: a key string and its extras.
package coil.memory

interface MemoryCache {
    class Key(val key: String, val extras: Map<String, String>)
}
