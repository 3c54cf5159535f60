/*
 * Provides the profile tab's Compose callbacks as function objects: effects that load the
 * favourites, click actions, the subscription card's handler, the favourites body, shimmer
 * placeholders, button labels and restarters. FavoritesContent renders the subscription button and
 * then picks placeholders, an error with a retry, an empty message or a two-column grid from the
 * model's load state. The retry launches LoadFavoritesEffect in the model's viewModelScope, and
 * both effects call model.load(). Each restarter calls its ComposeSupport composable again with
 * the arguments it captured.
 */
package io.actions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Column
import androidx.compose.foundation.Image
import androidx.compose.foundation.lazy.LazyVerticalGrid
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.height
import androidx.compose.ui.testTag
import androidx.lifecycle.viewModelScope
import com.evnovik.typography.R
import com.evnovik.typography.api.utils.ApiResult
import com.evnovik.typography.fragment.TemplatePayload
import com.evnovik.typography.models.GlobalClass
import com.evnovik.typography.ui.home.tabs.profileTab.ProfileTabVm
import com.evnovik.typography.ui.proPurchase.ProPurchaseActivity
import com.valentinilk.shimmer.Shimmer
import kotlinx.coroutines.CoroutineScope

/** A tab's paged list: the page reached, the error, the items, loading and end flags. */
data class TabUiState(val page: Int, val error: String?, val items: List<*>, val isLoading: Boolean, val endReached: Boolean)

/** Reloads the favourites when the logged-in user changes. */
class UserChangedEffect(val session: ProfileActions, val model: ProfileTabVm, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Reloads only when the model's logged-in flag disagrees with whether TokenStore holds a
        // token; for example, loggedIn true with a null token triggers load(), while matching
        // values do nothing.
        if (model.loggedIn().value != (TokenStore.getToken() != null)) model.load()
    }
}

/** Loads the favourites when the tab is shown. */
class LoadFavoritesEffect(val model: ProfileTabVm, completion: Any?) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs on every launch, including each press of the error state's retry button.
     */
    override suspend fun invoke(scope: CoroutineScope) = model.load()
}

/** The login-required button: asks the session for a login. */
class LoginAction(val session: ProfileActions, val kind: Int) : () -> Any? {
    /**
     * Returns whatever onLoginClick returns, so callers receive the session's result unchanged.
     */
    override fun invoke(): Any? = session.onLoginClick()
}

/** A button's click: runs [handler]. */
class NavigateAction(val context: Context, val handler: () -> Any?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = handler.invoke()
}

/** Opens the purchase screen, or the store's subscription page to manage it. */
class ProfileSubscriptions : SubscriptionHandler {
    override fun purchaseSubscription(activity: Activity) = activity.startActivity(Intent(activity, ProPurchaseActivity::class.java))
    /**
     * Opening a subscription leads to the same purchase screen as buying one.
     */
    override fun openSubscription(activity: Activity) = purchaseSubscription(activity)
    /**
     * Builds the store's subscriptions page with this app's own package name and hands it to
     * whichever app handles ACTION_VIEW for that URL.
     */
    override fun manageSubscription(activity: Activity) = activity.startActivity(
        Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?package=${activity.packageName}")),
    )
}

/** The logged-in profile tab: the subscription card and the favourites (placeholders while loading, the empty message, or the tiles). */
class FavoritesContent(
    val loadState: MutableState<ApiResult<*>>, val templates: List<*>, val shimmer: Shimmer, val session: ProfileActions,
    val context: Context, val model: ProfileTabVm, val navigator: Navigator,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        Column(composer, Modifier.testTag("favourites")) {
            // The pro flag is read again on every composition; the application must be a
            // GlobalClass or the cast throws.
            val pro = (context.applicationContext as GlobalClass).pro
            // The same pro flag chooses both the action's kind (3 or 0) and the label below, so
            // the button's text and action stay matched.
            val action = SubscriptionClickAction(if (pro) 3 else 0, context, ProfileSubscriptions())
            TextButton(composer, action) { Text(composer, context.getString(if (pro) R.string.manage_subscription else R.string.go_unlimited)) }
            // Loading shows three placeholder rows and Error shows its message with a retry. Any
            // other result falls through to the templates list passed in, so the grid shows that
            // list rather than the state's own data.
            when (val state = loadState.value) {
                is ApiResult.Loading -> repeat(3) { ComposeSupport.PlaceholderRow(shimmer, composer, 0) }
                is ApiResult.Error -> {
                    Text(composer, state.data)
                    // The load is launched in the view model's scope rather than a composition
                    // scope.
                    TextButton(composer, { CoroutineLauncher.launch(model.viewModelScope, null, 0, LoadFavoritesEffect(model, null), 3) }) {
                        Text(composer, context.getString(R.string.retry))
                    }
                }
                else -> if (templates.isEmpty()) {
                    // An empty list shows the empty message, whose explore action navigates to the
                    // "home_tab" route.
                    ComposeSupport.EmptyFavoritesContent(shimmer, { navigator.navController.navigate("home_tab") }, composer, 0)
                } else LazyVerticalGrid(composer, 2) {
                    // Each entry is cast to TemplatePayload when its item composes, so a list
                    // holding any other type throws then.
                    for (template in templates) item(null, { _: Any?, c: Any?, _: Any? -> FavoriteTile(c as Composer, template as TemplatePayload) })
                }
            }
        }
        return Unit
    }

    private fun FavoriteTile(composer: Composer, template: TemplatePayload) =
        Column(composer, Modifier.testTag("favourite_${template._id}")) {
            Image(composer, template.thumbnail, template.name)
            Text(composer, template.name)
        }
}

/** The shimmer cells behind the empty message. */
class GridContent(val state: Shimmer?, val kind: Int) : Function1<Any?, Any?> {
    /**
     * Always emits six cells of height 150, each with the shimmer applied; state must be non-null
     * here or the !! throws.
     */
    override fun invoke(p1: Any?): Any? = (p1 as androidx.compose.foundation.lazy.LazyGridScope).items(6, { _: Any?, _: Any?, c: Any?, _: Any? ->
        BoxSupport.box(LayoutMaterializer.applyState(Modifier.height(150f), state!!), c as Composer, 0)
    })
}

/** The shimmer rows behind the login-required message. */
class SurfaceContent(val state: Shimmer?, val kind: Int, val modifier: Modifier = Modifier, val content: ComposableLambdaImpl? = null) : Function2<Any?, Any?, Any?> {
    /** The content of a Material Surface (AppUtils2.SurfaceBox, kind 1). */
    constructor(modifier: Modifier, shape: Any?, color: Long, absoluteElevation: Float, border: BorderSpec?, elevation: Float, content: ComposableLambdaImpl, kind: Int) :
        this(null, kind, modifier, content)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // When content is set, it is wrapped in a Surface that receives only the modifier. The
        // secondary constructor's shape, color, elevations and border do not reach it.
        if (content != null) return androidx.compose.material3.Surface(p1 as Composer, modifier) { content.invoke(p1, 0) }
        // Without content, five placeholder rows are drawn; this path needs a non-null shimmer.
        repeat(5) { ComposeSupport.PlaceholderRow(state!!, p1 as Composer, 0) }
        return Unit
    }
}

/** The labels of the profile tab's buttons. */
object ButtonContents {
    @JvmField val login: Any = ButtonLabel(R.string.login)
    @JvmField val explore: Any = ButtonLabel(R.string.explore)
    /** The login screen's login button and its footer button. */
    @JvmField val primaryContent: Any = ButtonLabel(R.string.login)
    @JvmField val secondaryContent: Any = ButtonLabel(R.string.skip)
}

class ButtonLabel(val text: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        // Requires the composer to carry a context; the label is resolved from the string resource
        // on every call.
        return Text(composer, composer.context!!.getString(text))
    }
}

// The profile tab composables again with the same arguments (recomposition of their scopes).
class ActionRestarter(val onLogin: () -> Any?, val changed: Int, val kind: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Each restarter sets the lowest bit of its saved changed flags on every run, whatever force
     * value it is given.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = ComposeSupport.LoginRequiredContent(onLogin, p1 as Composer, changed or 1)
}
class IndexRestarter(val changed: Int, val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = ComposeSupport.BackgroundSurface(changed or 1, p1 as Composer)
}
class StateRestarter(val state: Shimmer, val changed: Int, val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = ComposeSupport.PlaceholderRow(state, p1 as Composer, changed or 1)
}
class StateActionRestarter(val changed: Int, val kind: Int, val state: Shimmer, val onExplore: () -> Any?) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = ComposeSupport.EmptyFavoritesContent(state, onExplore, p1 as Composer, changed or 1)
}
class TabRestarter(val changed: Int, val kind: Int, val model: ProfileTabVm, val session: ProfileActions, val navigator: Navigator) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = ComposeSupport.FavoritesScreen(model, session, navigator, p1 as Composer, changed or 1)
}
