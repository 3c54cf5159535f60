/*
 * Holds one template's display data and an observable favorite flag, and toggles the favorite
 * through userService. The flag is set before the network call so the UI changes at once. If the
 * call returns an error, the flag is set to the opposite value. Users who are not logged in go
 * through showLogin with a retry action instead.
 */
package io.actions

import android.app.Application
import android.util.Log
import android.widget.Toast

import androidx.compose.runtime.MutableState
import com.evnovik.typography.api.utils.ApiResult
import com.google.firebase.analytics.FirebaseAnalytics
import com.evnovik.typography.fragment.TemplatePayload
import com.evnovik.typography.models.GlobalClass

// Representation of a loaded template's UI state
data class TemplateViewState(
    val ratio: Float,
    val thumbnailUrl: String,
    val template: TemplatePayload?,
    val templateId: String?,
    val isFavorite: MutableState<Boolean>,
    val isPro: Boolean,
    val isNew: Boolean,
) {
    suspend fun toggleFavorite(
        userService: UserService,
        context: Application,
        showLogin: suspend (suspend () -> Unit) -> Unit,
        isFavorite: Boolean
    ): ApiResult<Boolean> {
        // A null template returns an Error before any login check or state change, so nothing is
        // toggled.
        val payload = template ?: run {
            Log.e("TemplateView", "addFavorite: template is null"); return ApiResult.Error("Template is null")
        }
        if (!userService.isLoggedIn()) {
            // Repeat the toggle once the login has been handled
            showLogin.invoke(AppInitLauncher(this, userService, context, showLogin, isFavorite))
            return ApiResult.Error("User login requested")
        }

        this.isFavorite.setValue(isFavorite)
        FirebaseAnalytics.getInstance(context).logEvent("TemplateFavoriteButtonClicked", null)

        // A true isFavorite adds the favorite and a false one removes it.
        val result = if (isFavorite) {
            userService.addFavorite(payload.get_id())
        } else {
            userService.removeFavorite(payload.get_id())
        }

        return when (result) {
            is ApiResult.Success -> {
                (context as GlobalClass).setRefreshFavoriteTemplate(true)
                ApiResult.Success(true)
            }

            is ApiResult.Error -> {
                Toast.makeText(context, "Something went wrong while setting favorite", Toast.LENGTH_LONG).show()
                this.isFavorite.setValue(!isFavorite)
                ApiResult.Error(result.message)
            }

            is ApiResult.Loading -> ApiResult.Loading(true)
        }
    }
}
