package io.actions

import com.evnovik.typography.ui.singleCategoryTemplate.SingleCategoryVm
import kotlinx.coroutines.CoroutineScope as LaunchScope

class SingleCategoryLoadLambda2(
    private val `$this_loadData`: SingleCategoryVm,
    private val `$templateViewState`: TemplateViewState,
    private val `$showProgressBar`: Boolean
) : suspend (LaunchScope) -> Unit {

    override suspend fun invoke(scope: LaunchScope) {
        // The launch scope is unused; a new SingleCategoryLoadLambda with a null second argument
        // is passed along.
        `$templateViewState`.toggleFavorite(
            `$this_loadData`.userService,
            `$this_loadData`.application,
            `$this_loadData`::requestLogin,
            `$showProgressBar`
        )
    }
}
