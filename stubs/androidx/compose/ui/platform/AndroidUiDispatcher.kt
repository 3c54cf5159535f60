// Stand-in for Compose UI's AndroidUiDispatcher: runs on the main looper and batches frame callbacks on its Choreographer.
package androidx.compose.ui.platform

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

class AndroidUiDispatcher(val choreographer: Choreographer) : CoroutineDispatcher() {
    val lock = Any()
    val frameCallbacks = ArrayList<Choreographer.FrameCallback>()
    var frameScheduled = false
    val frameDispatchCallback = Choreographer.FrameCallback { time ->
        synchronized(lock) { frameScheduled = false; frameCallbacks.toList().also { frameCallbacks.clear() } }.forEach { it.doFrame(time) }
    }
    private val handler = Handler(Looper.getMainLooper())
    override fun dispatch(context: CoroutineContext, block: Runnable) { handler.post(block) }
}
