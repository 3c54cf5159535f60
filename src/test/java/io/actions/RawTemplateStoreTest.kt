package io.actions

import android.content.Context
import com.evnovik.typography.api.utils.ApiResult
import com.evnovik.typography.room.AppDatabase
import com.evnovik.typography.room.RawTemplate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.evnovik.typography.Backend

@RunWith(RobolectricTestRunner::class)
class RawTemplateStoreTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun daoPagesTemplatesByType() {
        val database = AppDatabase.create(context)
        val dao = database.rawTemplateDao()
        dao.insertAll((1..5).map { RawTemplate("t$it", "TEXT", 1.5f, "thumb$it", it == 2, "{}") } +
            RawTemplate("l1", "LOGO", 2f, null, null, null))
        dao.insertAll(listOf(RawTemplate("t1", "TEXT", 1f, "new", false, "{}")))

        assertEquals(listOf("t1", "t2"), dao.getByType("TEXT", 2, 0).map { it.tileId })
        assertEquals(listOf("t5"), dao.getByType("TEXT", 2, 4).map { it.tileId })
        assertEquals(listOf("l1"), dao.getByType("LOGO", 20, 0).map { it.tileId })
        val replaced = dao.getById("t1")
        assertEquals("new", replaced.thumbnail)
        assertEquals(1f, replaced.ratio)
        assertEquals(true, dao.getById("t2").pro)
        assertEquals(null, dao.getById("l1").pro)
        database.close()
    }

    @Test
    fun repositoryFallsBackToStoredPageWhenOffline() = runBlocking {
        val server = Backend.server
        val database = AppDatabase.create(context)
        val dbService = RawTemplateDbService(database.rawTemplateDao())
        val prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE)
        val repository = RawTemplateRepository()
        try {
            repository.getRawTemplates(RawType.LOGO.value, 0, 4, dbService, prefs)
            val online = repository.getRawTemplates(RawType.LOGO.value, 1, 4, dbService, prefs) as ApiResult.Success
            assertEquals(4, online.data.size)
            assertTrue(online.data.all { it.type == "LOGO" })

            server.failNext = true
            val offline = repository.getRawTemplates(RawType.LOGO.value, 1, 4, dbService, prefs) as ApiResult.Success
            assertEquals(online.data.map { it.tileId }, offline.data.map { it.tileId })

            server.failNext = true
            val missing = repository.getRawTemplates(RawType.LOGO.value, 2, 4, dbService, prefs)
            assertEquals("Network error", (missing as ApiResult.Error).message)
        } finally {
            database.close()
        }
    }
}
