// Stands in for Compose animation and Lottie animation internals (animateTo, animate, decay fling, tween specs, anchored settle, ui-tooling's animation search, LottieAnimatable's states); no frames run, so an animation ends at its target at once.
package io.actions

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.MutatePriority
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

// Animatable.animateTo and animate(...)
suspend fun AnimatedValue.animateTo(target: Float, spec: AnimationSpec) { internalState.valueState.value = target }
suspend fun Animatable.Companion.animateTo(holder: Animatable, target: Any?, spec: AnimationSpec) {
    holder.latestValue.value = target
    holder.display.current.value = target
}
fun Animatable.current(): Any? = latestValue.value
/** animate(initial, target, velocity, spec, block): the block gets the target at once. */
suspend fun animateValue(initial: Float, target: Float, velocity: Float, spec: AnimationSpec, block: (Float, Float) -> Unit) = block(target, velocity)
/** animateScrollBy's per-frame block: scrolls by the change since the last value. */
class StepCallback(val previous: FloatHolder, val scope: ScrollHandler) : (Float, Float) -> Unit {
    override fun invoke(value: Float, velocity: Float) { previous.value += scope.scrollBy(value - previous.value) }
}
object AnimationSpecs {
    fun tweenSpec(durationMillis: Int, mask: Int, easing: Easing): AnimationSpec = TweenSpec<Float>(durationMillis, 0, easing)
    /**
     * The easing is dropped, so TweenSpec's default FastOutSlowIn easing is used where Compose's
     * tween would take the one passed in; the mask is ignored too.
     */
    @JvmStatic fun tween(durationMillis: Int, mask: Int, easing: Easing?): AnimationSpec = TweenSpec<Float>(durationMillis)
    /**
     * The spec comes back as it is and the mode is ignored, where Compose's repeatable returns a
     * RepeatableSpec that repeats it.
     */
    @JvmStatic fun repeatable(spec: AnimationSpec, mode: Int, mask: Int) = spec
}
object Easings { val DEFAULT = Easing { it } }
class SourceEffect(val source: Animatable)
class RippleFadeState(val animatedValue: AnimatedValue)

// AnchoredDraggableState.settle
class SwipeController(val stateHolder: MutableState<Any?>, var offset: Float = 0f, val shouldSnap: (Any?) -> Any? = { true }) {
    fun currentOffset() = offset
    // Gives back the current value whatever the offset and velocity, so settling stays where it
    // is, where Compose's anchored settle picks its target anchor from them.
    fun computeOffset(offset: Float, velocity: Float, current: Any?): Any? = current
    fun animate(target: Any?, priority: MutatePriority, block: AnimateBlock, cont: Continuation<*>): Any? { stateHolder.value = target; return Unit }
}
class AnimateBlock(val state: SwipeController, val velocity: Float, completion: Continuation<Any?>?, val kind: Int)

// DefaultFlingBehavior's decay (AnimationState, Float.VectorConverter, DecayAnimation)
class FlingConfig(val decaySpec: Any?)
class FloatVector(val value: Float)
class FloatConverter { fun fromVector(vector: FloatVector): Any = vector.value }
object FloatConversion { val converter = FloatConverter() }
class MotionState(val converter: FloatConverter, var value: Float, var velocityVector: FloatVector, lastFrameTimeNanos: Long, finishedTimeNanos: Long, var isRunning: Boolean)
class AnimationRequest(val spec: Any?, val converter: FloatConverter, val initialValue: Float, initialVelocity: FloatVector)
class DragBlock(val lastValue: ProgressHolder, val scope: ScrollHandler, velocityLeft: ProgressHolder, behavior: FlingConfig, val kind: Int)
/** animate(state, animation, startNanos, block): the decay ends at once with no velocity left. */
suspend fun animateWithin(state: MotionState, animation: AnimationRequest, startTimeNanos: Long, block: DragBlock) { state.velocityVector = FloatVector(0f) }

// InfiniteTransition.run: withInfiniteAnimationFrameNanos, snapshotFlow { durationScale }.first { it > 0f }
object Pipeline { suspend fun runTemplate(onFrame: TemplateLambda) = FallbackFrameClock.withFrameNanos { onFrame.invoke(it) } }
object Flows { fun fromSource(source: () -> Any?): Flow<Any?> = flow { emit(source()) } }
class WaitSignal(val kind: Int, completion: Continuation<Any?>?) { fun test(value: Any?) = (value as Float) > 0f }
object Waiter { suspend fun awaitReady(flow: Flow<Any?>, predicate: WaitSignal) = flow.first { predicate.test(it) } }

// ui-tooling: AnimateXAsState/InfiniteTransition clocks and AnimationSearch's tracking lambdas
class ToolingState
class InfiniteTransitionHolder(val transition: InfiniteTransition)
interface DurationProvider { fun getDurationNanos(): Long }
class AnimationOwner(@JvmField val scopeProvider: Any?, @JvmField val spec: Any?)
fun interface LazyProvider { fun get(): Any? }
class AnimationTriggers { fun animate(key: Any?, action: Any) {} }
class SpringValue(@JvmField val target: Any?)
class SizeValue(@JvmField val target: Any?) { @JvmField var packed = 0L }
class StandardValue(private val current: Any?) { fun getValue() = current }
class TweenValue
class DecayValue
class ValueBounds
class AnimateValueAction(value: SpringValue, clock: AnimationTriggers)
class AnimateFloatAction(value: StandardValue, clock: AnimationTriggers)
class BooleanAnimateAction(value: StandardValue, onSeek: ValueBounds, clock: AnimationTriggers)
class SizeAnimateAction(value: SizeValue, clock: AnimationTriggers)
class IntAnimateAction(value: StandardValue, clock: AnimationTriggers)
class ScopeAction(kind: Int, clock: AnimationTriggers, label: String)

// A target animated or snapped to a state's value
class ValueTarget { var current: Any? = null }
class TargetValue
object ValueTransitions { fun applyValue(target: ValueTarget, value: TargetValue, cont: Continuation<*>, mask: Int): Any? { target.current = value; return Unit } }

// LottieAnimatableImpl.animate: its states, LottieComposition and LottieCancellationBehavior
class ValueRange
enum class CancelBehavior { Immediately, OnIterationFinish }
val ForwardStepContext: CoroutineContext = EmptyCoroutineContext
val BackwardStepContext: CoroutineContext = NonCancellable
class SliderState {
    val iterationState: MutableState<Any?> = mutableStateOf(1)
    val stepCountState: MutableState<Any?> = mutableStateOf(1)
    val enabledState: MutableState<Any?> = mutableStateOf(false)
    val valueState: MutableState<Any?> = mutableStateOf(1f)
    val limitState: MutableState<Any?> = mutableStateOf(null)
    val valueRangeState: MutableState<Any?> = mutableStateOf(null)
    val progressState: MutableState<Any?> = mutableStateOf(0f)
    val animateChangeState: MutableState<Any?> = mutableStateOf(false)
    val resetPositionState: MutableState<Any?> = mutableStateOf(Long.MIN_VALUE)
    val runningState: MutableState<Any?> = mutableStateOf(false)
    val currentFraction: Float get() = 1f
    fun setTargetStep(step: Int) { iterationState.value = step }
    fun setInitialFraction(fraction: Float) { progressState.value = fraction }
    fun finish(playing: Boolean) { runningState.value = playing }
}
/** The frame loop: with no frames the animation reaches its end progress at once. */
class StepAnimationBlock(behavior: CancelBehavior, parentJob: Job, val iterations: Int, iteration: Int, val state: SliderState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = state.setInitialFraction(state.currentFraction)
}

/** Something started as a whole (unclear). */
interface Starter { suspend fun startAll(); fun run(value: Any?) {} }

// animateValueAsState's launched step (FlowCollectCoroutine): the Animatable ends at the newest target; the spec and finished-listener states go unread
interface SuspendTransform
class AnimateToLatest(val value: Any?, val target: Animatable, val spec: SuspendTransform, val listener: SuspendTransform) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? { target.latestValue.value = value; target.display.current.value = value; return Unit }
}
