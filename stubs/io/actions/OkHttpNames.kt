// Stands in for OkHttp 4's HTTP/2 internals (connection builder and listener, settings, frame writer and reader, task runner and queues, window-update and reset tasks); the writer puts data bytes on the sink unframed.
package io.actions

import java.net.Socket
import okhttp3.internal.http2.ErrorCode
import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource

open class ConnectionListener
class ConnectionBuilder(
    val socket: Socket, val source: BufferedSource, val sink: BufferedSink, val taskRunner: TaskQueueFactory,
    val connectionName: String = "", val listener: ConnectionListener = ConnectionListener(),
)

class Settings {
    private val values = IntArray(10)
    fun set(id: Int, value: Int): Settings { values[id] = value; return this }
    /**
     * Returns 0 when never set, whereas OkHttp's Settings falls back to the HTTP/2 default of
     * 65535 bytes.
     */
    fun initialWindowSize(): Int = values[7]
}

class TaskQueue(@JvmField val name: String = "Q") {
    val scheduled = ArrayList<Any>()
    var isShutdown = false
    fun schedule(task: Any, delayNanos: Long) { if (!isShutdown) scheduled.add(task) }
    fun shutdown() { isShutdown = true; scheduled.clear() }
}
class TaskQueueFactory {
    fun newQueue() = TaskQueue()
    companion object { @JvmField val logger: java.util.logging.Logger = java.util.logging.Logger.getLogger("TaskRunner"); @JvmField val INSTANCE = TaskQueueFactory() }
}
class WindowUpdateTask(val name: String, val connection: Http2Connection, val streamId: Int, val bytes: Long)
class SynResetTask(val name: String, val connection: Http2Connection, val streamId: Int, val errorCode: ErrorCode)

class FrameWriter(val sink: BufferedSink) {
    val maxFrameSize = 16384
    var goAwayCode: ErrorCode? = null
    fun data(outFinished: Boolean, streamId: Int, source: Buffer?, byteCount: Int) { if (source != null) sink.write(source, byteCount.toLong()) }
    /**
     * Only records the code; OkHttp's Http2Writer sends a GOAWAY frame.
     */
    fun goAway(lastGoodStreamId: Int, errorCode: ErrorCode, debugData: ByteArray) { goAwayCode = errorCode }
    fun flush() = sink.flush()
    fun close() = sink.close()
}
class FrameReader(val source: BufferedSource)
class Http2Reader(val connection: Http2Connection, val reader: FrameReader)
