package io.actions

import com.evnovik.typography.ui.home.tabs.homeTab.HomeTabVm
import io.actions.TemplateDetailsActivityCallBack as FavoriteListener

suspend fun homeTabLoadSuspend(viewModel: HomeTabVm, action: TemplateViewState, b: Boolean, k: FavoriteListener) {
    val userService = viewModel.userService
    // The result reaches k through a handler whose second argument is null.
    action.toggleFavorite(
        userService,
        viewModel.application,
        FavoriteResultHandler(k,null),
        b
    )
}
