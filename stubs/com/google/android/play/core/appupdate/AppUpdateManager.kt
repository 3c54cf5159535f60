// Stands in for Play in-app update: the update info answers at once from `availability` (UPDATE_NOT_AVAILABLE unless a test sets it); a started update flow is recorded in `requests`.
package com.google.android.play.core.appupdate

import android.app.Activity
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

    /** Play's update screen does not run here: the request (the update info and its type) is recorded. */
    fun startUpdateFlowForResult(info: AppUpdateInfo, appUpdateType: Int, activity: Activity, requestCode: Int): Boolean =
        AppUpdateManagerFactory.requests.add(info to appUpdateType)
}

object AppUpdateManagerFactory {
    @JvmStatic var availability = 1
    @JvmStatic val requests = ArrayList<Pair<AppUpdateInfo, Int>>()
    @JvmStatic fun create(context: Context) = AppUpdateManager(context)
}
