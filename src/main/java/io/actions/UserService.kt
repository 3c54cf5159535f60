package io.actions

import com.evnovik.typography.AddFavoriteMutation
import com.evnovik.typography.RemoveFavoriteMutation
import com.evnovik.typography.UpdateUtmSourceMutation
import com.evnovik.typography.VerifyPurchaseMutation
import com.evnovik.typography.api.utils.ApiResult

/** The signed-in user's calls to the backend. */
class UserService {
    fun isLoggedIn(): Boolean = TokenStore.getToken() != null

    suspend fun addFavorite(templateId: String): ApiResult<Boolean> = send(AddFavoriteMutation(templateId))

    suspend fun removeFavorite(templateId: String): ApiResult<Boolean> = send(RemoveFavoriteMutation(templateId))

    suspend fun updateUtmSource(utmSource: String): ApiResult<Boolean> = send(UpdateUtmSourceMutation(utmSource))

    suspend fun verifyPurchase(request: VerificationRequest): ApiResult<Boolean> =
        send(VerifyPurchaseMutation(request.productId, request.purchaseToken))

    private suspend fun send(operation: GraphQLOperation<OperationStatusData>): ApiResult<Boolean> {
        val token = TokenStore.getToken() ?: return ApiResult.Error("User not logged in")
        return try {
            val response = FetchTemplatesUseCase(ServerConfig.templateService(), operation)
                .addHeader("UserAuthorization", token).execute()
            val status = response.data?.operationStatusFragment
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
