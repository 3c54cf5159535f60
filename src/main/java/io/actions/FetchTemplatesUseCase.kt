package io.actions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** One call of an operation through a client, with the headers added to it. */
class FetchTemplatesUseCase<D>(val apolloClient: GraphQLClient, val query: GraphQLOperation<D>) {
    private val headers = LinkedHashMap<String, String>()

    fun addHeader(name: String, value: String): FetchTemplatesUseCase<D> {
        headers[name] = value
        return this
    }

    /** Runs the request on the IO dispatcher; an I/O failure throws NetworkException. */
    suspend fun execute(): ApiResponse<D> = withContext(Dispatchers.IO) {
        val json = apolloClient.post(query, headers)
        val data = json.get("data")?.takeIf { it.isJsonObject }?.let { query.parseData(it.asJsonObject) }
        val errors = json.get("errors")?.takeIf { it.isJsonArray }?.asJsonArray?.map {
            GraphQLError(it.asJsonObject.get("message")?.asString ?: "")
        }
        ApiResponse(data, errors)
    }
}
