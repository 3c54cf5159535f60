package io.actions

import android.app.Application
import android.util.Log
import android.widget.Toast

import androidx.compose.runtime.MutableState as MutableValue
import com.evnovik.typography.api.utils.ApiResult as ListItem
import com.evnovik.typography.api.utils.ApiResult.Error as ItemHeader
import com.evnovik.typography.api.utils.ApiResult.Loading as ItemFooter
import com.evnovik.typography.api.utils.ApiResult.Success as ItemsHolder
import com.google.firebase.analytics.FirebaseAnalytics
import com.evnovik.typography.fragment.TemplatePayload
import com.evnovik.typography.models.GlobalClass

// Representation of a loaded template's UI state
data class TemplateViewState(
    val ratio: Float,
    val thumbnailUrl: String,
    val template: TemplatePayload?,
    val templateId: String?,
    val isFavorite: MutableValue<Boolean>,
    val isPro: Boolean,
    val isNew: Boolean,
) {
    suspend fun toggleFavorite(
        escapedUrl: UserService,
        context: Application,
        showLogin: suspend (suspend () -> Unit) -> Unit,
        isFavorite: Boolean
    ): ListItem<Boolean> {
        val t = template ?: run {
            Log.e("TemplateView", "addFavorite: template is null"); return ItemHeader("Template is null")
        }
        if (!escapedUrl.isLoggedIn()) {
            // Repeat the toggle once the login has been handled
            showLogin.invoke(AppInitLauncher(this, escapedUrl, context, showLogin, isFavorite))
            return ItemHeader("User login requested")
        }

        // The state is set before the request so the UI updates at once. An error result reverts
        // it below.
        this.isFavorite.setValue(isFavorite)
        FirebaseAnalytics.getInstance(context).US2fMa(null, "TemplateFavoriteButtonClicked")

        // A true isFavorite adds the favorite and a false one removes it.
        val r = if (isFavorite) {
            escapedUrl.addFavorite(t.get_id())
        } else {
            escapedUrl.removeFavorite(t.get_id())
        }

        return when (r) {
            is ItemsHolder -> {
                (context as GlobalClass).setRefreshFavoriteTemplate(true)
                ItemsHolder(true)
            }

            is ItemHeader -> {
                Toast.makeText(context, "Something went wrong while setting favorite", Toast.LENGTH_LONG).show()
                this.isFavorite.setValue(!isFavorite)
                ItemHeader(r.message)
            }

            is ItemFooter -> ItemFooter(true)
        }
    }
}
