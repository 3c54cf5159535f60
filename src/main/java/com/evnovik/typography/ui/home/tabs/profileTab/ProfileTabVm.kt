package com.evnovik.typography.ui.home.tabs.profileTab

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.evnovik.typography.UserFavouritesQuery
import com.evnovik.typography.api.utils.ApiResult
import com.evnovik.typography.fragment.TemplatePayload
import io.actions.BaseViewModel
import io.actions.CoroutineLauncher
import io.actions.FetchTemplatesUseCase
import io.actions.NetworkException
import io.actions.ProfileTabLoadCoroutine
import io.actions.ServerConfig
import io.actions.TabUiState
import io.actions.TokenStore
import io.actions.UserService
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.MutableStateFlow

/** A suspending action run from a hand-written coroutine: it returns COROUTINE_SUSPENDED or its result. */
class StartupAction(private val block: suspend () -> Unit) {
    fun execute(completion: Continuation<Any?>): Any? = block.startCoroutineUninterceptedOrReturn(completion)
}

/** The profile tab: whether a user is logged in and the favourite templates the backend holds for them. */
class ProfileTabVm(private val userService: UserService) : BaseViewModel() {
    /** The favourites loaded so far with their page and end flag. */
    val state = MutableStateFlow(TabUiState(0, null, emptyList<TemplatePayload>(), false, false))
    private val loggedIn = mutableStateOf(userService.isLoggedIn())
    private val loadState = mutableStateOf<ApiResult<*>>(ApiResult.Loading(false))
    val startupAction = StartupAction { load() }

    init {
        CoroutineLauncher.launch(viewModelScope, null, 0, ProfileTabLoadCoroutine(this, null), 3)
    }

    fun currentState(): TabUiState = state.value
    fun loggedIn(): MutableState<Boolean> = loggedIn
    fun loadState(): MutableState<ApiResult<*>> = loadState
    fun templates(): List<*> = state.value.items

    /** Reads the logged-in user's favourites from the backend; logged out, the list is empty. */
    suspend fun load() {
        loggedIn.value = userService.isLoggedIn()
        val token = TokenStore.getToken()
        if (token == null) {
            state.value = TabUiState(0, null, emptyList<TemplatePayload>(), false, true)
            loadState.value = ApiResult.Success(emptyList<TemplatePayload>())
            return
        }
        loadState.value = ApiResult.Loading(true)
        loadState.value = try {
            val response = FetchTemplatesUseCase(ServerConfig.templateService(), UserFavouritesQuery())
                .addHeader("UserAuthorization", token).execute()
            val templates = response.data?.templates
            if (templates == null) ApiResult.Error(response.errors?.firstOrNull()?.message ?: "Unknown error")
            else {
                state.value = TabUiState(1, null, templates, false, true)
                ApiResult.Success(templates)
            }
        } catch (e: NetworkException) {
            ApiResult.Error("Network error")
        }
    }
}
