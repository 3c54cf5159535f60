/*
 * Shows one category's templates and, when a favourite toggle asks for a login, a login bottom
 * sheet whose Continue repeats the toggle. The intent's extras become the factory's STATE, which
 * both view models read. Google sign-in runs through startActivityForResult with code 1, and its
 * answer goes to MultiCaseLambda. Sign-in requests and retries run on a MainScope that onDestroy
 * cancels.
 */
package com.evnovik.typography.ui.singleCategoryTemplate

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.compose.material.ModalBottomSheet
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.airbnb.lottie.compose.LottieAnimationState
import com.evnovik.typography.models.AppViewModelFactory
import com.evnovik.typography.models.GlobalClass
import com.evnovik.typography.ui.login.state.LoginState
import io.actions.AppUtils2
import io.actions.DispatchTask
import io.actions.IntentLauncher
import io.actions.LoginScreenContent
import io.actions.MultiCaseLambda
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda

/** All templates of one category; started with PARCEL_SINGLE_CATEGORY_ACTIVITY_TITLE and _ID, which its view model reads. */
class ComposeSingleCategoryActivity : ComponentActivity(), HasDefaultViewModelProviderFactory {
    override val defaultViewModelProviderFactory get() = (application as GlobalClass).viewModelFactory
    /**
     * Each extra key maps to getString, so a non-String extra maps to null; with no extras the map
     * is empty.
     */
    override val defaultViewModelCreationExtras get() = MutableCreationExtras().apply {
        val args = intent.extras ?: Bundle()
        set(AppViewModelFactory.STATE, args.keySet().associateWith { args.getString(it) })
    }
    /**
     * One provider serves both view models, so they share the factory and the extras read when it
     * is first used.
     */
    private val viewModels by lazy { ViewModelProvider.create(this, defaultViewModelProviderFactory, defaultViewModelCreationExtras) }
    /** The screen's view model (the premium card's Upgrade hands it to the unlock action). */
    val viewModel by lazy { viewModels[SingleCategoryVm::class] }
    private val loginState by lazy { viewModels[LoginState::class] }
    private val scope = MainScope()
    /**
     * The sheet starts Expanded, so it opens fully whenever loginRequest becomes non-null.
     */
    private val loginSheet = ModalBottomSheetState(ModalBottomSheetValue.Expanded)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Request code 1 is the one onActivityResult checks.
        val signInLauncher = object : IntentLauncher { override fun launch(intent: Intent) = startActivityForResult(intent, 1) }
        // The collection lasts until the scope is cancelled, and each request builds a fresh
        // DispatchTask with loginState and the launcher.
        scope.launch { loginState.signInRequests.collect { DispatchTask(loginState, signInLauncher, this@ComposeSingleCategoryActivity, 9).invoke() } }
        setContent { composer, _ ->
            AppUtils2.SingleCategoryContent(null, composer, 0, 1)
            // A favourite toggle made while logged out asks for the login here; Continue repeats it.
            viewModel.loginRequest.value?.let { retry -> ModalBottomSheet(composer, loginSheet, { LoginSheet(composer, retry) }) {} }
        }
    }

    private fun LoginSheet(composer: Composer, retry: suspend () -> Unit) {
        val user = collectAsState(loginState.userState, composer).value
        // Keyed on retry, so a new login request gets a new Continue callback rather than
        // repeating an older toggle.
        val goOn = composer.remember(retry) { object : Lambda<Any?>(0), () -> Any? {
            /**
             * Launched on the activity's scope, the retry keeps running after the sheet leaves
             * composition and stops only when onDestroy cancels the scope.
             */
            override fun invoke(): Any? = scope.launch { retry() }
        } }
        val animation = composer.remember { LottieAnimationState(null) }
        // Dismissing clears loginRequest, which removes the sheet on the next composition.
        LoginScreenContent(user, goOn, { viewModel.loginRequest.value = null }, animation, loginSheet, loginState, 1).invoke(composer, 0)
    }

    /** The Google sign-in's answer (request code 1) goes to MultiCaseLambda case 8: token login, or the error. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes only reach super.
        if (requestCode == 1) MultiCaseLambda(this, scope, loginState, 8).invoke(ActivityResult(resultCode, data))
    }

    override fun onDestroy() {
        // Cancelling before super stops the sign-in collection and any retry still running.
        scope.cancel()
        super.onDestroy()
    }
}
