/*
 * Downloads a URL into a file under the app cache directory on an IO coroutine. It reports start,
 * progress, success, error, completion and cancellation through optional callbacks, each invoked
 * on the main thread. startDownload checks the HTTP status, works out the file path and hands the
 * response to writeStreamToFile. That method copies the body in chunks and polls the task's job
 * for cancellation.
 */
package io.actions

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class DownloadTask(
    val context: Context,
    val url: String,
    val dir: String,
    val fileName: String?,
    val fileExtension: String,
    val headers: Map<String, String>?
) {
    @JvmField var onStart: (() -> Unit)? = null
    @JvmField var onSuccess: ((String) -> Unit)? = null
    @JvmField var onError: ((String?) -> Unit)? = null
    @JvmField var onComplete: (() -> Unit)? = null
    @JvmField var onProgress: ((Int) -> Unit)? = null
    @JvmField var onCancel: (() -> Unit)? = null
    @JvmField var job: Job? = null
    /**
     * Shared by every startDownload call on this instance, so repeated starts copy one after
     * another rather than at once.
     */
    private val lock = Mutex()

    fun startDownload() {
        // Each call launches in a fresh scope bound to no lifecycle, and cancellation goes through
        // the stored job.
        job = CoroutineScope(Dispatchers.IO).launch {
            lock.withLock {
                try {
                    withContext(Dispatchers.Main) { onStart?.invoke() }
                    val request = Request.Builder().url(url)
                    headers?.forEach { (name, value) -> request.addHeader(name, value) }
                    OkHttpClient().newCall(request.build()).execute().use { response ->
                        if (!response.isSuccessful) throw IOException("HTTP ${response.code()} for $url")
                        val folder = context.cacheDir.resolve(dir).apply { mkdirs() }
                        // With no fileName, the name is the last URL segment up to its first dot:
                        // a URL ending in /files/report.v2.pdf with extension pdf and dir docs
                        // gives <cacheDir>/docs/report.pdf.
                        val path = "$folder/${fileName ?: url.substringAfterLast('/').substringBefore('.')}.$fileExtension"
                        // An unknown body length makes contentLength -1, which keeps every
                        // progress report at 0.
                        writeStreamToFile(this@DownloadTask, response, path, response.body()!!.contentLength())
                        withContext(Dispatchers.Main) {
                            onSuccess?.invoke(path)
                            onComplete?.invoke()
                        }
                    }
                } catch (e: IOException) {
                    // Only IOException lands here, including the HTTP status failure above;
                    // onComplete is not called and any bytes already written stay in the file.
                    withContext(Dispatchers.Main) { onError?.invoke(e.message) }
                }
            }
        }
        // A cancelled download reports onCancel on the main thread instead of a result.
        job!!.invokeOnCompletion { if (it is CancellationException) CoroutineScope(Dispatchers.Main).launch { onCancel?.invoke() } }
    }

    companion object {
        suspend fun writeStreamToFile(task: DownloadTask, response: Response, path: String, totalBytes: Long) {
            val body = response.body().byteStream()
            val output = FileOutputStream(path)
            // Both streams are closed however the copy ends, also on an error or a cancellation.
            try {
                val buffer = ByteArray(4096) // Buffer size 4KB
                var bytesReadRaw: Int
                var totalBytesRead = 0L
                // Read data in chunks
                bytesReadRaw = body.read(buffer)
                while (bytesReadRaw != -1) {
                    // Checked once per chunk; after a cancel, the switch to the main thread also
                    // throws, so onSuccess is never reached.
                    if (task.job?.isCancelled == true) break
                    output.write(buffer, 0, bytesReadRaw)
                    // A 10000-byte body read as 4096, 4096 and 1808 bytes reports progress 40, 81
                    // and 100, by integer division.
                    totalBytesRead += bytesReadRaw.toLong()
                    // Report progress
                    val progress = if (totalBytes > 0) {
                        (totalBytesRead * 100 / totalBytes).toInt()
                    } else 0
                    withContext(Dispatchers.Main) { // Progress is reported on the main thread
                        task.onProgress?.invoke(progress)
                    }
                    bytesReadRaw = body.read(buffer)
                }
            } finally {
                output.close()
                body.close()
            }
        }
    }
}
