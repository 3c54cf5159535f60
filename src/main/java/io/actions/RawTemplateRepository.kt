package io.actions

import android.content.SharedPreferences
import com.evnovik.typography.RawTemplatesQuery
import com.evnovik.typography.api.utils.ApiResult
import com.evnovik.typography.room.RawTemplate
import com.evnovik.typography.room.RawTemplateDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The kinds of raw templates; value is the name the backend and the database use. */
enum class RawType(val value: String) {
    TEXT("TEXT"), LOGO("LOGO"), YT_ELEMENT("YT_ELEMENT")
}

/** Stores raw templates and reads them back a page at a time. */
class RawTemplateDbService(private val dao: RawTemplateDao) {
    fun save(templates: List<RawTemplate>) = dao.insertAll(templates)

    fun getPage(type: String, page: Int, size: Int): List<RawTemplate> = dao.getByType(type, size, page * size)
}

fun RawTemplatesQuery.RawTemplateItem.toRawTemplate() =
    RawTemplate(tileId, rawType, ratio, thumbnail, pro, json)

class RawTemplateRepository {

    /**
     * Fetches one page of the templates of a type and stores it. When the request fails, the page
     * the database holds is returned instead, if it has one.
     */
    suspend fun getRawTemplates(
        type: String,
        page: Int,
        size: Int,
        dbService: RawTemplateDbService,
        prefs: SharedPreferences
    ): ApiResult<List<RawTemplate>> = withContext(Dispatchers.IO) {
        try {
            val useCase = FetchTemplatesUseCase(
                ServerConfig.templateService(),
                RawTemplatesQuery(Absent, Absent, Absent, Present(type), Present(page), Present(size))
            )
            prefs.getString("token", null)?.let { useCase.addHeader("UserAuthorization", it) }
            val response = useCase.execute()
            val templates = response.data?.rawTemplates?.map { it.toRawTemplate() }
            if (templates == null) {
                ApiResult.Error(response.errors?.firstOrNull()?.message ?: "No templates found")
            } else {
                dbService.save(templates)
                ApiResult.Success(templates)
            }
        } catch (e: NetworkException) {
            val stored = dbService.getPage(type, page, size)
            if (stored.isNotEmpty()) ApiResult.Success(stored) else ApiResult.Error("Network error")
        }
    }
}
