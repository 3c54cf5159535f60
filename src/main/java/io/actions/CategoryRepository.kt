/*
 * Fetches template categories over a GraphQL client, either as a list or as one category by id,
 * and wraps each outcome in ApiResult. Both methods take the same path. They read the user token,
 * build the query with the device language and optional arguments, and run it through
 * FetchTemplatesUseCase, adding an auth header when a token exists. They then map the response, or
 * any exception other than cancellation, to Success or Error.
 */
package io.actions

import com.evnovik.typography.ComposeCategoryQuery
import com.evnovik.typography.ComposeSingleCategoryQuery
import com.evnovik.typography.api.utils.ApiResult
import com.evnovik.typography.fragment.CategoryPayload
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException

class CategoryRepository {

    suspend fun fetchCategories(
        search: String?,
        limit: Int?
    ): ApiResult<List<CategoryPayload>> {
        // The token is read before the try, so an exception thrown here reaches the caller instead
        // of becoming an ApiResult.Error.
        val token = TokenStore.getToken()
        return try {
            val apolloClient = ServerConfig.templateService()

            // Locale.getDefault().language is the language code of the current default locale,
            // such as "en", so the results follow the device setting at call time.
            val language = Locale.getDefault().language
            val query = ComposeCategoryQuery(
                search = if (search != null) Present(search) else Absent,
                limit = if (limit != null) Present(limit) else Absent,
                language = language
            )

            val fetchTemplatesUseCase = FetchTemplatesUseCase(
                apolloClient = apolloClient,
                query = query
            )

            if (token != null) {
                // The header is added only when a token exists; otherwise the request goes out
                // with no UserAuthorization header.
                fetchTemplatesUseCase.addHeader("UserAuthorization", token)
            }

            val response = fetchTemplatesUseCase.execute()

            // Only null data or items gives the "No categories found" error; an empty list still
            // becomes an ApiResult.Success.
            val payloads = response.data?.items?.map { it.category }
            if (payloads != null) ApiResult.Success(payloads)
            else
                ApiResult.Error("No categories found")
        } catch (e: CancellationException) {
            // A cancelled caller stays cancelled instead of getting an error item.
            throw e
        } catch (e: Exception) {
            // Any exception whose message contains "network request" becomes a fixed "Network
            // error". Other messages pass through unchanged, and a null message becomes "Unknown
            // error".
            if (e.message?.contains("network request") == true)
                ApiResult.Error("Network error")
            else
                ApiResult.Error(e.message ?: "Unknown error")
        }
    }

    suspend fun fetchCategory(
        id: String,
        search: String?,
        storeId: Int,
        maxScale: Double?,
        page: Int? = null
    ): ApiResult<CategoryPayload> {
        val token = TokenStore.getToken()
        return try {
            val apolloClient = ServerConfig.templateService()

            val language = Locale.getDefault().language
            // Each nullable argument becomes Present or Absent, and page also controls limit. So
            // page = 3 sends page 3 with limit 20, while a null page leaves both absent.
            val query = ComposeSingleCategoryQuery(
                categoryId = id,
                language = language,
                storeId = storeId,
                search = if (search != null) Present(search) else Absent,
                maxScale = if (maxScale != null) Present(maxScale) else Absent,
                page = if (page != null) Present(page) else Absent, limit = if (page != null) Present(20) else Absent
            )

            val fetchTemplatesUseCase = FetchTemplatesUseCase(
                apolloClient = apolloClient,
                query = query
            )

            if (token != null) {
                fetchTemplatesUseCase.addHeader("UserAuthorization", token)
            }

            val response = fetchTemplatesUseCase.execute()

            // A null at any level of data?.data?.category yields the "No category found!" error.
            val payload = response.data?.data?.category
            if (payload != null) ApiResult.Success(payload)
            else
                ApiResult.Error("No category found!")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (e.message?.contains("network request") == true)
                ApiResult.Error("Network error")
            else
                ApiResult.Error(e.message ?: "Unknown error")
        }
    }
}
