/*
 * Backs the home tab's list of template categories with a state flow of ApiResult. Creation calls
 * loadData, which launches the base class's handleStateForFirstTime. getCategories fetches
 * categories for the device's first locale country, maps them with CategoryMapper and emits the
 * outcome. Favourite flags on the loaded templates are changed in place, either from the
 * application-wide map filled on the profile tab or through the base class's favoriteClick, and
 * openCategory starts the single-category screen.
 */
package com.evnovik.typography.ui.home.tabs.homeTab

import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.evnovik.typography.api.utils.ApiResult
import com.evnovik.typography.models.GlobalClass
import com.evnovik.typography.ui.components.TemplateCategoryViewState
import com.evnovik.typography.ui.singleCategoryTemplate.ComposeSingleCategoryActivity
import io.actions.AppLog
import io.actions.CategoryMapper
import io.actions.CategoryRepository
import io.actions.TemplateDetailsActivityCallBack
import io.actions.TemplateViewModel
import io.actions.TemplateViewState
import io.actions.UserService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class HomeTabVm(
    val application: Application,
    private val service: CategoryRepository,
    val userService: UserService
) : TemplateViewModel() {


    /**
     * Starts as ApiResult.Loading(false) until the first fetch emits ApiResult.Loading(true).
     */
    private val uiState =
        MutableStateFlow<ApiResult<List<TemplateCategoryViewState>>>(ApiResult.Loading(false))

    init {
        AppLog.logWarning(null)
        loadData()

    }


    // Applies the favourite changes made on the profile tab to the loaded templates.
    override fun syncRemovedTemplates() {
        // Maps template ids to the favourite state to apply; entries are read here but never
        // removed.
        val dataMap = (application as GlobalClass).removedTemplateListFromProfileTab

        // While loading or after an error this does nothing, so it affects only a loaded list.
        if (uiState.value is ApiResult.Success) {
            (uiState.value as ApiResult.Success<List<TemplateCategoryViewState>>).data.forEach {
                it.templates.forEach { template ->
                    dataMap.keys.forEach {
                        // Each template is checked against every key. With the map {"a" to false},
                        // the template whose id is "a" gets isFavorite false, and all other
                        // templates keep their flag.
                        if (template.templateId == it) {
                            template.isFavorite.value = dataMap[it]!!

                        }
                    }
                }
            }
        }
    }

    override suspend fun getCategories() {
        uiState.emit(ApiResult.Loading(true))
        // Passes the country of the first configured locale and 20 to the repository.
        val categories = service.fetchCategories(
            application.resources.configuration.locales[0].country, 20
        )

        // Error and Success end the call after emitting. A Loading result is emitted again with
        // the repository's data, and the function then runs to its end.
        if (categories is ApiResult.Error) {
            Log.i("HomeTabVm", "getCategories: error")
            uiState.emit(ApiResult.Error(categories.data))
            return
        } else if (categories is ApiResult.Loading) {
            Log.i("HomeTabVm", "getCategories: loading")
            uiState.emit(ApiResult.Loading(categories.data))
        } else if (categories is ApiResult.Success) {
            Log.i("HomeTabVm", "getCategories: success")
            val newData = categories.data.map {
                CategoryMapper.map(it)
            }
            uiState.emit(ApiResult.Success(newData))
            return
        }
    }


    override fun loadData() {
        viewModelScope.launch {
            handleStateForFirstTime(null)
        }


    }

    override fun observeState(): MutableStateFlow<ApiResult<List<TemplateCategoryViewState>>> {
        return uiState
    }


    override fun onFavoriteClick(
        template: TemplateViewState, callback: TemplateDetailsActivityCallBack
    ) {
        // The new value is computed before launching, so it is the opposite of the flag at click
        // time.
        val isFavorite = !template.isFavorite.value
        viewModelScope.launch {
            favoriteClick(template, isFavorite, callback)
        }
    }

    override fun openCategory(context: Context, categoryState: TemplateCategoryViewState) {
        Intent(
            context, ComposeSingleCategoryActivity::class.java
        ).apply {
            // The started activity receives the chosen category's title and id through these two
            // extras.
            putExtra("PARCEL_SINGLE_CATEGORY_ACTIVITY_TITLE", categoryState.title)
            putExtra("PARCEL_SINGLE_CATEGORY_ACTIVITY_ID", categoryState.id)
            context.startActivity(this)
        }
    }


}
