// Stands in for Compose foundation's gesture Orientation.
package androidx.compose.foundation.gestures

enum class Orientation { Vertical, Horizontal }
