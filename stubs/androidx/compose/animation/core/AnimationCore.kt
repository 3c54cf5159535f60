// Stands in for Compose animation-core's specs, vectors, easing and InfiniteTransition (specs are erased to one non-generic AnimationSpec, as the callers use them).
package androidx.compose.animation.core

interface AnimationSpec
fun interface Easing { fun transform(fraction: Float): Float }
abstract class AnimationVector
class TwoWayConverter<T, V : AnimationVector>(convertToVector: (T) -> V, convertFromVector: (V) -> T)
enum class RepeatMode { Restart, Reverse }
class VectorizedDurationSpec(val durationMillis: Int, val delayMillis: Int)
open class TweenSpec<T>(val durationMillis: Int = 300, val delay: Int = 0, val easing: Easing = Easing { it }) : AnimationSpec {
    fun <V : AnimationVector> vectorize(converter: TwoWayConverter<T, V>) = VectorizedDurationSpec(durationMillis, delay)
}
class InfiniteRepeatableSpec<T>(val animation: TweenSpec<T>, val repeatMode: RepeatMode = RepeatMode.Restart) : AnimationSpec

class InfiniteTransition {
    val animations = ArrayList<TransitionAnimationState<*, *>>()
    class TransitionAnimationState<T, V : AnimationVector>(val animationSpec: AnimationSpec, val typeConverter: TwoWayConverter<T, V>)
}
