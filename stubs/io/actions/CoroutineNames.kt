// Stands in for kotlinx.coroutines flow helpers and the small suspend hosts (owners, sinks, keys) the library coroutine bodies call.
package io.actions

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** A suspend call made Java-style with an explicit continuation: the result, or COROUTINE_SUSPENDED. */
fun callSuspend(cont: Continuation<*>, block: suspend () -> Any?): Any? =
    @Suppress("UNCHECKED_CAST") block.startCoroutineUninterceptedOrReturn(cont as Continuation<Any?>)

/** Flow.collect(collector) called with its continuation. */
fun FlowCollectUtils.collect(flow: Flow<Any?>, collector: FlowCollector<Any?>, cont: Continuation<*>): Any? =
    callSuspend(cont) { flow.collect(collector) }

/** FlowCollector.emit(value) called with its continuation. */
fun <T> FlowCollector<T>.emit(value: T, cont: Continuation<*>): Any? = callSuspend(cont) { emit(value) }

/** emitAll's forwarding collector: every value goes to [owner]. */
class FlowCollectAction(val owner: FlowCollector<Any?>, completion: Continuation<Any?>?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = owner.emit(value)
}

/** A collector wrapper of a shared flow (kind 2 forwards every value). */
class WrappedCollector(val collector: FlowCollector<Any?>, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = collector.emit(value)
}

fun interface ReaderSource { suspend fun accept(value: Any?) }

interface FlowOwner {
    suspend fun stop()
    fun execute(cont: Continuation<Any?>): Any? = callSuspend(cont) { stop() }
}

fun interface SuspendTask { suspend fun execute() }

fun interface CancelListener { fun cancel(cause: Throwable?) }

class UpdateRequest
class UpdateRepository { val requests = MutableSharedFlow<UpdateRequest>() }

class PageKey
class PageRequest(val payload: Any?)
class PagePayload(val payload: Any?)

fun interface RangeSink { fun emitRange(from: Long, to: Long, cont: Continuation<Any?>): Any? }
class PairSource(val sink: RangeSink)
object PixelConverter { const val durationOne = 1L }

fun interface DragState { suspend fun awaitDrag() }

class ScopeData
class StepHost(val key: Any?)
fun interface SessionLoadContinuation { suspend fun invoke2(key: Any?, value: ScopeData) }

// shareIn/stateIn's sharing coroutine (launchSharing): the start policy's commands, filtered and collected latest-first
class CommandMapper(val policy: SharingStarted, completion: Continuation<Any?>?)
class ChannelTransform(val producer: CommandMapper, val counts: StateFlow<Int>, val context: CoroutineContext, val capacity: Int, val overflow: Int) : Flow<SharingCommand> {
    override suspend fun collect(collector: FlowCollector<SharingCommand>) = producer.policy.command(counts).collect(collector)
}
class ChangeFilter(val kind: Int, completion: Continuation<Any?>?)
class FilterFlow(val upstream: Flow<SharingCommand>, val filter: ChangeFilter, val kind: Int) : Flow<SharingCommand> {
    override suspend fun collect(collector: FlowCollector<SharingCommand>) = upstream.distinctUntilChanged().collect(collector)
}
fun wrapFlow(flow: Flow<SharingCommand>) = flow
class CommandCollector(val source: Flow<Any?>, val shared: MutableSharedFlow<Any?>, val initialValue: Any?, completion: Continuation<Any?>?) : suspend (SharingCommand) -> Unit {
    override suspend fun invoke(command: SharingCommand) {
        when (command) {
            SharingCommand.START -> source.collect(shared)
            SharingCommand.STOP -> {}
            // A null initial value clears the replay cache here, unlike kotlinx, which re-emits
            // any initial value, null included, and resets the cache only when there is none.
            SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> if (initialValue == null) shared.resetReplayCache() else shared.tryEmit(initialValue)
        }
    }
}
class CountCheck(val kind: Int, completion: Continuation<Any?>?) : suspend (Int) -> Boolean { override suspend fun invoke(count: Int) = count > 0 }
