/*
 * Drives the asset download dialog from the home sheet's Use button through to the editor under
 * Robolectric. Helpers find the dialog and edit panel by fragment tag, along with the dialog's
 * view model and its Compose content. A file written where the cache's assets folder goes makes
 * every download fail. The tests cover a successful download with per-download salt headers, the
 * dialog's recreation on a rotation, and closing after failure followed by a retry.
 */
package com.evnovik.typography

import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.ComposeView
import com.evnovik.typography.models.GlobalClass
import io.actions.AssetDownloadDialogFragment
import io.actions.AssetDownloaderDialogVm
import io.actions.DownloadStatus
import io.actions.EditPanelFragment
import io.actions.FailureStatus
import io.actions.ViewModelHost
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AssetDownloadTest {
    private val app get() = RuntimeEnvironment.getApplication() as GlobalClass

    /**
     * Pending transactions run first so a dialog the editor has just added can be found; null
     * means no dialog is showing.
     */
    private fun dialog(activity: MainActivity) = activity.fragmentManager.run { executePendingTransactions(); findFragmentByTag("asset_download") as AssetDownloadDialogFragment? }
    private fun vm(dialog: AssetDownloadDialogFragment) = ViewModelHost(dialog).get(AssetDownloaderDialogVm::class.java)
    private fun content(dialog: AssetDownloadDialogFragment): LayoutNode = (dialog.dialog!!.findViewById<ComposeView>(R.id.compose_view)).root
    private fun panel(activity: MainActivity) = activity.fragmentManager.findFragmentByTag("edit_panel") as EditPanelFragment?

    /** Use on the home sheet: the editor's controller for the intent it started. */
    private fun useFromHome(home: HomeActivity): ActivityController<MainActivity> {
        // Use only appears once the template's sheet has opened, so the test waits for it. The
        // intent is taken from the home activity's shadow, and the controller is returned
        // uncreated so each test chooses its own lifecycle steps.
        Backend.awaitMain { home.composeRoot.findClickable("Use") != null }
        home.composeRoot.findClickable("Use")!!.performClick()
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(home).nextStartedActivity)
    }

    /**
     * Reading Backend.server starts the backend before home loads; tapping template_<id> opens
     * that template's sheet.
     */
    private fun sheetFromHome(id: String): HomeActivity {
        Backend.server
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        Backend.awaitMain { home.composeRoot.tagged("template_$id") != null }
        home.composeRoot.tagged("template_$id")!!.performClick()
        return home
    }

    @Test fun useOnATemplateDownloadsItsAssetsAndTheEditorShowsIt() {
        val controller = useFromHome(sheetFromHome("t1")).create()
        val editor = controller.get()
        val dialog = dialog(editor)!!
        val vm = vm(dialog)
        // The two assets of t1, in the order the view model lists them.
        assertEquals(listOf("anim", "note"), vm.items.map { it.fileName })
        // Each download sends its own random salts.
        val salts = vm.activeDownloads.values.map { it.headers!! }
        assertEquals(setOf("x-wild-salt", "x-media-salt"), salts[0].keys)
        // The first two downloads must differ in their wild salt, which shows the salts are not
        // shared.
        assertNotEquals(salts[0]["x-wild-salt"], salts[1]["x-wild-salt"])
        // Downloads are already active after create; the remaining lifecycle steps let the
        // finished downloads load the template into the edit panel.
        controller.start().resume().visible()
        Backend.awaitMain { panel(editor)?.templateLoaded == true }
        assertTrue(vm.items.all { it.status == DownloadStatus.COMPLETED && it.progress == 100 })
        assertTrue(File(app.cacheDir, "assets/anim.json").readText().startsWith("{"))
        // The dialog is gone once all downloads have completed.
        assertNull(dialog(editor))
        assertEquals("t1", app.template.tileId)
        assertTrue(editor.lottieView!!.compositionJson!!.contains("\"nm\":\"Neon Logo\""))
    }

    /** A rotation while the dialog shows (its downloads failed): the fragment manager recreates the dialog. */
    @Test fun theDownloadDialogIsRecreatedWithItsEditorOnARotation() {
        val home = sheetFromHome("t1")
        // A file in place of the assets folder makes the downloads fail, which the later wait
        // expects.
        File(app.cacheDir, "assets").writeText("not a folder")
        val controller = useFromHome(home).setup()
        Backend.awaitMain { vm(dialog(controller.get())!!).items.all { it.status is FailureStatus } }
        // recreate runs a configuration change; the dialog comes back under its tag, and the
        // editor is not finishing.
        controller.recreate()
        assertNotNull(dialog(controller.get()))
        assertFalse(controller.get().isFinishing)
    }

    /** A file where the assets folder goes makes every download fail. */
    @Test fun closeOnFailedDownloadsLeavesTheEditorAndRetryAfterwardsDownloadsThem() {
        val home = sheetFromHome("t1")
        val blocked = File(app.cacheDir, "assets").apply { writeText("not a folder") }
        val first = useFromHome(home).setup().get()
        val dialog = dialog(first)!!
        Backend.awaitMain { vm(dialog).items.all { it.status is FailureStatus } }
        val vm = vm(dialog)
        content(dialog).findClickable("Close")!!.performClick()
        // Idling the main looper lets the close's dismissal and finish take effect before the
        // checks.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(dialog(first))
        assertTrue(first.isFinishing)
        // Closing also empties the view model's active downloads.
        assertTrue(vm.activeDownloads.isEmpty())

        val editor = useFromHome(home).setup().get()
        val second = dialog(editor)!!
        fun retry(name: String) = content(second).tagged("asset_$name")?.findClickable("Retry")
        Backend.awaitMain { retry("anim") != null && retry("note") != null }
        // Deleting the blocking file lets the retries succeed.
        blocked.delete()
        retry("anim")!!.performClick()
        // Right after Retry, the first item shows the preparing message before its download
        // reports progress.
        assertEquals(app.getString(R.string.preparing_to_download), vm(second).items[0].message)
        retry("note")!!.performClick()
        Backend.awaitMain { panel(editor)?.templateLoaded == true }
        assertNull(dialog(editor))
        assertTrue(File(app.cacheDir, "assets/note.txt").length() > 0)
    }
}
