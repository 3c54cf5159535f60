package io.actions

import android.app.Application
import io.actions.TemplateViewState as IdentityRepository
import io.actions.UserService as Preferences

class AppInitLauncher(
    val initializer: IdentityRepository,
    val settings: Preferences,
    val application: Application,
    val block: suspend (suspend () -> Unit) -> Unit,
    val forceReload: Boolean
) : suspend () -> Unit {

    override suspend fun invoke() {
        // Only forwards the captured values to toggleFavorite; nothing runs before or after it.
        initializer.toggleFavorite(settings, application, block, forceReload)
    }
}
