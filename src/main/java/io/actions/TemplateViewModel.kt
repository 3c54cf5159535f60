package io.actions

import android.content.Context
import com.evnovik.typography.api.utils.ApiResult
import com.evnovik.typography.ui.components.TemplateCategoryViewState
import com.evnovik.typography.ui.home.tabs.homeTab.HomeTabVm
import kotlinx.coroutines.flow.StateFlow

/** Base of the view models that list template categories and their tiles. */
abstract class TemplateViewModel : BaseViewModel() {
    /** The list's header (the pro banner): shown when enabled and not dismissed. */
    val headerEnabled = androidx.compose.runtime.mutableStateOf(false)
    val headerVisible = androidx.compose.runtime.mutableStateOf(true)
    private val sheetContent = androidx.compose.runtime.mutableStateOf<BottomSheetType?>(null)

    /** What the bottom sheet shows. */
    fun sheetContentState() = sheetContent

    abstract fun loadData()

    abstract fun observeState(): StateFlow<ApiResult<List<TemplateCategoryViewState>>>

    abstract fun syncRemovedTemplates()

    abstract fun onFavoriteClick(template: TemplateViewState, callback: TemplateDetailsActivityCallBack)

    abstract fun openCategory(context: Context, categoryState: TemplateCategoryViewState)

    open suspend fun getCategories() {}

    /** Runs the first load: through the paging loader when there is one, else the category fetch. */
    suspend fun handleStateForFirstTime(loader: PagingLoader?) {
        if (loader != null) loader.loadInitial() else getCategories()
    }

    suspend fun favoriteClick(template: TemplateViewState, isFavorite: Boolean, callback: TemplateDetailsActivityCallBack) {
        if (this is HomeTabVm) homeTabLoadSuspend(this, template, isFavorite, callback)
    }
}

/** Base of the view models that page through one list of elements. */
abstract class SectionViewModel : BaseViewModel() {
    abstract fun loadData()

    abstract fun observeState(): StateFlow<SectionData>

    suspend fun handleStateForFirstTime(loader: PagingLoader?) {
        loader?.loadInitial()
    }
}

/** What a template tile asks of its screen: a login, after which the action is repeated. */
interface TemplateDetailsActivityCallBack {
    suspend fun requestLogin(retry: suspend () -> Unit)
}

class FavoriteResultHandler(
    private val listener: TemplateDetailsActivityCallBack,
    completion: kotlin.coroutines.Continuation<Any?>?
) : suspend (suspend () -> Unit) -> Unit {
    override suspend fun invoke(retry: suspend () -> Unit) {
        listener.requestLogin(retry)
    }
}

object AppLog {
    fun logWarning(message: String?) {
        if (message != null) android.util.Log.w("AppLog", message)
    }
}
