package io.actions

import android.content.Context
import androidx.compose.foundation.Column
import androidx.compose.foundation.Row
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.testTag
import androidx.lifecycle.ViewModel
import com.evnovik.typography.R
import java.security.SecureRandom

/** A download's state: preparing, downloading, done, or failed with its message. */
open class DownloadStatus(val name: String) {
    companion object {
        @JvmField val PREPARING = DownloadStatus("preparing")
        @JvmField val DOWNLOADING = DownloadStatus("downloading")
        @JvmField val COMPLETED = DownloadStatus("completed")
    }
}

class FailureStatus(val message: String) : DownloadStatus("failed")

/** One asset of the download dialog: its url, the cache folder, file name and extension it is saved as, and its state. */
data class DownloadItem(
    @JvmField val url: String, @JvmField val dir: String, @JvmField val fileName: String?, @JvmField val fileExtension: String,
    @JvmField val progress: Int = 0, @JvmField val status: DownloadStatus = DownloadStatus.PREPARING,
    @JvmField val id: Int? = null, @JvmField val message: String = "",
) {
    companion object {
        /** copy with a default mask: a set bit keeps the item's value (4 progress, 64 status, 128 id, 256 message). */
        @JvmStatic fun copy(item: DownloadItem, progress: Int, status: DownloadStatus, id: Int?, message: String, mask: Int) = item.copy(
            progress = if (mask and 4 != 0) item.progress else progress, status = if (mask and 64 != 0) item.status else status,
            id = if (mask and 128 != 0) item.id else id, message = if (mask and 256 != 0) item.message else message)
    }
}

/** The asset download dialog's state: the items, their running downloads by id, and what closes the dialog. */
class AssetDownloaderDialogVm : ViewModel() {
    @JvmField var onClose: ((Boolean) -> Any?)? = null
    @JvmField var context: Context? = null
    @JvmField val items = SnapshotStateList<DownloadItem>()
    @JvmField val activeDownloads = HashMap<Int, DownloadTask>()

    fun updateItem(index: Int, item: DownloadItem) {
        items[index] = item
        // The dialog closes with success once every asset is downloaded.
        if (items.all { it.status == DownloadStatus.COMPLETED }) onClose?.invoke(true)
    }

    /** Changes the item of download [id], if it is still listed. */
    fun update(id: Int, change: (DownloadItem) -> DownloadItem) {
        val index = items.indexOfFirst { it.id == id }
        if (index >= 0) updateItem(index, change(items[index]))
    }

    /** Download [id] is at [percent]. */
    fun progress(context: Context, id: Int, percent: Int) = update(id) { it.copy(progress = percent, status = DownloadStatus.DOWNLOADING, message = context.getString(R.string.downloading)) }

    /** Download [id] failed with [error]: its item can be retried. */
    fun fail(context: Context, id: Int, error: String?) = update(id) { it.copy(status = FailureStatus(error ?: ""), message = context.getString(R.string.download_failed)) }

    fun cancelDownloads() {
        activeDownloads.values.forEach { it.job?.cancel() }
        activeDownloads.clear()
    }
}

/** Lists the template's asset urls as items: each goes into the "assets" cache folder under its own name. */
class AssetListLoader(val vm: AssetDownloaderDialogVm, val assets: List<*>, completion: Any?) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        for (asset in assets) {
            val name = (asset as String).substringAfterLast('/')
            vm.items.add(DownloadItem(asset, "assets", name.substringBeforeLast('.'), name.substringAfterLast('.', "")))
        }
        return Unit
    }
}

/** The random values of the x-wild-salt and x-media-salt request headers. */
object RandomUtils {
    private val random = SecureRandom()
    @JvmStatic fun randomSalt(): String = ByteArray(16).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
}

/** A download started: the item shows it is downloading. */
class DownloadStartCallback(val vm: AssetDownloaderDialogVm, val context: Context, val id: Int, val kind: Int) : () -> Unit {
    override fun invoke() = vm.update(id) { it.copy(status = DownloadStatus.DOWNLOADING, message = context.getString(R.string.downloading)) }
}

/** A download's progress in percent. */
class DownloadProgressCallback(val id: Int, val kind: Int, val vm: AssetDownloaderDialogVm, val context: Context, val item: DownloadItem) : (Int) -> Unit {
    override fun invoke(progress: Int) = vm.progress(context, id, progress)
}

/** A download finished. */
class DownloadCompleteCallback(val vm: AssetDownloaderDialogVm, val item: DownloadItem, val id: Int) : () -> Unit {
    override fun invoke() = vm.update(id) { it.copy(progress = 100, status = DownloadStatus.COMPLETED, message = item.fileName ?: item.url) }
}

/** A download failed: the item can be retried. */
class DownloadErrorCallback(val vm: AssetDownloaderDialogVm, val context: Context, val id: Int, val kind: Int) : (String?) -> Unit {
    override fun invoke(error: String?) = vm.fail(context, id, error)
}

/** A retried download finished with its file. */
class CompletionCallback(val vm: AssetDownloaderDialogVm, val context: Context, val id: Int, val kind: Int) : (String) -> Unit {
    override fun invoke(path: String) = vm.update(id) { it.copy(progress = 100, status = DownloadStatus.COMPLETED, message = path.substringAfterLast('/')) }
}

/** A retried download was cancelled. */
class CancelCallback(val vm: AssetDownloaderDialogVm, val id: Int) : () -> Unit {
    override fun invoke() = vm.update(id) { it.copy(status = FailureStatus("Cancelled"), message = "Download cancelled") }
}

/** A retried download's error (kind 0, its message) or progress (kind 1, percent). */
class StatusCallback<T>(val vm: AssetDownloaderDialogVm, val context: Context, val id: Int, val kind: Int) : (T) -> Unit {
    override fun invoke(value: T) = if (kind == 0) vm.fail(context, id, value as String?) else vm.progress(context, id, value as Int)
}

/** The dialog's content: each asset with its state and its retry or cancel action (SwitchLambda2 kind 8), and Cancel, which closes the dialog unfinished. */
class DialogContent(val vm: AssetDownloaderDialogVm, val fragment: AssetDownloadDialogFragment, val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(c: Any?, changed: Any?): Any? {
        val composer = c as Composer
        val action = SwitchLambda2(8, vm)
        Column(composer) {
            for (item in vm.items.toList()) Row(composer, Modifier.testTag("asset_" + item.fileName)) {
                Text(composer, item.fileName ?: item.url)
                Text(composer, "${item.message} ${item.progress}%")
                val label = fragment.getString(if (item.status is FailureStatus) R.string.retry else R.string.cancel)
                if (item.status != DownloadStatus.COMPLETED) TextButton(composer, { action.invoke(item) }) { Text(composer, label) }
            }
            TextButton(composer, { vm.onClose?.invoke(false) }) { Text(composer, fragment.getString(R.string.close)) }
        }
        return Unit
    }
}
