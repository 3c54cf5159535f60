package io.actions

import android.content.Context
import androidx.compose.foundation.Column
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.testTag
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import com.evnovik.typography.R
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/** Rows of the lists that show a title and act on a tap. */
interface LabeledItemData { val label: String }
interface TextRowModel { val title: String }
interface TextEntryModel { val title: String }
interface TemplateItemModel { val title: String }

/** Runs the row's target when the row is tapped. */
class EntryCallback(val target: () -> Any?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = target.invoke()
}

/** A full-width text row; a tap runs [onClick]. */
object ClickableTextRow {
    fun render(modifier: Modifier?, title: String, onClick: () -> Any?, composer: Composer, changed: Int, defaults: Int) =
        TextButton(composer, { onClick.invoke() }, (modifier ?: Modifier).testTag("row")) { Text(composer, title) }
}

/** The snackbar's data: its action label. */
interface SlotArgument { val actionLabel: String? }

/** The snackbar's action button. */
class SlotLambda(val kind: Int, val onClick: () -> Any?, val argument: SlotArgument) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        TextButton(composer, { onClick.invoke() }) { Text(composer, argument.actionLabel ?: "") }
        return Unit
    }
}

/** The screens of the bottom navigation and of the navigation graph. */
sealed class Destination(val route: String) {
    fun routeName() = route
}

class HomeDestination private constructor() : Destination("home_tab") {
    companion object { @JvmField val INSTANCE = HomeDestination() }
}

class CategoriesDestination private constructor() : Destination("categories_tab") {
    companion object { @JvmField val INSTANCE = CategoriesDestination() }
}

class ElementsDestination private constructor() : Destination("elements_tab") {
    companion object { @JvmField val INSTANCE = ElementsDestination() }
}

class ProfileDestination private constructor() : Destination("profile_tab") {
    companion object { @JvmField val INSTANCE = ProfileDestination() }
}

/** One bottom navigation item: its English label (the analytics key), route and destination. */
class NavItem(val label: String, val route: String, val destination: Destination)

/** Bottom navigation: back to the start tab's entry, one copy of each tab, its state kept. */
class NavBuilderTask(val navController: NavController, val kind: Int) : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(navController.startRoute)
        builder.launchSingleTop = true
        builder.restoreState = true
    }
}

/** Hears which element type was chosen on the elements tab. */
interface ElementTypeListener { fun onTypeSelected(type: RawType) }

/** Options of the element type route: one copy on top. */
class ElementTypeNavOptions private constructor() : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(builder: NavOptionsBuilder) { builder.launchSingleTop = true }
    companion object { @JvmField val INSTANCE = ElementTypeNavOptions() }
}

/** The drawer: the app's name and the tabs, each closing the drawer. */
object DrawerContent {
    fun render(drawer: DrawerState, navigator: DestinationsNavigator, composer: Composer, changed: Int) {
        val context = composer.context!!
        Column(composer, Modifier.testTag("drawer")) {
            Text(composer, context.getString(R.string.app_name))
            for ((label, route) in listOf(R.string.home to "home_tab", R.string.elements to "elements_tab", R.string.profile to "profile_tab")) {
                ClickableTextRow.render(null, context.getString(label), { drawer.close(); navigator.navigate(route) }, composer, 0, 1)
            }
        }
    }
}

/** Closes a dialog: its open state becomes false. */
class StateCallback(val state: MutableState<Any?>, val kind: Int) : () -> Any? {
    override fun invoke(): Any? { state.setValue(false); return Unit }
}

/** What the profile tab shows and does (login, subscription). */
interface ProfileActions {
    fun onLoginClick()
    fun userState(): MutableState<*>
    fun onSubscriptionClick()
}

class ProfileState(val userName: String?)

class ProfileCallback(val actions: ProfileActions, val kind: Int) : () -> Any? {
    override fun invoke(): Any? { if (kind == 1) actions.onSubscriptionClick() else actions.onLoginClick(); return Unit }
}

/** The profile header: who is logged in, or the login button. */
object ProfileSection {
    fun render(state: ProfileState, onClick: () -> Any?, composer: Composer, changed: Int) {
        val context: Context = composer.context!!
        Column(composer, Modifier.testTag("profile_section")) {
            Text(composer, state.userName ?: context.getString(R.string.login_required))
            TextButton(composer, { onClick.invoke() }) { Text(composer, context.getString(R.string.subscription)) }
        }
    }
}

/** The single-category grid's footer row: loads again. */
class CategoryCallback(val viewModel: com.evnovik.typography.ui.singleCategoryTemplate.SingleCategoryVm, val kind: Int) : () -> Any? {
    override fun invoke(): Any? { viewModel.loadData(); return Unit }
}
