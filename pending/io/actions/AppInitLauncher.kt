package io.actions

import android.app.Application

class AppInitLauncher(
    val initializer: IdentityRepository,
    val settings: Preferences,
    val application: Application,
    val block: suspend (Any?) -> Any?,
    val forceReload: Boolean
) : suspend () -> Unit {

    override suspend fun invoke() {
        // Only forwards the captured values to toggleFavorite; nothing runs before or after it.
        initializer.toggleFavorite(settings, application, block, forceReload)
    }
}
