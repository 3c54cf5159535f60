/*
 * Pages raw templates of one type into a state flow for a section screen. Construction builds
 * uiState first, then the paging loader seeded from its page, and then the init block calls
 * loadData, which launches handleStateForFirstTime with that loader on viewModelScope. The loader
 * gets each page through loadTemplates, writes failures into uiState's error and advances the key
 * by one, so page 0 is followed by page 1.
 */
package com.evnovik.typography.ui.home.tabs.elementTab

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.evnovik.typography.api.utils.ApiResult
import io.actions.LoadStatus
import io.actions.PagingLoader
import io.actions.RawTemplateDbService
import io.actions.RawTemplateRepository
import io.actions.RawType
import io.actions.SectionData
import io.actions.SectionViewModel
import io.actions.SwitchLambda2
import io.actions.TemplateItem
import io.actions.ProfileNotificationRoute2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ElementTypeVm(
    private val service: RawTemplateRepository,
    private val rawTemplateDbService: RawTemplateDbService,
    application: Application,
    private val sharedPreferences: SharedPreferences,
    private val state: SavedStateHandle
) : SectionViewModel() {


    /**
     * Must stay declared above pagingLoader, because the loader reads uiState.value.page while the
     * object is still being constructed.
     */
    val uiState = MutableStateFlow(SectionData(0, null, LoadStatus.IDLE, false, false))

    override fun loadData() {
        viewModelScope.launch {
            handleStateForFirstTime(pagingLoader)
        }

    }


    /**
     * The loader starts from uiState's page, which is 0 here. Each load moves it one page on, and
     * each loaded page is appended to uiState's results.
     */
    val pagingLoader = PagingLoader(uiState.value.page, callback = { SwitchLambda2(22, this).invoke(it) }, loader = {
        loadTemplates(it as Int)
    }, onError = {
        uiState.value = uiState.value.copy(error = it)
    }, loaded = ProfileNotificationRoute2(this, null, 2) as suspend (Any?, Any?) -> Unit, nextKey = {
        (it as Int) + 1
    })

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below pagingLoader;
     * placed above it, loadData could pass a loader that is not yet set.
     */
    init {
        loadData()
    }

    override fun observeState(): StateFlow<SectionData> {
        return uiState
    }

    // Loads one page of raw templates of the type stored under "rawType" (text by default).
    private suspend fun loadTemplates(page: Int): ApiResult<List<TemplateItem>> {
        // A missing saved-state entry falls back to TEXT, so every page request carries a type.
        val rawType = state.get<RawType>("rawType") ?: RawType.TEXT

        // Asks for 20 items per page; Error and Loading are rebuilt with the same data only to
        // change the result's element type.
        return when (val result = service.getRawTemplates(
            rawType.value, page, 20, rawTemplateDbService, sharedPreferences
        )) {
            is ApiResult.Success -> ApiResult.Success(result.data.map {
                // A null pro flag becomes false.
                TemplateItem(
                    it.ratio,
                    it,
                    it.thumbnail,
                    it.tileId,
                    it.pro ?: false
                )
            })
            is ApiResult.Error -> ApiResult.Error(result.data)
            is ApiResult.Loading -> ApiResult.Loading(result.data)
        }

    }



}
