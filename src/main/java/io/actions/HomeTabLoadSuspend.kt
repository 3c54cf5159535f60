package io.actions

import com.evnovik.typography.ui.home.tabs.homeTab.HomeTabVm

suspend fun homeTabLoadSuspend(viewModel: HomeTabVm, template: TemplateViewState, isFavorite: Boolean, callback: TemplateDetailsActivityCallBack) {
    val userService = viewModel.userService
    // The result reaches callback through a handler whose second argument is null.
    template.toggleFavorite(
        userService,
        viewModel.application,
        FavoriteResultHandler(callback,null),
        isFavorite
    )
}
