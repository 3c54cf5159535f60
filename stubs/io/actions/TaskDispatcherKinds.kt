// Stands in for the library names of TaskDispatcher's library kinds: Facebook SDK (app events, login button, tooltips, ads), datatransport, Crashlytics, Media3 metrics and network type, Room invalidation, profile installer, loaders.
package io.actions

import android.content.Context
import android.view.View
import java.util.concurrent.Executor

/**
 * Empty types and no-op methods: most methods ignore their arguments and return nothing, safeLoad
 * returns a new SafePaths, execute returns its own Query, getInstance builds a fresh
 * RuntimeRegistry each call, and ObserverMap iterates over no entries.
 */
interface IntentHandler { companion object { @JvmStatic fun handle(intent: android.content.Intent) {} } }
class LoaderCallback { fun deliverResult(value: Any?) {} }
class AsyncLoader(@JvmField val callback: LoaderCallback)
class SafePaths { companion object { @JvmStatic fun safeLoad(request: LoadRequest) = SafePaths() } }
class Notice(@JvmField val key: Any?)
class NoticeEntry { fun setCompleted(done: Boolean) {} }
class NoticeRegistry { @JvmField val entries = HashMap<Any?, Any?>() }
class NoticeTarget(@JvmField val registry: NoticeRegistry)
class NoticeHolder(@JvmField val target: Any?)
class Wrapper(@JvmField val holder: NoticeHolder)
interface Computation { fun compute(): Any? }
class EventBatch
class Logger(@JvmField val pending: List<Any?>) { fun flush(events: List<Any?>, batch: EventBatch) {} }
class MetricsReporter(@JvmField val reporter: android.media.metrics.PlaybackSession)
interface Acceptor { fun accept(value: Any?) }
class InputHelper { fun applyFocus(view: View) { view.requestFocus() } }
class Invalidator(@JvmField val registry: Registry)
class ObserverWrapper
class ObserverMap : Iterable<Any?> { override fun iterator(): Iterator<Any?> = EntryIterator(emptyList<Map.Entry<Any?, Any?>>().iterator()) }
class EntryIterator(private val entries: Iterator<Any?>) : Iterator<Any?> by entries
class NetworkMonitor(@JvmField val executor: Executor) { fun reportConnection(type: Int) {} }
class NetworkTypeCallback(val monitor: NetworkMonitor) : android.telephony.TelephonyCallback()
object EventReporter
object RemoteEventSender { fun sendEvents(type: EventType, appId: String, events: List<*>) {} }
enum class EventType { CUSTOM_APP_EVENTS }
class EventItem
interface EventSink { fun consume(item: EventItem) }
class EventSinkHost
class StartupTask(val context: Context, val kind: Int) : Runnable { override fun run() {} }
class Task
interface Processor { fun handle(task: Task) }
enum class Priority { DEFAULT, HIGHEST }
class Query { fun execute(priority: Priority): Query = this }
class Transport(@JvmField val handle: Any?)
class Worker(@JvmField val database: Transport)
class TransportScheduler { fun schedule(query: Query, attempt: Int) {} }
class RuntimeRegistry { @JvmField val scheduler = TransportScheduler(); companion object { @JvmStatic fun getInstance() = RuntimeRegistry() } }
