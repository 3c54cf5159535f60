package io.actions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Column
import androidx.compose.foundation.Image
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.testTag
import androidx.lifecycle.viewModelScope
import com.evnovik.typography.MainActivity
import com.evnovik.typography.R
import com.evnovik.typography.models.GlobalClass
import com.evnovik.typography.ui.home.tabs.elementTab.ElementTypeVm
import com.evnovik.typography.ui.login.state.LoginState
import com.evnovik.typography.ui.singleCategoryTemplate.SingleCategoryVm
import kotlinx.coroutines.CoroutineScope

/** What the single-category grid shows (MultiCaseLambda case 18): the templates loaded so far, placeholders while a page loads (hasHeader), else the last error (footer, its title). */
class TemplateFeed(
    override val items: List<Any?>, override val isLoadingMore: Boolean, override val error: String?,
    @JvmField val hasHeader: Boolean = false, @JvmField val footer: Any? = null,
) : PagingState, TemplateItemModel {
    override val title: String get() = footer.toString()
}

/** Kind 3: one tile of the single-category grid; a tap chooses its template (MultiCaseLambda case 19), and the last tile asks for the next page. */
class GridItemLambda(val kind: Int, val feed: TemplateFeed, val viewModel: SingleCategoryVm) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val composer = p3 as Composer
        val index = p2 as Int
        val template = feed.items[index] as TemplateViewState
        val onClick = MultiCaseLambda(viewModel, rememberCoroutineScope(composer), viewModel.sheet, 19)
        TemplateTile(composer, template) { onClick.invoke(template) }
        if (index == feed.items.lastIndex) LaunchedEffect(feed.items.size, composer) { viewModel.loadData() }
        return Unit
    }
}

/** The single-category screen's bottom sheet, handed over by its launch effect; TemplateSaveAction opens it. */
class TemplateSaver { var sheetState: ModalBottomSheetState? = null }
class TemplateSaveAction(val saver: TemplateSaver, completion: Any?) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? { saver.sheetState?.show(); return Unit }
}

/** LaunchedEffect(Unit) of the single-category screen: its first page. */
class CategoryLaunchEffect(val viewModel: SingleCategoryVm, val scope: CoroutineScope, val sheetState: ModalBottomSheetState, completion: Any?) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? { viewModel.sheet.sheetState = sheetState; viewModel.loadData(); return Unit }
}

/**
 * The single-category screen's bottom sheet (0: the chosen template with its heart, and "Use", or for a locked template and a
 * user who is not pro the premium card) and its body (1: title bar and grid).
 */
class CategorySheetBody(val viewModel: SingleCategoryVm, val context: Context, val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        val template = viewModel.templateState.value ?: return Unit
        Column(composer, Modifier.testTag("template_sheet")) {
            Image(composer, template.thumbnailUrl, template.template?.name)
            TextButton(composer, { viewModel.onFavoriteClick(template, !template.isFavorite.value) }, Modifier.testTag("favourite_toggle")) {
                Text(composer, if (template.isFavorite.value) "♥" else "♡")
            }
            if (template.isPro && !(context.applicationContext as GlobalClass).pro) ComposeSupport2.PremiumBanner(null, template.template?.videoPreviewUrl ?: "", composer, 0)
            else Button(composer, { context.startActivity(Intent(context, MainActivity::class.java).putExtra("MAIN_ACTIVITY_EFFECT_ID", template.templateId)) }) {
                Text(composer, context.getString(R.string.use_template))
            }
        }
        return Unit
    }
}
class CategoryScreenBody(val viewModel: SingleCategoryVm, val context: Context, val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        collectAsState(viewModel.state, composer)
        Scaffold(composer, Modifier.testTag("single_category"), { ComposeLambdaBlock(15, viewModel).invoke(composer, 0) }) {
            AppUtils2.CategoryTemplateGrid(viewModel, composer, 0)
        }
        return Unit
    }
}

/** The title bar's title and its back button. */
class LabelText(val text: String, val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = Text(p1 as Composer, text)
}
class LabelAction(val context: Context, val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? =
        IconButton(p1 as Composer, { (context as Activity).finish() }, Modifier.testTag("back")) { Text(p1, "Back") }
}

/** The login footer's button (0: leave the login screen) and the terms row (1: the privacy policy in the browser). */
class LoginClickAction(val state: LoginState, val context: Context, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        if (kind == 1) context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/privacy_policy.html")))
        else (context as? Activity)?.finish()
        return Unit
    }
}

/** Kind 1: a music library's listener, handing the downloaded track to its music tab [target]; kind 6: the login Scaffold's content, the login screen. */
class LibraryListener(val kind: Int, val target: Any?) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = AppUtils2.LoginScreen(Modifier, target as LoginState, p2 as Composer, 0)
    fun onTrackDownloaded(music: com.evnovik.typography.Template.templateUtils.Music, path: String) = (target as MusicFragment).onLibraryTrack(music, path)
}

// The composables of AppUtils2 again with the same arguments (recomposition of their scopes)
class VmRestart(val viewModel: SingleCategoryVm, val changed: Int, val defaults: Int, val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) = AppUtils2.SingleCategoryContent(viewModel, composer, changed or 1, defaults)
}
class GridRestart(val viewModel: SingleCategoryVm, val changed: Int, val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) = AppUtils2.CategoryTemplateGrid(viewModel, composer, changed or 1)
}
class LabelRestart(val text: String, val changed: Int, val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) = AppUtils2.ClickableLabel(text, composer, changed or 1)
}
class LoginRestart(val modifier: Modifier, val state: LoginState, val changed: Int, val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) =
        if (kind == 0) AppUtils2.LoginScreen(modifier, state, composer, changed or 1) else AppUtils2.LoginFooter(modifier, state, composer, changed or 1)
}
class LoginStateRestart(val state: LoginState, val changed: Int, val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) =
        if (kind == 0) AppUtils2.LoginAppBar(state, composer, changed or 1) else AppUtils2.TermsAndPrivacyText(state, composer, changed or 1)
}

/** ElementTypeVm's loaded page appended to its elements, in the view model's scope. */
class ElementListUpdater(val viewModel: ElementTypeVm, val items: List<*>, val page: Int, completion: Any?) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) = updateElements(viewModel, items as List<Any?>, page)
}
