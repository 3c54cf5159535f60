/*
 * Sends the signed-in user's GraphQL calls to the template service and publishes the login state
 * in a StateFlow. login and validateToken write both user and the stored token. The favourite,
 * source, feedback and purchase calls all go through send, which adds the token as the
 * UserAuthorization header and turns the response into an ApiResult<Boolean>. A NetworkException
 * becomes an error result instead of being thrown.
 */
package io.actions

import com.evnovik.typography.AddFavoriteMutation
import com.evnovik.typography.LoginMutation
import com.evnovik.typography.RemoveFavoriteMutation
import com.evnovik.typography.SubmitFeedbackMutation
import com.evnovik.typography.UpdateUtmSourceMutation
import com.evnovik.typography.ValidateTokenQuery
import com.evnovik.typography.VerifyPurchaseMutation
import com.evnovik.typography.api.utils.ApiResult
import com.evnovik.typography.fragment.UserPayload
import kotlinx.coroutines.flow.MutableStateFlow

/** A login with an identity provider's token (provider 1 is Google sign-in). */
data class LoginRequest(val provider: Int, val idToken: String, val accessToken: String?, val isRetry: Boolean)

/** The signed-in user's calls to the backend. */
class UserService {
    /** The signed-in user: loading while a login runs, the user after it, or the login's error. */
    val user = MutableStateFlow<ApiResult<UserPayload>>(ApiResult.Loading(false))

    /**
     * Only checks that a token is stored, not that the backend still accepts it; validateToken
     * does that.
     */
    fun isLoggedIn(): Boolean = TokenStore.getToken() != null

    /** Logs in to the backend with the identity provider's token and keeps the session token. */
    suspend fun login(request: LoginRequest) {
        // Loading(true) is set before the call so observers see a login running, unlike the
        // initial Loading(false).
        user.value = ApiResult.Loading(true)
        user.value = try {
            val response = FetchTemplatesUseCase(ServerConfig.templateService(), LoginMutation(request.idToken)).execute()
            val login = response.data?.login
            // When there is no login data, the result is the first GraphQL error's message, or
            // "Login failed" if there is none; the stored token is left unchanged.
            if (login == null) ApiResult.Error(response.errors?.firstOrNull()?.message ?: "Login failed")
            else {
                TokenStore.setToken(login.token)
                ApiResult.Success(login.user)
            }
        } catch (e: NetworkException) {
            ApiResult.Error("Network error")
        }
    }

    /** Restores the user of a stored token; a token the backend refuses is dropped. */
    suspend fun validateToken() {
        // With no stored token there is nothing to check, and user keeps its current value.
        val token = TokenStore.getToken() ?: return
        try {
            val response = FetchTemplatesUseCase(ServerConfig.templateService(), ValidateTokenQuery(token))
                .addHeader("UserAuthorization", token).execute()
            val payload = response.data?.validateToken
            // The token is cleared only when the backend answered without errors but did not
            // confirm it; an error response keeps the token.
            if (payload != null && payload.valid && payload.user != null) user.value = ApiResult.Success(payload.user)
            else if (!response.hasErrors()) TokenStore.setToken(null)
        } catch (e: NetworkException) {
            user.value = ApiResult.Error("Network error")
        }
    }

    suspend fun addFavorite(templateId: String): ApiResult<Boolean> = send(AddFavoriteMutation(templateId))

    suspend fun removeFavorite(templateId: String): ApiResult<Boolean> = send(RemoveFavoriteMutation(templateId))

    suspend fun updateUtmSource(utmSource: String): ApiResult<Boolean> = send(UpdateUtmSourceMutation(utmSource))

    suspend fun submitFeedback(token: String, feedback: SubmitFeedbackMutation): ApiResult<Boolean> = send(feedback, token)

    suspend fun verifyPurchase(request: VerificationRequest): ApiResult<Boolean> =
        send(VerifyPurchaseMutation(request.productId, request.purchaseToken))

    /**
     * The default token is the stored one, read when the call starts; submitFeedback passes its
     * own.
     */
    private suspend fun send(operation: GraphQLOperation<OperationStatusData>, token: String? = TokenStore.getToken()): ApiResult<Boolean> {
        token ?: return ApiResult.Error("User not logged in")
        return try {
            val response = FetchTemplatesUseCase(ServerConfig.templateService(), operation)
                .addHeader("UserAuthorization", token).execute()
            val status = response.data?.operationStatusFragment
            // GraphQL errors take precedence over the status; a missing status, or one whose
            // success is false, gives its message or "Unknown error".
            when {
                response.hasErrors() -> ApiResult.Error(response.errors!![0].message)
                status == null || !status.success -> ApiResult.Error(status?.message ?: "Unknown error")
                else -> ApiResult.Success(true)
            }
        } catch (e: NetworkException) {
            ApiResult.Error("Network error")
        }
    }
}
