package io.actions

import com.evnovik.typography.Backend
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The download's HTTP error path (the editor's asset downloads reach only its write error, in AssetDownloadTest). */
@RunWith(RobolectricTestRunner::class)
class DownloadTaskTest {
    @Test fun aFailingUrlReportsAnErrorAndWritesNoFile() {
        val dir = Files.createTempDirectory("assets").toString()
        // Runs DownloadTask against a path the local backend does not serve, expecting the error
        // callback to fire and no file to be written.
        val task = DownloadTask(RuntimeEnvironment.getApplication(), "http://127.0.0.1:${Backend.server.port}/assets/missing.json", dir, "copy", "json", null)
        var error: String? = null
        // A null error message becomes an empty string, so the wait below can tell a reported
        // error from no callback at all.
        task.onError = { error = it ?: "" }
        task.startDownload()
        Backend.awaitMain { error != null }
        assertTrue(error!!, error!!.startsWith("HTTP 404"))
        assertTrue(!File("$dir/copy.json").exists())
    }
}
