package io.actions

import com.evnovik.typography.ui.singleCategoryTemplate.SingleCategoryVm
import kotlinx.coroutines.CoroutineScope

class SingleCategoryLoadLambda2(
    private val viewModel: SingleCategoryVm,
    private val templateViewState: TemplateViewState,
    private val isFavorite: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The launch scope is unused; the view model's requestLogin is passed along as the login prompt.
        templateViewState.toggleFavorite(
            viewModel.userService,
            viewModel.application,
            viewModel::requestLogin,
            isFavorite
        )
    }
}
