package com.evnovik.typography

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.evnovik.typography.models.AppViewModelFactory
import com.evnovik.typography.ui.home.tabs.elementTab.ElementTypeVm
import io.actions.RawType
import com.evnovik.typography.api.utils.ApiResult
import com.evnovik.typography.models.GlobalClass
import com.evnovik.typography.ui.home.tabs.homeTab.HomeTabVm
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
}
