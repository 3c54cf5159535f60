package io.actions

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** A GraphQL operation: its name and document, the variables it sends and how its data is read. */
abstract class GraphQLOperation<D> {
    /** The class name without its Query or Mutation suffix, as the server knows it. */
    fun name(): String = javaClass.simpleName.removeSuffix("Query").removeSuffix("Mutation")

    abstract fun document(): String

    open fun variables(): Map<String, Any?> = emptyMap()

    abstract fun parseData(json: JsonObject): D

    /** Absent inputs are left out, present ones are sent with their value. */
    protected fun variablesOf(vararg pairs: Pair<String, Any?>): Map<String, Any?> =
        pairs.filter { it.second !is Absent }.associate { (name, value) -> name to if (value is Present<*>) value.value else value }

    companion object {
        val gson = Gson()
    }
}

class GraphQLError(val message: String)

class ApiResponse<D>(val data: D?, val errors: List<GraphQLError>?) {
    fun hasErrors(): Boolean = !errors.isNullOrEmpty()
}

class NetworkException(message: String, cause: Throwable?) : Exception(message, cause)

/** Posts operations to one GraphQL endpoint. */
class GraphQLClient(val url: String) {

    /** Sends {"operationName","query","variables"} with the headers and returns the response's JSON. */
    fun post(operation: GraphQLOperation<*>, headers: Map<String, String>): JsonObject {
        val body = JsonObject()
        body.addProperty("operationName", operation.name())
        body.addProperty("query", operation.document())
        body.add("variables", GraphQLOperation.gson.toJsonTree(operation.variables()))
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept", "application/json")
                headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
                connection.outputStream.use { it.write(body.toString().toByteArray()) }
                val status = connection.responseCode
                // A failed HTTP status counts as a failed network request, as an I/O failure does.
                if (status !in 200..299) {
                    throw NetworkException("GraphQL http network request failed with status code $status", null)
                }
                return JsonParser.parseString(connection.inputStream.reader().use { it.readText() }).asJsonObject
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            throw NetworkException("Failed to execute GraphQL http network request", e)
        }
    }
}
