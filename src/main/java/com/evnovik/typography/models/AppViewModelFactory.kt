package com.evnovik.typography.models

import android.content.Context
import android.os.Bundle
import com.evnovik.typography.ui.singleCategoryTemplate.SingleCategoryVm
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.evnovik.typography.ui.home.HomeVm
import com.evnovik.typography.ui.home.tabs.elementTab.ElementTypeVm
import com.evnovik.typography.ui.home.tabs.homeTab.HomeTabVm
import com.evnovik.typography.ui.home.tabs.profileTab.ProfileTabVm
import com.evnovik.typography.ui.login.state.LoginState
import io.actions.ExitFeedbackViewModel
import com.evnovik.typography.ui.proPurchase.ProPurchaseVm
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.reflect.KClass

/** Creates the app's view models with the shared services of [GlobalClass]. */
class AppViewModelFactory(private val app: GlobalClass) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T = when (modelClass) {
        HomeTabVm::class -> HomeTabVm(app, app.categoryRepository, app.userService)
        HomeVm::class -> HomeVm(app, app.userService)
        LoginState::class -> LoginState(app, app.userService)
        ProfileTabVm::class -> ProfileTabVm(app.userService)
        ExitFeedbackViewModel::class -> ExitFeedbackViewModel(app.userService)
        ElementTypeVm::class -> ElementTypeVm(
            app.rawTemplateRepository, app.rawTemplateDbService, app,
            app.getSharedPreferences("user", Context.MODE_PRIVATE), SavedStateHandle(extras[STATE] ?: emptyMap())
        )
        SingleCategoryVm::class -> SingleCategoryVm(
            Bundle().apply { extras[STATE]?.forEach { (key, value) -> putString(key, value as String?) } },
            app.categoryRepository, app.userService, app
        )
        ProPurchaseVm::class -> ProPurchaseVm(app, FirebaseAnalytics.getInstance(app), app.userService)
        else -> throw IllegalArgumentException("Unknown view model ${modelClass.simpleName}")
    } as T

    companion object {
        /** The initial saved state of a view model that reads its arguments from one (e.g. "rawType"). */
        val STATE = object : CreationExtras.Key<Map<String, Any?>> {}
    }
}
