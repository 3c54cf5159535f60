package io.actions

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
}
