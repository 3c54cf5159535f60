/*
 * Wraps one favorite-toggle call as a no-argument suspend lambda that passes its stored state,
 * service, application, login callback and flag on each invoke.
 */
package io.actions

import android.app.Application

class AppInitLauncher(
    val templateState: TemplateViewState,
    val userService: UserService,
    val application: Application,
    val showLogin: suspend (suspend () -> Unit) -> Unit,
    val isFavorite: Boolean
) : suspend () -> Unit {

    override suspend fun invoke() {
        templateState.toggleFavorite(userService, application, showLogin, isFavorite)
    }
}
