// Stands in for Play in-app update: the update info answers at once from `availability` (UPDATE_NOT_AVAILABLE unless a test sets it).
package com.google.android.play.core.appupdate

import android.app.PendingIntent
import android.content.Context

/** updateAvailability: 1 not available, 2 available; an available update carries its flow's intent. */
class AppUpdateInfo(private val availability: Int, val pendingIntent: PendingIntent?) {
    fun updateAvailability() = availability
}

class AppUpdateInfoTask(private val info: AppUpdateInfo) {
    fun addOnSuccessListener(listener: (AppUpdateInfo) -> Unit) = apply { listener(info) }
}

class AppUpdateManager(private val context: Context) {
    val appUpdateInfo: AppUpdateInfoTask
        get() = AppUpdateInfoTask(AppUpdateInfo(AppUpdateManagerFactory.availability,
            if (AppUpdateManagerFactory.availability == 2) PendingIntent.getActivity(context, 0, android.content.Intent(), PendingIntent.FLAG_IMMUTABLE) else null))
}

object AppUpdateManagerFactory {
    @JvmStatic var availability = 1
    @JvmStatic fun create(context: Context) = AppUpdateManager(context)
}
