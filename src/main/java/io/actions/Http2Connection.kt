/*
 * Manages one HTTP/2 connection's shared state: the open-stream map, byte counters for both
 * directions and the shutdown flag, guarded by the connection's own monitor. Outgoing data goes
 * through writeData, which waits on that monitor until the peer window has room and splits
 * payloads into frames; removeStream wakes those waiters. Window updates and stream resets are
 * scheduled as tasks on writerQueue instead of being written on the caller's thread. Shutdown goes
 * through shutdownAndClose, which sends GOAWAY at most once and then closes streams, writer,
 * socket and the three task queues.
 */
package io.actions

import java.io.Closeable
import java.io.IOException
import java.io.InterruptedIOException
import java.net.Socket
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import okhttp3.Protocol
import okhttp3.internal.Util
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Stream
import okio.Buffer

class Http2Connection(builder: ConnectionBuilder) : Closeable {

    companion object {
        val DEFAULT_SETTINGS: Settings

        init {
            val settings = Settings()
            settings.set(7, 65535)
            settings.set(5, 16384)
            DEFAULT_SETTINGS = settings
        }
    }

    var pingsSent: Long = 0

    var readBytesTotal: Long = 0

    var lastGoodStreamId = 0

    var pingsReceived: Long = 0

    var bytesLeftInWriteWindow = 0L

    var writeBytesTotal: Long = 0

    var isShutdown = false

    var writeBytesAcknowledged: Long = 0

    var readBytesAcknowledged: Long = 0

    val listener: ConnectionListener = builder.listener

    val streams: LinkedHashMap<Int, Http2Stream> = LinkedHashMap()

    val connectionName: String = builder.connectionName

    var nextStreamId = 3

    val taskRunner: TaskQueueFactory = builder.taskRunner

    val writerQueue: TaskQueue = taskRunner.newQueue()

    val pingQueue: TaskQueue = taskRunner.newQueue()

    val pushQueue: TaskQueue = taskRunner.newQueue()

    val protocol = Protocol.HTTP_2

    val okHttpSettings = Settings()

    init {
        okHttpSettings.set(7, 16777216)
    }

    /**
     * Starts as the shared DEFAULT_SETTINGS object; the line below reads its window size once at
     * construction, and nothing here recomputes it when this field changes.
     */
    var peerSettings: Settings = DEFAULT_SETTINGS

    var peerInitialWindowSize: Long = peerSettings.initialWindowSize().toLong()

    val socket: Socket = builder.socket

    val writer: FrameWriter = FrameWriter(builder.sink)

    val readerTask: Http2Reader = Http2Reader(this, FrameReader(builder.source))

    val pendingPongs = LinkedHashSet<Int>()

    @Synchronized
    fun removeStream(id: Int): Http2Stream? {
        val stream = streams.remove(id)
        (this as java.lang.Object).notifyAll()
        return stream
    }

    @Synchronized
    fun getStream(id: Int): Http2Stream? {
        return streams[id]
    }

    /**
     * Sends a connection-level (stream 0) window update only in batches. With initialWindowSize()
     * at 1000, reading 300 then 250 gives 550 unacknowledged, which is at least 500, so 550 is
     * scheduled and readBytesAcknowledged becomes 550.
     */
    @Synchronized
    fun acknowledgeReadBytes(delta: Long) {
        readBytesTotal += delta
        val unacknowledged = readBytesTotal - readBytesAcknowledged
        if (unacknowledged >= okHttpSettings.initialWindowSize() / 2) {
            writeWindowUpdateLater(unacknowledged, 0)
            readBytesAcknowledged += unacknowledged
        }
    }

    /**
     * Each step swallows its own IOException, so a failed GOAWAY or socket close does not stop the
     * later steps.
     */
    fun shutdownAndClose(connectionCode: ErrorCode, streamCode: ErrorCode, cause: IOException?) {
        try {
            sendGoAway(connectionCode)
        } catch (ignored: IOException) {
        }
        var streamsToClose: Array<Http2Stream>? = null
        // The streams are copied and cleared under the lock, but closed after it is released, so
        // stream.close never runs while this monitor is held.
        synchronized(this) {
            if (streams.isNotEmpty()) {
                streamsToClose = streams.values.toTypedArray()
                streams.clear()
            }
        }
        streamsToClose?.forEach { stream ->
            try {
                stream.close(streamCode, cause)
            } catch (ignored: IOException) {
            }
        }
        try {
            writer.close()
        } catch (ignored: IOException) {
        }
        try {
            socket.close()
        } catch (ignored: IOException) {
        }
        writerQueue.shutdown()
        pingQueue.shutdown()
        pushQueue.shutdown()
    }

    fun writeWindowUpdateLater(unacknowledgedBytesRead: Long, streamId: Int) {
        val name = "$connectionName[$streamId] windowUpdate"
        val task = WindowUpdateTask(name, this, streamId, unacknowledgedBytesRead)
        writerQueue.schedule(task, 0L)
    }

    override fun close() {
        shutdownAndClose(ErrorCode.NO_ERROR, ErrorCode.CANCEL, null)
    }

    fun flush() {
        writer.flush()
    }

    fun writeSynReset(streamId: Int, errorCode: ErrorCode) {
        val name = "$connectionName[$streamId] writeSynReset"
        val task = SynResetTask(name, this, streamId, errorCode)
        writerQueue.schedule(task, 0L)
    }

    @Throws(IOException::class)
    fun sendGoAway(statusCode: ErrorCode) {
        // Locks the writer first and the connection second. The isShutdown check and the read of
        // lastGoodStreamId happen under the same connection lock.
        synchronized(writer) {
            val lastStreamId = synchronized(this) {
                if (isShutdown) {
                    // Only the first call sends GOAWAY; every later call returns here without
                    // writing.
                    return
                }
                isShutdown = true
                lastGoodStreamId
            }
            writer.goAway(lastStreamId, statusCode, Util.EMPTY_BYTE_ARRAY)
        }
    }

    fun writeData(streamId: Int, outFinished: Boolean, buffer: Buffer?, byteCount: Long) {
        if (byteCount == 0L) {
            // An empty payload still writes one frame, so the outFinished flag reaches the peer.
            writer.data(outFinished, streamId, buffer, 0)
            return
        }

        var remaining = byteCount
        while (remaining > 0L) {
            val toWrite = synchronized(this) {
                try {
                    // Wait until the peer's flow-control window has room again
                    while (writeBytesTotal >= peerInitialWindowSize) {
                        if (!streams.containsKey(streamId)) {
                            throw IOException("stream closed")
                        }
                        (this as java.lang.Object).wait()
                    }
                } catch (e: InterruptedException) {
                    // Restores the interrupt flag before turning the interrupt into an IOException
                    // subtype.
                    Thread.currentThread().interrupt()
                    throw InterruptedIOException()
                }
                // Example: remaining 40000, peerInitialWindowSize 65535, writeBytesTotal 30000 and
                // maxFrameSize 16384 give min(min(40000, 35535), 16384) = 16384 bytes for this
                // frame.
                val count = Math.min(
                    Math.min(remaining, peerInitialWindowSize - writeBytesTotal).toInt(),
                    writer.maxFrameSize
                )
                writeBytesTotal += count.toLong()
                count
            }
            remaining -= toWrite.toLong()
            // The frame is written outside the lock, and the finished flag goes only on the chunk
            // that brings remaining to zero.
            writer.data(outFinished && remaining == 0L, streamId, buffer, toWrite)
        }
    }

    fun failConnection(e: IOException?) {
        val code = ErrorCode.PROTOCOL_ERROR
        shutdownAndClose(code, code, e)
    }
}
