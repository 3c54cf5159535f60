// Stand-in for Compose foundation's DragScope: the scope a drag's deltas are applied in.
package androidx.compose.foundation.gestures

fun interface DragScope { fun dragBy(pixels: Float) }
