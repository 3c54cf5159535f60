package io.actions

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Column
import androidx.compose.foundation.Image
import androidx.compose.foundation.Row
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.mutableStateOf
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.evnovik.typography.api.utils.ApiResult
import com.evnovik.typography.models.GlobalClass
import androidx.compose.ui.Modifier
import androidx.compose.ui.clickable
import androidx.compose.ui.setting
import androidx.compose.ui.testTag
import com.evnovik.typography.R
import com.evnovik.typography.ui.components.TemplateCategoryViewState
import com.evnovik.typography.ui.proPurchase.ProPurchaseActivity
import kotlinx.coroutines.CoroutineScope

/** Retries a failed load. */
fun interface RetryHandler { fun retry() }

/** Loads the next page of a paged grid. */
fun interface PageHandler { fun loadNextPage() }

/** What a paged grid shows: its items, whether a page is loading, and the last error. */
interface PagingState {
    val items: List<Any?>
    val isLoadingMore: Boolean
    val error: String?
}

/** Size of the placeholder cells shown while loading. */
class PlaceholderStyle(val ratio: Float = 1f)

/** Spans of the full-width grid rows (GridItemSpan(2)). */
object GridSpan {
    val ERROR: Any = SwitchLambda.CASE_10
    val PAGING_ERROR: Any = SwitchLambda.CASE_11
}

/** The default span of a grid item (one cell). */
object GridDefaults {
    val SPAN: Any = object : Function1<Any?, Any?> { override fun invoke(p1: Any?): Any? = GridItemSpan(1L) }
    /** The single-category grid's last cell while more pages may come. */
    @JvmField val trailingItem: Any = ComposableLambdaImpl(0, { _: Any?, c: Any?, _: Any? -> CircularProgressIndicator(c as Composer, Modifier.testTag("next_page")) }, false)
}

/** The first and last items of the home tab's list. */
object ListSlots {
    val EMPTY_HEADER: Any = ComposableLambdaImpl(-1, { _: Any?, _: Any?, _: Any? -> Unit }, false)
    val FOOTER: Any = ComposableLambdaImpl(-2, { _: Any?, composer: Any?, _: Any? ->
        (composer as Composer).emit("Spacer", Modifier.setting("height", 80f))
    }, false)
}

/** The content type of the list item at an index. */
class ItemLambda(val kind: Int, val list: List<*>) : Function1<Any?, Any?>, Function4<Any?, Any?, Any?, Any?, Any?> {
    /** Kind 6: a placeholder cell of the single-category grid while a page loads. */
    constructor(animated: AnimatedValue, kind: Int) : this(kind, emptyList<Any?>())
    override fun invoke(p1: Any?): Any? = list[(p1 as Number).toInt()]?.javaClass?.simpleName
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? = BoxSupport.box(Modifier.testTag("placeholder"), p3 as Composer, 0)
}

/** One template tile: thumbnail, pro and new marks; a tap runs [onClick]. */
fun TemplateTile(composer: Composer, template: TemplateViewState, onClick: () -> Unit) {
    // The thumbnail loads through the app's image loader; the tile shows what it loaded.
    val thumbnail = composer.remember(template.thumbnailUrl) { mutableStateOf<Any?>(null) }
    val loader = (composer.context!!.applicationContext as GlobalClass).imageLoader
    LaunchedEffect(template.thumbnailUrl, composer) {
        (retryFetchSuspend(loader, ImageRequest(template.thumbnailUrl)) as? SuccessResult)?.let { thumbnail.value = it.request.data }
    }
    composer.emit("TemplateTile", Modifier.testTag("template_${template.templateId}").setting("ratio", template.ratio).clickable(onClick)) {
        Image(composer, thumbnail.value, template.template?.name)
        if (template.isPro) Text(composer, composer.context!!.getString(R.string.pro))
        if (template.isNew) Text(composer, composer.context!!.getString(R.string.new_template))
    }
}

/** The home tab's header: the pro banner. */
class HeaderContent(val kind: Int, val context: Context, val viewModel: TemplateViewModel) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        Card(composer, Modifier.testTag("pro_banner")) {
            Text(composer, context.getString(R.string.go_unlimited))
            Button(composer, { context.startActivity(Intent(context, ProPurchaseActivity::class.java)) }) {
                Text(composer, context.getString(R.string.upgrade))
            }
        }
        return Unit
    }
}

/** One category row of the home tab: its title, "See all" and its tiles. */
class CategoryRowContent(
    val viewModel: TemplateViewModel,
    val category: TemplateCategoryViewState,
    val handler: TemplateViewModel,
    val context: Context,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        val home = context as HomeScreenHost
        Column(composer, Modifier.testTag("category_${category.id}")) {
            Row(composer) {
                Text(composer, category.title)
                val seeAll = composer.remember(category) { DispatchTask(context, handler, category, 5) }
                TextButton(composer, { seeAll.invoke() }) { Text(composer, context.getString(R.string.see_all)) }
            }
            val onTile = composer.remember(category) {
                TemplateLambda(context, home.sheetScope, viewModel, home.sheetState, 4)
            }
            LazyRow(composer) {
                items(category.templates.size, { _: Any?, index: Any?, c: Any?, _: Any? ->
                    val template = category.templates[index as Int]
                    TemplateTile(c as Composer, template) { onTile.invoke(TemplateSheetType(template)) }
                })
            }
        }
        return Unit
    }
}

/** What the tiles of the home screen need from it: the sheet and the scope that opens it. */
interface HomeScreenHost {
    val sheetScope: CoroutineScope
    val sheetState: ModalBottomSheetState
    val sheetViewModel: TemplateViewModel
}

/** The error row of a list or grid, with retry. */
class ErrorItemContent(val kind: Int, val state: Any?, val retry: Any) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        val message = if (kind == 0) (state as ApiResult.Error).message else (state as PagingState).error
        Column(composer, Modifier.testTag("error")) {
            Text(composer, message ?: "")
            Button(composer, { if (retry is RetryHandler) retry.retry() else (retry as PageHandler).loadNextPage() }) {
                Text(composer, composer.context!!.getString(R.string.retry))
            }
        }
        return Unit
    }
}

/** A placeholder cell while a page loads. */
class PlaceholderItem(val style: PlaceholderStyle, val kind: Int) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        (p3 as Composer).emit("Placeholder", Modifier.setting("ratio", style.ratio))
        return Unit
    }
}

/** A grid cell of a loaded list: a template tile. */
class ListItemContent(val kind: Int, val list: List<*>, val context: Context) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val template = list[(p2 as Number).toInt()] as TemplateViewState
        val home = context as HomeScreenHost
        TemplateTile(p3 as Composer, template) {
            TemplateLambda(context, home.sheetScope, home.sheetViewModel, home.sheetState, 4).invoke(TemplateSheetType(template))
        }
        return Unit
    }
}

/** A cell of a paged grid: a tile; the last one asks for the next page. */
class PagedItemContent(val state: PagingState, val pageHandler: PageHandler, val viewModel: TemplateViewModel, val kind: Int) :
    Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val composer = p3 as Composer
        val index = (p2 as Number).toInt()
        val template = state.items[index] as TemplateViewState
        TemplateTile(composer, template) { viewModel.sheetContentState().setValue(TemplateSheetType(template)) }
        if (index == state.items.size - 1 && !state.isLoadingMore && state.error == null) {
            androidx.compose.runtime.LaunchedEffect(index, composer) { pageHandler.loadNextPage() }
        }
        return Unit
    }
}

/** The home list's states: loading, error with retry, or the rows. */
fun HomeTabList(composer: Composer, context: Context, viewModel: TemplateViewModel) {
    val state = androidx.compose.runtime.collectAsState(viewModel.observeState(), composer).value
    when (state) {
        is ApiResult.Loading -> CircularProgressIndicator(composer, Modifier.testTag("loading"))
        is ApiResult.Error -> ErrorItemContent(0, state, RetryHandler { viewModel.loadData() }).invoke(null, composer, 0)
        is ApiResult.Success<*> -> androidx.compose.foundation.lazy.LazyColumn(composer, Modifier.testTag("home_list")) {
            TemplateLambda(viewModel, state, context, viewModel, 5).invoke(this)
        }
    }
}
