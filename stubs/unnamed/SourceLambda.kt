// Stands in for the merged lambda SourceLambda; kind 23 reads the animation duration scale of its scope (InfiniteTransition's snapshotFlow source).
package unnamed

import io.actions.AnimationUtils
import kotlinx.coroutines.CoroutineScope

class SourceLambda(val kind: Int, val scope: Any?) : () -> Any? {
    override fun invoke(): Any? = AnimationUtils.durationScale((scope as CoroutineScope).coroutineContext)
}
