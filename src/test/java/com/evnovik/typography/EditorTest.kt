package com.evnovik.typography

import android.content.Intent
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.evnovik.typography.Template.Template
import com.evnovik.typography.models.GlobalClass
import com.evnovik.typography.ui.proPurchase.ProPurchaseActivity
import io.actions.EditPanelFragment
import io.actions.PayloadCipher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class EditorTest {
    private val json = """{"v":"5.7.4","nm":"Neon","w":512,"h":512,"layers":[{"ty":5,"nm":"Hello"}]}"""

    private fun editor(pro: Boolean = false): MainActivity {
        val app = RuntimeEnvironment.getApplication() as GlobalClass
        app.setcTemplate(Template("t1", json).apply { this.pro = pro })
        val intent = Intent(app, MainActivity::class.java).putExtra("MAIN_ACTIVITY_EFFECT_ID", "t1")
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    private fun panel(activity: MainActivity) = activity.fragmentManager.findFragmentByTag("edit_panel") as EditPanelFragment

    @Test fun theTemplateShowsInTheEditPanel() {
        val activity = editor()
        Backend.awaitMain { panel(activity).templateLoaded }
        assertEquals(json, activity.lottieView!!.compositionJson)
        assertEquals("Hello", (panel(activity).dynamicLayout!!.getChildAt(0) as TextView).text)
    }

    @Test fun aspectRatioAndSlidersChangeThePreview() {
        val activity = editor()
        val view = panel(activity).view!!
        val ratios = view.findViewById<RecyclerView>(R.id.list_aspect_ratio)
        ratios.getChildAt(2).performClick() // 9:16
        val lp = activity.findViewById<android.view.View>(R.id.frameLayout2).layoutParams as ConstraintLayout.LayoutParams
        assertEquals((9f / 16).toString(), lp.dimensionRatio)
        assertEquals(9f / 16, (activity.application as GlobalClass).template.aspectRatio)
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(9f / 16, activity.previewController().ratio)
        view.findViewById<android.widget.SeekBar>(R.id.scale_seek_bar).progress = 150
        view.findViewById<android.widget.SeekBar>(R.id.x_seek_bar).progress = 75
        assertEquals(1.5f, activity.previewController().scale)
        assertEquals(0.5f, activity.previewController().x)
    }

    @Test fun aFreeTypefaceAppliesAndAProOneOpensPurchase() {
        val activity = editor()
        Backend.awaitMain { panel(activity).templateLoaded }
        activity.findViewById<android.view.View>(R.id.card_typeface_card_view).performClick()
        val fonts = activity.findViewById<RecyclerView>(R.id.bs_typeface_rv)
        Backend.awaitMain { fonts.childCount == 2 }
        activity.findViewById<TextView>(R.id.find_font_et).text = "pac"
        assertEquals(1, fonts.childCount)
        fonts.getChildAt(0).performClick()
        assertEquals(ProPurchaseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue((activity.application as GlobalClass).fromProActivity)
        activity.findViewById<TextView>(R.id.find_font_et).text = ""
        fonts.getChildAt(0).performClick()
        assertEquals("Roboto", activity.findViewById<TextView>(R.id.font_name).text)
        assertEquals("Roboto", (activity.application as GlobalClass).template.fontId.name)
    }

    @Test fun aProPayloadFailsClosedWithoutItsKey() {
        val app = RuntimeEnvironment.getApplication() as GlobalClass
        app.pro = true
        val activity = editor(pro = true)
        Thread.sleep(500); ShadowLooper.idleMainLooper()
        assertNull(panel(activity).templateRenderer)
        assertTrue(runCatching { PayloadCipher(20).decrypt("abc", "") }.isFailure)
        app.pro = false
    }

    @Test fun backOnThePanelLeavesTheEditor() {
        val activity = editor()
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        assertNotNull(panel(activity))
    }

    @Test fun aWideTemplateFromHomeOpensWideAndBackAfterDoneLeavesTheEditor() {
        val activity = editorFromHome("t4")
        assertTrue((activity.findViewById<RecyclerView>(R.id.list_aspect_ratio).getChildAt(3) as TextView).isSelected) // 16:9
        activity.findViewById<android.view.View>(R.id.done_button).performClick()
        assertNull(activity.fragmentManager.findFragmentByTag("edit_panel"))
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}

@RunWith(RobolectricTestRunner::class)
class RawPanelEditorTest {
    @Test fun theRawPanelShowsAnErrorOnABackendFailureThenLoadingAndItsRowsOnRefresh() {
        val activity = editorFromHome("t1")
        val progress = activity.findViewById<android.view.View>(R.id.raw_panel_progress)
        val error = activity.findViewById<TextView>(R.id.raw_panel_error)
        val spinner = ArrayList<Int>()
        activity.templateState!!.observeForever { spinner.add(progress.visibility) }
        Backend.server.failNext = true
        activity.findViewById<android.view.View>(R.id.raw_panel).performClick()
        Backend.awaitMain { error.visibility == android.view.View.VISIBLE }
        assertEquals(activity.getString(R.string.sww), error.text.toString())
        assertTrue(android.view.View.VISIBLE in spinner)
        spinner.clear()
        activity.findViewById<android.view.View>(R.id.raw_panel).performClick()
        val list = activity.findViewById<RecyclerView>(R.id.raw_templates_rv)
        Backend.awaitMain { list.childCount > 0 }
        assertEquals("text-01", (list.getChildAt(0) as TextView).text)
        assertTrue(android.view.View.VISIBLE in spinner)
        assertEquals(listOf(android.view.View.GONE, android.view.View.GONE), listOf(progress.visibility, error.visibility))
    }
}
