// Stand-in for Compose UI's Velocity: a fling's x and y speed.
package androidx.compose.ui.unit

class Velocity(val x: Float, val y: Float) {
    companion object { val Zero = Velocity(0f, 0f) }
}
