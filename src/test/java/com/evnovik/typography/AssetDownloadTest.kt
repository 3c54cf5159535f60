package com.evnovik.typography

import android.content.Intent
import android.view.ViewGroup
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ComposeView
import com.evnovik.typography.Template.Template
import com.evnovik.typography.models.GlobalClass
import io.actions.AssetDownloadDialogFragment
import io.actions.AssetDownloaderDialogVm
import io.actions.DownloadStatus
import io.actions.EditPanelFragment
import io.actions.FailureStatus
import io.actions.ViewModelResolver
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AssetDownloadTest {
    private val app get() = RuntimeEnvironment.getApplication() as GlobalClass

    private fun dialog(activity: MainActivity) = activity.fragmentManager.run { executePendingTransactions(); findFragmentByTag("asset_download") as AssetDownloadDialogFragment? }
    private fun vm(dialog: AssetDownloadDialogFragment) = ViewModelResolver(dialog).get(AssetDownloaderDialogVm::class.java)
    private fun content(dialog: AssetDownloadDialogFragment): LayoutNode = (dialog.dialog!!.findViewById<ComposeView>(R.id.compose_view)).root
    private fun panel(activity: MainActivity) = activity.fragmentManager.findFragmentByTag("edit_panel") as EditPanelFragment?

    @Test fun useOnATemplateDownloadsItsAssetsAndTheEditorShowsIt() {
        Backend.server
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val root = { (home.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as AbstractComposeView).root }
        val tile = { root().all().firstOrNull { n -> n.modifier.elements().any { it.toString() == "testTag=template_t1" } } }
        Backend.awaitMain { tile() != null }
        tile()!!.performClick()
        Backend.awaitMain { root().findClickable("Use") != null }
        root().findClickable("Use")!!.performClick()
        val intent: Intent = shadowOf(home).nextStartedActivity
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).create()
        val editor = controller.get()
        val dialog = dialog(editor)!!
        val vm = vm(dialog)
        assertEquals(listOf("anim", "note"), vm.items.map { it.fileName })
        // Each download sends its own random salts.
        val salts = vm.activeDownloads.values.map { it.headers!! }
        assertEquals(setOf("x-wild-salt", "x-media-salt"), salts[0].keys)
        assertNotEquals(salts[0]["x-wild-salt"], salts[1]["x-wild-salt"])
        controller.start().resume().visible()
        Backend.awaitMain { panel(editor)?.templateLoaded == true }
        assertTrue(vm.items.all { it.status == DownloadStatus.COMPLETED && it.progress == 100 })
        assertTrue(File(app.cacheDir, "assets/anim.json").readText().startsWith("{"))
        assertNull(dialog(editor))
        assertEquals("t1", app.template.tileId)
    }

    @Test fun aFailedAssetCanBeRetriedAndCloseDismissesTheEditor() {
        Backend.server
        val late = File("stubs/server/assets/late.txt")
        try {
            app.setcTemplate(Template("t1", "{}").apply { assets = listOf("http://127.0.0.1:8765/assets/late.txt") })
            val intent = Intent(app, MainActivity::class.java).putExtra("MAIN_ACTIVITY_EFFECT_ID", "t1")
            val editor = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            val dialog = dialog(editor)!!
            Backend.awaitMain { content(dialog).findClickable("Retry") != null }
            assertTrue(vm(dialog).items[0].status is FailureStatus)
            late.writeText("now here")
            content(dialog).findClickable("Retry")!!.performClick()
            assertEquals(app.getString(R.string.preparing_to_download), vm(dialog).items[0].message)
            Backend.awaitMain { panel(editor) != null }
            assertNull(dialog(editor))
            assertEquals("now here", File(app.cacheDir, "assets/late.txt").readText())

            late.delete()
            val again = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            val second = dialog(again)!!
            val secondVm = vm(second)
            Backend.awaitMain { content(second).findClickable("Retry") != null }
            content(second).findClickable("Close")!!.performClick()
            shadowOf(android.os.Looper.getMainLooper()).idle()
            assertNull(dialog(again))
            assertTrue(again.isFinishing)
            assertTrue(secondVm.activeDownloads.isEmpty())
        } finally {
            late.delete()
        }
    }
}
