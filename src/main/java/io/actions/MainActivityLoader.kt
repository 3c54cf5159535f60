/*
 * Asks the activity's view model to load templates for its start page.
 */
package io.actions

import com.evnovik.typography.MainActivity

class MainActivityLoader(private val activity: MainActivity) {

    /**
     * Suspending, so callers must run it inside a coroutine.
     */
    suspend fun load() {
        activity.viewModel.loadTemplates(activity.startPage)
    }
}
