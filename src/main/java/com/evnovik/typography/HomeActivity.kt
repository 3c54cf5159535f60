/*
 * Builds the home screen in Compose: a navigation drawer holds the template bottom sheet, which
 * holds a scaffold with top bar, bottom navigation and a NavHost for the four tabs and the element
 * type page; the login sheet and update dialog sit beside that tree. onCreate must run first: it
 * fills homeTabVm and homeVm, attaches billing to the activity's own lifecycle registry, starts
 * the collectors and only then sets the content. requestLogin stores a retry in afterLogin and
 * shows the login sheet, whose Continue runs it once. The collectors, that retry and template
 * opening share sheetScope, which onDestroy cancels.
 */
package com.evnovik.typography

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyVerticalGrid
import androidx.compose.material.ModalBottomSheet
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.DrawerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.clickable
import androidx.compose.ui.testTag
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.navigation.NavController
import androidx.navigation.NavHost
import com.airbnb.lottie.compose.LottieAnimationState
import com.evnovik.typography.api.utils.ApiResult
import com.evnovik.typography.models.AppViewModelFactory
import com.evnovik.typography.models.GlobalClass
import com.evnovik.typography.ui.home.HomeVm
import com.evnovik.typography.ui.home.tabs.elementTab.ElementTypeVm

import com.evnovik.typography.ui.home.tabs.homeTab.HomeTabVm
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import androidx.compose.ui.window.Dialog
import com.evnovik.typography.ui.proPurchase.ProPurchaseActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import io.actions.AppUtils
import io.actions.ElementViewState
import io.actions.TemplateLambda
import io.actions.CategoriesDestination
import androidx.compose.runtime.internal.ComposableLambdaImpl
import io.actions.DispatchTask
import io.actions.ElementSheetType
import io.actions.ElementTypeCollector
import io.actions.ElementTypeListener
import io.actions.ElementsDestination
import io.actions.HomeContentLambda
import io.actions.HomeDestination
import io.actions.HomeScreenHost
import io.actions.HomeTabList
import io.actions.LabeledItemData
import io.actions.NavItem
import io.actions.ProfileActions
import io.actions.ComposeLambdaBlock
import io.actions.ComposeSupport
import io.actions.ComposeSupport2
import io.actions.MultiActionFunction
import io.actions.MultiCaseLambda
import androidx.activity.result.ActivityResult
import io.actions.TemplateSelectionState
import androidx.compose.material3.TextButton
import io.actions.IntentLauncher
import io.actions.LoginScreenContent
import io.actions.TemplateDetailsActivityCallBack
import io.actions.Navigator
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

import com.evnovik.typography.ui.home.tabs.profileTab.ProfileTabVm
import com.evnovik.typography.ui.login.state.LoginState
import kotlinx.coroutines.launch
import io.actions.ProfileDestination
import io.actions.RawType
import io.actions.ScreenLambda
import io.actions.SwitchLambda2
import io.actions.User
import io.actions.TemplateItem
import io.actions.TemplateSheetType
import io.actions.TemplateViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import unnamed.CaseCallback
import unnamed.ExitFeedbackDialog
import kotlin.jvm.internal.Lambda

/** The home screen: drawer, top bar, the tabs behind the bottom navigation, and the template sheet. */
class HomeActivity : ComponentActivity(), HomeScreenHost, ElementTypeListener, HasDefaultViewModelProviderFactory, LifecycleOwner,
    TemplateDetailsActivityCallBack {
    /**
     * The activity's lifecycle is this registry; onCreate moves it to CREATED right after
     * billing's observer is added, and onDestroy moves it to DESTROYED before the scope is
     * cancelled.
     */
    private val registry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = registry
    @JvmField var firebaseAnalytics: FirebaseAnalytics? = null
    @JvmField var globalClass: GlobalClass? = null
    lateinit var homeTabVm: HomeTabVm
    lateinit var homeVm: HomeVm
    /**
     * Main-thread scope for the user and sign-in collectors, the login retry and template sheet
     * work; onDestroy cancels it, which stops every coroutine started in it.
     */
    override val sheetScope: CoroutineScope = MainScope()
    override val sheetState = ModalBottomSheetState()
    override val sheetViewModel: TemplateViewModel get() = homeTabVm
    val drawerState = DrawerState()
    val navController = NavController("home_tab")
    /** The element type last chosen on the elements tab. */
    val selectedElementType = mutableStateOf(RawType.TEXT)

    /**
     * Lazy because getString needs the activity's resources, which are ready by the first
     * composition; the routes must match the NavHost's composable routes, and the order here is
     * the bottom bar's order.
     */
    private val navItems by lazy {
        listOf(
            NavItem(getString(R.string.home), "home_tab", HomeDestination.INSTANCE),
            NavItem(getString(R.string.categories), "categories_tab", CategoriesDestination.INSTANCE),
            NavItem(getString(R.string.elements), "elements_tab", ElementsDestination.INSTANCE),
            NavItem(getString(R.string.profile), "profile_tab", ProfileDestination.INSTANCE),
        )
    }

    /**
     * The view models here come from the application's factory; the cast fails if the application
     * is not a GlobalClass.
     */
    override val defaultViewModelProviderFactory get() = (application as GlobalClass).viewModelFactory
    /**
     * One provider over this activity's view model store, so a class looked up here (HomeVm in the
     * top bar) yields the instance onCreate stored, as both use the same store and default key.
     */
    private val viewModels by lazy { ViewModelProvider.create(this, defaultViewModelProviderFactory, CreationExtras.Empty) }
    /**
     * Latest value of the user service's stream, set by the collector in onCreate; the profile tab
     * reads it through profileActions.
     */
    private val userState = mutableStateOf<Any?>(null)
    /** The login sheet, and what runs once its user goes on after logging in (a favourite toggle that asked for the login). */
    val loginSheet = ModalBottomSheetState()
    /**
     * Set by requestLogin and cleared by the login sheet's Continue before it runs; a second
     * requestLogin before Continue replaces the first retry.
     */
    private var afterLogin: (suspend () -> Unit)? = null
    private val loginState by lazy { viewModels[LoginState::class] }
    private val appUpdateManager by lazy { AppUpdateManagerFactory.create(this) }
    /**
     * Filled by the update check's listener before SwitchLambda2 kind 28 runs, so the update
     * dialog's Update button can pass it to the update flow.
     */
    private var updateInfo: AppUpdateInfo? = null
    /**
     * Sends sign-in intents under request code 1, the code onActivityResult hands to the login
     * handling.
     */
    private val signInLauncher = object : IntentLauncher {
        override fun launch(intent: Intent) = startActivityForResult(intent, 1)
    }

    private val profileActions = object : ProfileActions {
        override fun onLoginClick() {
            loginSheet.show()
            DispatchTask(loginState, signInLauncher, this@HomeActivity, 9).invoke()
        }
        override fun userState() = userState
        override fun onSubscriptionClick() = startActivity(Intent(this@HomeActivity, ProPurchaseActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val app = application as GlobalClass
        globalClass = app
        // Billing starts with the home screen: it connects, reads the purchases and keeps pro in step.
        registry.addObserver(app.billingClientLifecycle)
        // Moving to CREATED after addObserver delivers billing's create event here, so billing
        // starts before the view models are built.
        registry.currentState = Lifecycle.State.CREATED
        homeTabVm = ViewModelProvider.create(this, app.viewModelFactory, CreationExtras.Empty)[HomeTabVm::class]
        homeVm = ViewModelProvider.create(this, app.viewModelFactory, CreationExtras.Empty)[HomeVm::class]
        // The update info is stored before SwitchLambda2 kind 28 gets it; if the check fails, the
        // listener never runs and updateInfo stays null.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { updateInfo = it; SwitchLambda2(28, homeVm).invoke(it) }
        // Seeds the banner from app.pro so it has a value before billing's pro state is observed
        // on the next line.
        homeTabVm.headerEnabled.value = !app.pro
        // The GO UNLIMITED banner and the title's Pro badge follow billing's pro state.
        app.billingClientLifecycle.isPro.observe(this) { homeTabVm.headerEnabled.value = !it; homeVm.isProState().value = it }
        // Runs for each user the service emits until onDestroy cancels sheetScope; every value,
        // success or not, replaces userState.
        sheetScope.launch {
            app.userService.user.collect {
                userState.value = it
                // Exit feedback is asked of a signed-in user with a name (SwitchLambda2 kind 27).
                if (it is ApiResult.Success) SwitchLambda2(27, this@HomeActivity).invoke(User(it.data.name, emptyList(), null))
            }
        }
        // Each sign-in request from loginState starts the same sign-in dispatch as the profile
        // login button, but without showing the login sheet.
        sheetScope.launch { loginState.signInRequests.collect { DispatchTask(loginState, signInLauncher, this@HomeActivity, 9).invoke() } }
        sendInstallSource()
        setContent { composer, _ -> Screen(composer) }
    }

    /** The install's utm source, read once from the install referrer, goes to the backend (HomeVm, once). */
    private fun sendInstallSource() {
        val client = InstallReferrerClient.newBuilder(this).build()
        client.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    // The referrer is a bare query string, so a leading "?" lets Uri parse it:
                    // "utm_source=newsletter&utm_medium=email" gives "newsletter"; with no
                    // utm_source, or any response other than OK, nothing is sent.
                    Uri.parse("?" + client.installReferrer.installReferrer).getQueryParameter("utm_source")?.let { homeVm.sendUtmSource(it) }
                }
                // The connection ends after any response code, so each onCreate reads the referrer
                // at most once.
                client.endConnection()
            }

            override fun onInstallReferrerServiceDisconnected() {}
        })
    }

    override fun onDestroy() {
        registry.currentState = Lifecycle.State.DESTROYED
        sheetScope.cancel()
        super.onDestroy()
    }

    /** The Google sign-in's answer (request code 1) goes to MultiCaseLambda case 8: token login, or the error. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, such as 2 from the update flow, get only the super call.
        if (requestCode == 1) MultiCaseLambda(this, sheetScope, loginState, 8).invoke(ActivityResult(resultCode, data))
    }

    /**
     * Returns once the sheet is shown; the retry runs later, from the sheet's Continue, not inside
     * this call.
     */
    override suspend fun requestLogin(retry: suspend () -> Unit) {
        afterLogin = retry
        loginSheet.show()
    }

    /** The login sheet: spinner, the signed-in user with Continue, the error with retry, or the login button. */
    private fun LoginSheet(composer: Composer) {
        val user = collectAsState(loginState.userState, composer).value
        // Remembered so the sheet keeps one handler across recompositions; each tap launches a
        // coroutine in sheetScope.
        val goOn = composer.remember { object : Lambda<Any?>(0), () -> Any? {
            // The login reloaded the list while the toggle repeats on the template the sheet holds: the list loads
            // again to hold the backend's hearts, and the open sheet shows that list's template.
            override fun invoke(): Any? = sheetScope.launch {
                // The retry is taken and cleared before it runs, so another tap while it is still
                // suspended, or after it, finds null and does nothing.
                val retry = afterLogin ?: return@launch
                afterLogin = null
                retry()
                homeTabVm.getCategories()
                // Only an open template sheet is refreshed: an element sheet or an empty sheet
                // ends here.
                val open = homeTabVm.sheetContentState().value as? TemplateSheetType ?: return@launch
                (homeTabVm.observeState().value as? ApiResult.Success)?.data?.flatMap { it.templates }
                    ?.firstOrNull { it.templateId == open.template.templateId }?.let { homeTabVm.sheetContentState().value = TemplateSheetType(it) }
            }
        } }
        val animation = composer.remember { LottieAnimationState(null) }
        // Dismiss only hides the sheet; afterLogin stays until a Continue clears it or the next
        // requestLogin replaces it.
        LoginScreenContent(user, goOn, { loginSheet.hide() }, animation, loginSheet, loginState, 1).invoke(composer, 0)
    }

    override fun onTypeSelected(type: RawType) {
        selectedElementType.value = type
    }

    private fun Screen(composer: Composer) {
        val navigator = composer.remember { DestinationsNavigator(navController) }
        ModalNavigationDrawer(composer, drawerState, { ModalDrawerSheet(composer, HomeContentLambda(3, drawerState, navigator)) }) {
            ModalBottomSheet(composer, sheetState, { SheetContent(composer) }) {
                Scaffold(
                    composer,
                    topBar = {
                        TopAppBar(composer, { ComposeLambdaBlock(6, viewModels[HomeVm::class]).invoke(composer, 0) }, navigationIcon = {
                            IconButton(composer, { drawerState.open() }) { Icon(composer, R.drawable.ic_menu, getString(R.string.menu)) }
                        })
                        if (homeVm.updateBannerState.value) Text(composer, getString(R.string.update_available), Modifier.testTag("update_banner"))
                    },
                    bottomBar = {
                        NavigationBar(composer) {
                            for (item in navItems) {
                                // Keyed by item so each tab keeps its own click task across
                                // recompositions.
                                val onClick = composer.remember(item) { DispatchTask(this, item, navController, 4) }
                                // An item is selected when the current route equals its route; on
                                // "element_type_view?rawType={rawType}" no item is.
                                NavigationBarItem(composer, navController.currentRoute == item.route, { onClick.invoke() },
                                    { Icon(composer, R.drawable.ic_tab, null) }, { ScreenLambda(9, item.destination, this).invoke(composer, 0) })
                            }
                        }
                    },
                ) {
                    NavHost(composer, navController, HomeContentLambda(4, navigator, profileActions)) {
                        composable("home_tab") { _, c -> HomeTabList(c, this@HomeActivity, homeTabVm) }
                        composable("categories_tab") { _, c -> CategoriesTab(c) }
                        composable("elements_tab") { _, c -> ElementsTab(c) }
                        // The profile tab gets its view model from the shared provider,
                        // profileActions for login and subscription, and a Navigator over the same
                        // controller.
                        composable("profile_tab") { _, c -> ComposeSupport.FavoritesScreen(viewModels[ProfileTabVm::class], profileActions, Navigator(navController), c, 0) }
                        // The rawType argument must be a RawType constant name, e.g. "TEXT" for
                        // RawType.TEXT; valueOf throws on any other name.
                        composable("element_type_view?rawType={rawType}") { entry, c ->
                            ElementTypePage(c, RawType.valueOf(entry.arguments.getString("rawType")!!))
                        }
                    }
                }
            }
        }
        // The login sheet has its own state apart from the template sheet, so requestLogin can
        // show it while a template stays open in the other.
        ModalBottomSheet(composer, loginSheet, { LoginSheet(composer) }) {}
        UpdateDialog(composer)
    }

    /** The update prompt (SwitchLambda2 kind 28): Update starts the update; Later closes it for three days. */
    private fun UpdateDialog(composer: Composer) {
        if (!homeVm.updateDialogState.value) return
        // Dismissing the dialog outside its buttons only clears the state; Later goes through
        // ignoreUpdate.
        Dialog(composer, { homeVm.updateDialogState.value = false }) {
            Text(composer, getString(R.string.update_available))
            // Starts an immediate update with the info stored by the update check, under request
            // code 2.
            TextButton(composer, { appUpdateManager.startUpdateFlowForResult(updateInfo!!, AppUpdateType.IMMEDIATE, this, 2) }) { Text(composer, getString(R.string.update)) }
            TextButton(composer, { homeVm.ignoreUpdate() }) { Text(composer, getString(R.string.later)) }
        }
    }

    /** The categories as rows; a row opens its category. */
    private fun CategoriesTab(composer: Composer) {
        // Draws nothing until the categories load successfully; loading and errors leave the tab
        // empty.
        val state = collectAsState(homeTabVm.observeState(), composer).value as? ApiResult.Success ?: return
        LazyColumn(composer, Modifier.testTag("categories_tab")) {
            for (category in state.data) {
                // Each category becomes a labelled row showing its title; tapping opens that
                // category through homeTabVm with this activity.
                val row = object : LabeledItemData { override val label = category.title }
                val open = { homeTabVm.openCategory(this@HomeActivity, category) }
                item(content = ComposableLambdaImpl(0, HomeContentLambda(0, row, open), true))
            }
        }
    }

    /** The element types; choosing one shows its page. */
    private fun ElementsTab(composer: Composer) {
        LazyColumn(composer, Modifier.testTag("elements_tab")) {
            for (type in RawType.values()) {
                val row = object : LabeledItemData { override val label = type.value }
                val choose = DispatchTask(this@HomeActivity, type, navController, 3)
                item(content = ComposableLambdaImpl(0, HomeContentLambda(0, row, { choose.invoke() }), true))
            }
        }
    }

    /** One element type's raw templates, a page at a time: reaching the end loads the next page. */
    private fun ElementTypePage(composer: Composer, type: RawType) {
        // Keyed on type so a new type gets its own lookup; the store key "element_$type" (e.g.
        // "element_TEXT") keeps one ElementTypeVm per type, and the extras hand the type to the
        // factory through AppViewModelFactory.STATE. Without that key every type would share the
        // view model first created.
        val vm = composer.remember(type) {
            val extras = MutableCreationExtras().apply { set(AppViewModelFactory.STATE, mapOf("rawType" to type)) }
            ViewModelProvider.create(this, (application as GlobalClass).viewModelFactory, extras)["element_$type", ElementTypeVm::class]
        }
        val state = collectAsState(vm.observeState(), composer).value
        LazyVerticalGrid(composer, 2, Modifier.testTag("element_type_view")) {
            items(state.resultSet.size, { _: Any?, index: Any?, _: Any?, _: Any? ->
                val item = state.resultSet[index as Int] as TemplateItem
                // Tapping a tile opens the template sheet with an element built from the item's
                // template and pro flag, through homeTabVm and sheetState.
                val open = { TemplateLambda(this@HomeActivity, sheetScope, homeTabVm, sheetState, 4).invoke(ElementSheetType(ElementSheetType.Element(item.template, item.isPro))) }
                Image(composer, item.thumbnail, item.tileId, Modifier.testTag("element_" + item.tileId).clickable { open() })
            })
        }
        // While a page loads only the spinner shows; otherwise, with items loaded and the end not
        // reached, the effect keyed on page runs the collector once per page value, e.g. after
        // page 1 arrives it runs, and when page becomes 2 it restarts. An empty list never starts
        // it.
        if (state.loading) CircularProgressIndicator(composer)
        else if (state.resultSet.isNotEmpty() && !state.endReached) LaunchedEffect(state.page, composer) { ElementTypeCollector(vm)(this) }
    }

    /** The sheet: the chosen template's preview and name. */
    private fun SheetContent(composer: Composer) {
        when (val content = homeTabVm.sheetContentState().value) {
            is TemplateSheetType -> {
                val payload = content.template.template
                // The preview prefers the payload's video preview and falls back to the template's
                // thumbnail when the payload or its URL is null.
                Image(composer, payload?.videoPreviewUrl ?: content.template.thumbnailUrl, payload?.name, Modifier.testTag("sheet_preview"))
                Text(composer, payload?.name ?: "")
                // The favourite toggle hands the template and this activity to homeTabVm; the
                // heart follows the template's isFavorite state.
                TextButton(composer, { homeTabVm.onFavoriteClick(content.template, this) }, Modifier.testTag("favourite_toggle")) {
                    Text(composer, if (content.template.isFavorite.value) "♥" else "♡")
                }
                // A locked template shows the premium card with its preview in place of "Use" unless the user is pro.
                if (content.template.isPro && !(application as GlobalClass).pro) ComposeSupport2.PremiumBanner(Navigator(navController), payload?.videoPreviewUrl ?: "", composer, 0)
                else TextButton(composer, { MultiActionFunction(23, TemplateSelectionState(payload), this).invoke() }) { Text(composer, getString(R.string.use_template)) }
            }
            // A locked element shows the premium card with its preview (250 dp high) unless the user is pro.
            is ElementSheetType -> if (content.element.isLocked && !(application as GlobalClass).pro) AppUtils.ElementContent(ElementViewState(250f, content.element.rawTemplate), composer, 0)
                else Text(composer, content.element.rawTemplate?.type ?: "")
            null -> {}
        }
    }

    /** Leaving asks for exit feedback first when the app says so. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The dialog goes on the platform fragment manager under the tag "ExitFeedbackDialog".
        if ((application as GlobalClass).hasExitFeedback) ExitFeedbackDialog().show(fragmentManager, "ExitFeedbackDialog")
        else super.onBackPressed()
    }
}
