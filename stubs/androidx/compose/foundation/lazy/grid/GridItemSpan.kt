// Stand-in for Compose foundation's GridItemSpan: a packed span.
package androidx.compose.foundation.lazy.grid

class GridItemSpan(val packed: Long)
