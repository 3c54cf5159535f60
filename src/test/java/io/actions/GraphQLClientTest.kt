package io.actions

import com.evnovik.typography.ComposeCategoryQuery
import com.evnovik.typography.LoginMutation
import com.evnovik.typography.ValidateTokenQuery
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import server.BackendServer

class GraphQLClientTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = BackendServer.start(0)
        ServerConfig.baseUrl = server.url
    }

    @After
    fun stop() = server.stop()

    @Test
    fun categoriesComeFromTheBackend() = runBlocking {
        val query = ComposeCategoryQuery(Absent, Present(20), "en")
        val response = FetchTemplatesUseCase(ServerConfig.templateService(), query).execute()

        assertTrue(!response.hasErrors())
        val categories = response.data!!.items.map { it.category }
        assertEquals(listOf("Logos", "YouTube", "Text"), categories.map { it.title })
        assertTrue(categories[0].templates[0].assets[0].startsWith("http://127.0.0.1:${server.port}/assets/"))
    }

    @Test
    fun loginTokenValidatesThroughTheAdapter() = runBlocking {
        val login = FetchTemplatesUseCase(ServerConfig.templateService(), LoginMutation("id-token", "ana@example.com", "Ana", null))
            .execute().data!!.login

        val validate = FetchTemplatesUseCase(ServerConfig.templateService(), ValidateTokenQuery(login.token))
            .addHeader("UserAuthorization", login.token)
            .execute()

        val payload = validate.data!!.validateToken
        assertTrue(payload.valid)
        assertEquals("Ana", payload.user!!.name)
        assertEquals(login.user.id, payload.user!!.id)
    }

    @Test
    fun serverFailureIsANetworkException() = runBlocking {
        server.failNext = true
        val error = runCatching {
            FetchTemplatesUseCase(ServerConfig.templateService(), ComposeCategoryQuery(Absent, Absent, "en")).execute()
        }.exceptionOrNull()
        assertTrue(error is NetworkException && error.message!!.contains("network request"))
    }
}
