package com.evnovik.typography.ui.home

import android.app.Application
import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.google.android.play.core.appupdate.AppUpdateInfo
import io.actions.ApplicationViewModel
import io.actions.PreferenceStore
import io.actions.UpdateUtmSource
import io.actions.UserService
import kotlinx.coroutines.launch
import java.util.Date

/** The home screen's state: the update prompt and the install source sent to the backend. */
class HomeVm(application: Application, val repository: UserService) : ApplicationViewModel(application) {
    val updateDialogState = mutableStateOf(false)
    val updateBannerState = mutableStateOf(false)

    /** Whether the user has pro, as the title's badge reads it. */
    fun isProState() = mutableStateOf((application as com.evnovik.typography.models.GlobalClass).pro)

    /** Sends the install's utm source once, for a signed-in user; it is remembered once handed over. */
    fun sendUtmSource(utmSource: String) {
        val preferences = application.getSharedPreferences("home", Context.MODE_PRIVATE)
        if (!repository.isLoggedIn() || preferences.getBoolean("sp_utm_source_sent", false)) return
        preferences.edit().putBoolean("sp_utm_source_sent", true).apply()
        viewModelScope.launch { UpdateUtmSource(this@HomeVm, utmSource)() }
    }

    /**
     * The update rule of the app's update listener (SwitchLambda2 kind 28, still pending): an available update with its
     * flow's intent prompts unless it was ignored within the last three days (sp_last_update_ignored_date, epoch ms).
     */
    fun onUpdateInfo(info: AppUpdateInfo) {
        if (info.updateAvailability() != 2 || info.pendingIntent == null) return
        val ignored = PreferenceStore.getPreferences().getString("sp_last_update_ignored_date", null)?.let { Date(it.toLong()) }
        if (ignored != null && Date().time - ignored.time <= 259200000L) return
        updateDialogState.value = true
        updateBannerState.value = true
    }
}
