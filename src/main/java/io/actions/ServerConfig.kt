package io.actions

/** Where the backend is; the Application sets baseUrl from its setting at start. */
object ServerConfig {
    var baseUrl: String = "http://127.0.0.1:8765/graphql"

    fun templateService(): GraphQLClient = GraphQLClient(baseUrl)
}
