// Stand-in for Compose UI's PointerInputChange: its position (a packed Offset) and consumption.
package androidx.compose.ui.input.pointer

class PointerInputChange(val position: Long) {
    var isConsumed = false
    fun consume() { isConsumed = true }
}
