// Stand-in for Play's Install Referrer client: answers with the referrer a test or the start sets, else that the service is unavailable.
package com.android.installreferrer.api

import android.content.Context
import android.os.Handler
import android.os.Looper

class ReferrerDetails(val installReferrer: String)

interface InstallReferrerStateListener {
    fun onInstallReferrerSetupFinished(responseCode: Int)
    fun onInstallReferrerServiceDisconnected()
}

class InstallReferrerClient private constructor() {
    val installReferrer: ReferrerDetails get() = ReferrerDetails(referrer ?: "")

    fun startConnection(listener: InstallReferrerStateListener) {
        val code = if (referrer != null) InstallReferrerResponse.OK else InstallReferrerResponse.SERVICE_UNAVAILABLE
        Handler(Looper.getMainLooper()).post { listener.onInstallReferrerSetupFinished(code) }
    }

    fun endConnection() {}

    class Builder(context: Context) {
        fun build() = InstallReferrerClient()
    }

    object InstallReferrerResponse {
        const val OK = 0
        const val SERVICE_UNAVAILABLE = 1
    }

    companion object {
        /** The install's referrer, e.g. "utm_source=newsletter&utm_medium=email"; set by a test or -Dinstall.referrer. */
        @JvmStatic var referrer: String? = System.getProperty("install.referrer")

        @JvmStatic fun newBuilder(context: Context) = Builder(context)
    }
}
