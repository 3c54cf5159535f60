@file:JvmName("AnalyticsLogger")

package io.actions

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Logs an app event with its parameters to Firebase Analytics (Java: AnalyticsLogger.logEvent). */
@JvmName("logEvent")
fun logAnalyticsEvent(context: Context, name: String, params: Bundle) =
    FirebaseAnalytics.getInstance(context).logEvent(name, params)
