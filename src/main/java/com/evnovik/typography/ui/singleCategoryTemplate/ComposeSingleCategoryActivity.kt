package com.evnovik.typography.ui.singleCategoryTemplate

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.evnovik.typography.models.AppViewModelFactory
import com.evnovik.typography.models.GlobalClass
import io.actions.AppUtils2

/** All templates of one category; started with PARCEL_SINGLE_CATEGORY_ACTIVITY_TITLE and _ID, which its view model reads. */
class ComposeSingleCategoryActivity : ComponentActivity(), HasDefaultViewModelProviderFactory {
    override val defaultViewModelProviderFactory get() = (application as GlobalClass).viewModelFactory
    override val defaultViewModelCreationExtras get() = MutableCreationExtras().apply {
        val args = intent.extras ?: Bundle()
        set(AppViewModelFactory.STATE, args.keySet().associateWith { args.getString(it) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { composer, _ -> AppUtils2.SingleCategoryContent(null, composer, 0, 1) }
    }
}
