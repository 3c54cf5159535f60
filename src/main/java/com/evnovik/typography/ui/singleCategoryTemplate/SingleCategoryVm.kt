package com.evnovik.typography.ui.singleCategoryTemplate

import android.app.Application
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.evnovik.typography.api.utils.ApiResult
import io.actions.BaseViewModel
import io.actions.CategoryMapper
import io.actions.CategoryRepository
import io.actions.CoroutineLauncher
import io.actions.PagingLoader
import io.actions.ProfileNotificationRoute2
import io.actions.SingleCategoryLoadLambda
import io.actions.SingleCategoryLoadLambda2
import io.actions.TabUiState
import io.actions.TemplateFeed
import io.actions.TemplateSaver
import io.actions.TemplateViewState
import io.actions.UserService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** All templates of one category (args: PARCEL_SINGLE_CATEGORY_ACTIVITY_TITLE and _ID), loaded in pages of 20. */
class SingleCategoryVm(
    val args: Bundle,
    private val repository: CategoryRepository,
    val userService: UserService,
    val application: Application,
) : BaseViewModel() {
    /** The templates loaded so far with the next page, the error and the end flag. */
    val state = MutableStateFlow(TabUiState(0, null, emptyList<TemplateViewState>(), false, false))
    /** The template chosen on the grid (shown in the bottom sheet). */
    val templateState: MutableState<TemplateViewState?> = mutableStateOf(null)
    /** A login asked for by a favourite toggle while logged out, with the toggle to repeat after it. */
    val loginRequest: MutableState<(suspend () -> Unit)?> = mutableStateOf(null)

    @Suppress("UNCHECKED_CAST")
    val templateLoader = PagingLoader(state.value.page, callback = {
        state.value = state.value.copy(isLoading = it)
    }, loader = {
        loadTemplates(it as Int) as ApiResult<Any?>
    }, onError = {
        state.value = state.value.copy(error = it)
    }, loaded = ProfileNotificationRoute2(this, null, 5) as suspend (Any?, Any?) -> Unit, nextKey = {
        (it as Int) + 1
    })

    fun currentState(): TabUiState = state.value
    fun getTemplates() = TemplateFeed(state.value.items, state.value.isLoading, state.value.error, state.value.isLoading, state.value.error)
    /** The screen's bottom sheet, which a chosen template opens. */
    val sheet = TemplateSaver()
    val endReached: MutableState<Boolean> get() = mutableStateOf(state.value.endReached)

    /** Loads the next page, unless the end is reached. */
    fun loadData() {
        if (!state.value.endReached) CoroutineLauncher.launch(viewModelScope, null, 0, SingleCategoryLoadLambda(this, null), 3)
    }

    fun onFavoriteClick(template: TemplateViewState, isFavorite: Boolean) {
        viewModelScope.launch { SingleCategoryLoadLambda2(this@SingleCategoryVm, template, isFavorite).invoke(this) }
    }

    suspend fun requestLogin(retry: suspend () -> Unit) {
        loginRequest.value = retry
    }

    private suspend fun loadTemplates(page: Int): ApiResult<List<TemplateViewState>> =
        when (val result = repository.fetchCategory(args.getString("PARCEL_SINGLE_CATEGORY_ACTIVITY_ID") ?: "", null, 0, null, page)) {
            is ApiResult.Success -> ApiResult.Success(result.data.templates.map { CategoryMapper.map(it) })
            is ApiResult.Error -> ApiResult.Error(result.message)
            is ApiResult.Loading -> ApiResult.Loading(true)
        }
}
