// Stand-in for coil-compose's AsyncImagePainter: keeps the state it is given.
package coil.compose

import android.graphics.drawable.Drawable

class AsyncImagePainter {
    var state: Any? = null
    fun toPainter(drawable: Drawable): Any = drawable
    fun updateState(state: Any?) { this.state = state }
}
