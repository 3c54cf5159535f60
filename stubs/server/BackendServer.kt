// Stands in for the app's GraphQL backend: answers its operations from data.json, with state in memory.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.Base64
import java.util.UUID

/**
 * GraphQL over HTTP on 127.0.0.1. Each request is answered by its operationName and variables (the
 * query text is not read). Asset files are served under /assets/<name> from stubs/server/assets.
 */
class BackendServer private constructor(private val http: HttpServer, private val data: JsonObject) {
    /**
     * Serves each GraphQL request from the JSON read by start, plus in-memory state: Login maps a
     * fresh random token to a user object, and the UserAuthorization header finds the caller by
     * that token. Each operation is answered inside synchronized(this), so the token, favourite,
     * deletion, UTM source and feedback collections are changed by one request at a time. A
     * RuntimeException thrown while answering, such as an unknown operation or a missing
     * authorization, becomes a null data field plus an errors message under HTTP 200. Before
     * sending, any string beginning with /assets/ is rewritten to an absolute URL on this server's
     * port. start is the only caller of the private constructor, and it registers both handlers
     * before starting the server.
     */
    val port: Int get() = http.address.port
    val url: String get() = "http://127.0.0.1:$port/graphql"

    /** Test hook: the next GraphQL request answers HTTP 500. */
    @Volatile
    var failNext = false

    private val users = HashMap<String, JsonObject>() // by token
    private val usersByEmail = HashMap<String, JsonObject>()
    private val favourites = HashMap<String, MutableSet<String>>() // template ids by user id
    val utmSources = HashMap<String, String>() // by user id
    val feedback = ArrayList<JsonObject>()
    private val deleted = HashSet<String>()

    fun stop() = http.stop(0)

    private fun graphql(exchange: HttpExchange) {
        if (failNext) {
            failNext = false
            return send(exchange, 500, "Internal Server Error", "text/plain")
        }
        val request = JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonObject
        val variables = request.get("variables")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        val user = exchange.requestHeaders.getFirst("UserAuthorization")?.let { users[it] }
        val response = JsonObject()
        try {
            response.add("data", synchronized(this) { answer(request.get("operationName").asString, variables, user) })
        } catch (e: RuntimeException) {
            response.add("data", JsonNull.INSTANCE)
            response.add("errors", JsonArray().apply { add(JsonObject().apply { addProperty("message", e.message ?: e.toString()) }) })
        }
        send(exchange, 200, withAssetUrls(response).toString(), "application/json")
    }

    private fun answer(operation: String, variables: JsonObject, user: JsonObject?): JsonElement = when (operation) {
        // search carries the country and does not filter; limit caps each category's templates.
        "ComposeCategory" -> obj("items", list(data.getAsJsonArray("categories").map {
            obj("category", category(it.asJsonObject, user, null, 0, variables.int("limit") ?: 20))
        }))
        "ComposeSingleCategory" -> obj("data", obj("category",
            findCategory(variables.str("categoryId"))?.let { category(it, user, variables.str("search"), variables.int("page") ?: 0, variables.int("limit") ?: 20) }))
        "Category" -> obj("category", category(findCategory(variables.str("categoryId")) ?: error("No category found"), user, null, 0, Int.MAX_VALUE))
        "RawTemplates" -> obj("rawTemplates", list(rawTemplates(variables)))
        "MusicLibrary" -> obj("musicLibrary", data.getAsJsonArray("music"))
        "TemplateByIds" -> obj("items", list(variables.strings("ids").mapNotNull { template(it, user) }.map { obj("template", it) }))
        "UserFavourites" -> obj("templates", list(favouritesOf(user).mapNotNull { template(it, user) }))
        "ValidateToken" -> obj("ValidateToken", users[variables.str("token")].let { obj("valid", JsonPrimitive(it != null)).apply { add("user", it) } })
        "Login" -> obj("login", login(variables))
        "AddFavorite" -> status(operation, favouritesOf(user).add(variables.str("templateId")!!), "Already a favourite")
        "RemoveFavorite" -> status(operation, favouritesOf(user).remove(variables.str("templateId")!!), "Not a favourite")
        "UpdateUtmSource" -> {
            utmSources[authorized(user)] = variables.str("utmSource")!!
            status(operation, true, null)
        }
        "SubmitFeedback" -> {
            authorized(user)
            feedback.add(variables.deepCopy().apply { add("user", user!!.get("id")) })
            status(operation, true, null)
        }
        "VerifyPurchase" -> {
            authorized(user)
            val valid = !variables.str("purchaseToken").isNullOrBlank()
            if (valid) user!!.addProperty("pro", true)
            status(operation, valid, if (valid) null else "Invalid purchase token").apply {
                getAsJsonObject(operation).addProperty("pro", user!!.get("pro").asBoolean)
            }
        }
        "DeleteTemplate" -> {
            authorized(user)
            val id = variables.str("templateId")!!
            val found = template(id, user) != null
            deleted.add(id)
            obj("DeleteTemplate", obj("success", JsonPrimitive(found)).apply { addProperty("message", if (found) null else "No template found") })
        }
        else -> error("Unknown operation $operation")
    }

    private fun authorized(user: JsonObject?): String = user?.get("id")?.asString ?: error("Unauthorized")

    private fun favouritesOf(user: JsonObject?): MutableSet<String> = favourites.getOrPut(authorized(user)) { LinkedHashSet() }

    private fun status(field: String, success: Boolean, failure: String?) = obj(field, JsonObject().apply {
        addProperty("__typename", "OperationStatus")
        addProperty("success", success)
        addProperty("message", if (success) null else failure)
    })

    /** Creates the user for a new email, updates name and photo, and gives a fresh token. */
    private fun login(variables: JsonObject): JsonObject {
        // The ID token is header.claims.signature, the claims base64url JSON with email, name, picture.
        val claims = runCatching {
            JsonParser.parseString(String(Base64.getUrlDecoder().decode(variables.str("idToken")!!.split(".")[1]))).asJsonObject
        }.getOrNull() ?: error("Invalid idToken")
        val email = claims.str("email") ?: error("Invalid idToken")
        val user = usersByEmail.getOrPut(email) {
            JsonObject().apply {
                addProperty("id", "u" + (usersByEmail.size + 1))
                addProperty("email", email)
                addProperty("pro", false)
            }
        }
        user.addProperty("name", claims.str("name"))
        user.addProperty("photoUrl", claims.str("picture"))
        val token = UUID.randomUUID().toString()
        users[token] = user
        return obj("token", JsonPrimitive(token)).apply { add("user", user) }
    }

    private fun findCategory(id: String?) = data.getAsJsonArray("categories").map { it.asJsonObject }.find { it.str("_id") == id }

    /** The category with one page (0-based) of its templates, those whose name holds search. */
    private fun category(stored: JsonObject, user: JsonObject?, search: String?, page: Int, limit: Int): JsonObject {
        val templates = stored.strings("templates").mapNotNull { template(it, user) }
            .filter { search == null || it.str("name")!!.contains(search, ignoreCase = true) }
        return obj("_id", stored.get("_id")).apply {
            add("title", stored.get("title"))
            add("templates", list(page(templates, page, limit)))
        }
    }

    /** A template not deleted, with isFavorite following the caller's favourites. */
    private fun template(id: String, user: JsonObject?): JsonObject? {
        if (id in deleted) return null
        val stored = data.getAsJsonArray("templates").map { it.asJsonObject }.find { it.str("_id") == id } ?: return null
        val userId = user?.get("id")?.asString
        return stored.deepCopy().apply { addProperty("isFavorite", favourites[userId]?.contains(id) == true) }
    }

    private fun rawTemplates(variables: JsonObject): List<JsonObject> {
        val ids = variables.get("templates")?.let { variables.strings("templates") }
        val categories = variables.get("categories")?.asJsonArray?.map { it.asInt }
        val search = variables.str("search")
        val rawType = variables.str("rawType")
        val all = data.getAsJsonArray("rawTemplates").map { it.asJsonObject }.filter {
            (ids == null || it.str("tileId") in ids) &&
                (categories == null || it.get("categoryId").asInt in categories) &&
                (search == null || it.str("tileId")!!.contains(search, ignoreCase = true)) &&
                (rawType == null || it.str("rawType") == rawType)
        }
        return page(all, variables.int("page") ?: 0, variables.int("limit") ?: 20)
    }

    private fun <T> page(items: List<T>, page: Int, limit: Int) = items.drop(page * limit).take(limit)

    private fun asset(exchange: HttpExchange) {
        val name = exchange.requestURI.path.removePrefix("/assets/")
        val file = File(ASSETS, name)
        if (exchange.requestMethod != "GET" || name.isEmpty() || "/" in name || name.startsWith(".") || !file.isFile) {
            return send(exchange, 404, "Not Found", "text/plain")
        }
        send(exchange, 200, file.readText(), if (name.endsWith(".json")) "application/json" else "text/plain")
    }

    /** Asset paths in the data ("/assets/...") become URLs on this server. */
    private fun withAssetUrls(e: JsonElement): JsonElement = when {
        e.isJsonObject -> JsonObject().also { o -> e.asJsonObject.entrySet().forEach { (k, x) -> o.add(k, withAssetUrls(x)) } }
        e.isJsonArray -> JsonArray().also { a -> e.asJsonArray.forEach { a.add(withAssetUrls(it)) } }
        e.isJsonPrimitive && e.asJsonPrimitive.isString && e.asString.startsWith("/assets/") -> JsonPrimitive("http://127.0.0.1:$port" + e.asString)
        else -> e
    }

    private fun send(exchange: HttpExchange, status: Int, body: String, type: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.set("Content-Type", "$type; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        private const val DATA = "stubs/server/data.json"
        private const val ASSETS = "stubs/server/assets"

        /** Starts on the given port of 127.0.0.1 (0: any free port). */
        @JvmStatic
        fun start(port: Int): BackendServer {
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            val server = BackendServer(http, JsonParser.parseString(File(DATA).readText()).asJsonObject)
            http.createContext("/graphql") { server.graphql(it) }
            http.createContext("/assets/") { server.asset(it) }
            http.start()
            return server
        }

        private fun obj(name: String, value: JsonElement?) = JsonObject().apply { add(name, value ?: JsonNull.INSTANCE) }

        private fun list(items: List<JsonElement>) = JsonArray().apply { items.forEach { add(it) } }

        private fun JsonObject.str(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

        private fun JsonObject.int(name: String): Int? = get(name)?.takeIf { !it.isJsonNull }?.asInt

        private fun JsonObject.strings(name: String): List<String> = getAsJsonArray(name).map { it.asString }
    }
}
