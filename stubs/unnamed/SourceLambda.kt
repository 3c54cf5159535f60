// Stands in for the merged lambda SourceLambda; kind 23 reads the animation duration scale of its scope (InfiniteTransition's snapshotFlow source).
package unnamed

import kotlinx.coroutines.CoroutineScope

class SourceLambda(val kind: Int, val scope: Any?) : () -> Any? {
    override fun invoke(): Any? = io.actions.AnimationUtils.durationScale((scope as CoroutineScope).coroutineContext)
}
