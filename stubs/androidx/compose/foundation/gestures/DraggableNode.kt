// Stand-in for Compose foundation's DraggableNode: its drag scope, the delta scope handed to forEachDelta and the event channel.
package androidx.compose.foundation.gestures

import io.actions.DragReceiver
import kotlinx.coroutines.channels.Channel

class DraggableNode(val orientation: Orientation) {
    var currentScope: DragScope? = null
    val dragHandler: DragScope get() = currentScope!!
    val deltaScope = DragReceiver(this)
    val eventChannel = Channel<Any>(Channel.UNLIMITED)
}
