package com.evnovik.typography.ui.home

import android.app.Application
import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import io.actions.ApplicationViewModel
import io.actions.PreferenceStore
import io.actions.UpdateUtmSource
import io.actions.UserService
import kotlinx.coroutines.launch

/** The home screen's state: the update prompt and the install source sent to the backend. */
class HomeVm(application: Application, val repository: UserService) : ApplicationViewModel(application) {
    @JvmField val updateDialogState = mutableStateOf(false)
    @JvmField val updateBannerState = mutableStateOf(false)

    private val proState = mutableStateOf((application as com.evnovik.typography.models.GlobalClass).pro)

    /** Whether the user has pro, as the title's badge reads it. */
    fun isProState() = proState

    /** Later on the update dialog: today is stored as epoch milliseconds in text, as the update check reads it, and the dialog closes. */
    fun ignoreUpdate() {
        PreferenceStore.getPreferences().edit().putString("sp_last_update_ignored_date", System.currentTimeMillis().toString()).apply()
        updateDialogState.value = false
    }

    /** Sends the install's utm source once, for a signed-in user; it is remembered once handed over. */
    fun sendUtmSource(utmSource: String) {
        val preferences = application.getSharedPreferences("home", Context.MODE_PRIVATE)
        if (!repository.isLoggedIn() || preferences.getBoolean("sp_utm_source_sent", false)) return
        preferences.edit().putBoolean("sp_utm_source_sent", true).apply()
        viewModelScope.launch { UpdateUtmSource(this@HomeVm, utmSource)() }
    }
}
