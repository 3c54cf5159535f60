package io.actions

import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.evnovik.typography.Backend

@RunWith(RobolectricTestRunner::class)
class RawPanelViewModelTest {
    private lateinit var vm: RawPanelViewModel
    private val states = ArrayList<String>()

    @Before
    fun start() {
        Backend.server
        vm = RawPanelViewModel(RuntimeEnvironment.getApplication())
        vm.state.observeForever { states.add(it) }
    }

    @After
    fun stop() {
        vm.database.close()
    }

    /** Runs the main looper until the view model reaches a final state. */
    private fun awaitFinalState() {
        val end = System.currentTimeMillis() + 5000
        while (states.lastOrNull() in setOf(null, "STATE_LOADING") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun loadsRawTemplatesIntoSuccess() {
        runBlocking { vm.loadRawTemplates(null) }
        awaitFinalState()

        assertEquals(listOf("STATE_LOADING", "STATE_SUCCESS"), states)
        assertEquals(20, vm.pendingItems.value!!.size)
        assertEquals("text-01", vm.templateDao.getById("text-01").tileId)
    }
}
