package com.evnovik.typography

import android.app.Activity
import android.os.Bundle
import com.evnovik.typography.models.GlobalClass
import com.google.firebase.analytics.FirebaseAnalytics
import unnamed.ExitFeedbackDialog

class HomeActivity : Activity() {
    @JvmField var firebaseAnalytics: FirebaseAnalytics? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    /** Leaving asks for exit feedback first when the app says so. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if ((application as GlobalClass).hasExitFeedback) ExitFeedbackDialog().show(fragmentManager, "ExitFeedbackDialog")
        else super.onBackPressed()
    }
}
