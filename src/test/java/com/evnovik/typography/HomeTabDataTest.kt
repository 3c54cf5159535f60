package com.evnovik.typography

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.evnovik.typography.models.AppViewModelFactory
import com.evnovik.typography.ui.home.tabs.elementTab.ElementTypeVm
import io.actions.RawType
import com.evnovik.typography.api.utils.ApiResult
import com.evnovik.typography.models.GlobalClass
import com.evnovik.typography.ui.home.tabs.homeTab.HomeTabVm
import io.actions.FetchTemplatesUseCase
import io.actions.LoginRequest
import io.actions.ServerConfig
import io.actions.TemplateDetailsActivityCallBack
import io.actions.TokenStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HomeTabDataTest {
    private lateinit var app: GlobalClass

    @Before fun setUp() {
        Backend.server
        app = RuntimeEnvironment.getApplication() as GlobalClass
    }

    private fun homeTab(): HomeTabVm {
        val vm = app.viewModelFactory.create(HomeTabVm::class, CreationExtras.Empty)
        Backend.awaitMain { vm.observeState().value !is ApiResult.Loading }
        return vm
    }

    @Test fun categoriesLoadFromTheBackend() {
        val state = homeTab().observeState().value as ApiResult.Success
        assertEquals(listOf("Logos", "YouTube", "Text"), state.data.map { it.title })
        assertTrue(state.data[0].templates.isNotEmpty())
    }

    @Test fun elementPagesHoldTwentyAndTheEndStopsPaging() {
        val extras = MutableCreationExtras().apply { set(AppViewModelFactory.STATE, mapOf("rawType" to RawType.TEXT)) }
        val vm = app.viewModelFactory.create(ElementTypeVm::class, extras)
        Backend.awaitMain { vm.observeState().value.resultSet.size == 20 }
        runBlocking { vm.pagingLoader.loadInitial() }
        assertEquals(25, vm.observeState().value.resultSet.size)
        assertEquals(false, vm.observeState().value.endReached)
        runBlocking { vm.pagingLoader.loadInitial() }
        assertEquals(true, vm.observeState().value.endReached)
        assertEquals(3, vm.observeState().value.page)
    }

    @Test fun backendErrorGivesTheErrorState() {
        Backend.server.failNext = true
        assertTrue(homeTab().observeState().value is ApiResult.Error)
    }

    @Test fun favouriteAsksForLoginThenTogglesOnTheBackend() {
        val vm = homeTab()
        val tile = (vm.observeState().value as ApiResult.Success).data[0].templates[0]
        var loginRetry: (suspend () -> Unit)? = null
        val screen = object : TemplateDetailsActivityCallBack {
            override suspend fun requestLogin(retry: suspend () -> Unit) {
                loginRetry = retry
            }
        }
        vm.onFavoriteClick(tile, screen)
        Backend.awaitMain { loginRetry != null }
        assertEquals(false, tile.isFavorite.value)

        runBlocking {
            app.userService.login(LoginRequest(1, Backend.idToken("fav@example.com", "Fav"), null, false))
            loginRetry!!.invoke()
        }
        Backend.awaitMain { true }
        assertEquals(true, tile.isFavorite.value)
        val favourites = runBlocking {
            FetchTemplatesUseCase(ServerConfig.templateService(), UserFavouritesQuery())
                .addHeader("UserAuthorization", TokenStore.getToken()!!).execute()
        }
        assertEquals(listOf(tile.templateId), favourites.data!!.templates.map { it._id })
    }
}
