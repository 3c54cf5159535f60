package io.actions

import com.evnovik.typography.Backend
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DownloadTaskTest {
    private val dir = Files.createTempDirectory("assets").toString()
    private val base = "http://127.0.0.1:${Backend.server.port}/assets/"

    private fun download(name: String): DownloadTask {
        val headers = mapOf("x-wild-salt" to "1", "x-media-salt" to "2")
        return DownloadTask(RuntimeEnvironment.getApplication(), base + name, dir, "copy", "json", headers)
    }

    @Test fun writesTheFileAndReportsCompletion() {
        val task = download("anim.json")
        var path: String? = null
        var completed = false
        val progress = mutableListOf<Int>()
        task.onSuccess = { path = it }
        task.onComplete = { completed = true }
        task.onProgress = { progress += it }
        task.startDownload()
        Backend.awaitMain { completed }
        assertEquals("$dir/copy.json", path)
        assertTrue(File(path!!).readText().startsWith("{"))
        assertEquals(100, progress.last())
    }

    @Test fun failingUrlReportsAnError() {
        val task = download("missing.json")
        var error: String? = null
        task.onError = { error = it ?: "" }
        task.startDownload()
        Backend.awaitMain { error != null }
        assertNotNull(error)
        assertTrue(!File("$dir/copy.json").exists())
    }
}
