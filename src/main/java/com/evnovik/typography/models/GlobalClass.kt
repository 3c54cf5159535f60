package com.evnovik.typography.models

import android.app.Application
import com.evnovik.typography.R
import com.evnovik.typography.Template.Template
import com.evnovik.typography.billing.BillingClientLifecycle
import com.evnovik.typography.room.AppDatabase
import io.actions.CategoryRepository
import io.actions.ComponentRegistry
import io.actions.DefaultRequestOptions
import io.actions.LoaderOptions
import io.actions.PreferenceStore
import io.actions.RealImageLoader
import io.actions.RawTemplateDbService
import io.actions.RawTemplateRepository
import io.actions.ServerConfig
import io.actions.TemplateMarkers
import io.actions.TokenStore
import io.actions.UserService

class GlobalClass : Application() {
    lateinit var userService: UserService
    lateinit var categoryRepository: CategoryRepository
    lateinit var rawTemplateRepository: RawTemplateRepository
    lateinit var rawTemplateDbService: RawTemplateDbService
    lateinit var viewModelFactory: AppViewModelFactory
    lateinit var billingClientLifecycle: BillingClientLifecycle
    var pro = false

    /** Loads the template thumbnails. */
    val imageLoader by lazy {
        RealImageLoader(this, DefaultRequestOptions(), lazy { null }, lazy { null }, lazy { null },
            ComponentRegistry(emptyList(), emptyList(), emptyList(), emptyList(), emptyList()), LoaderOptions())
    }

    /** Set when the purchase screen was opened from the editor, so its font list refreshes on return. */
    var fromProActivity = false

    /** The template open in the editor. */
    lateinit var template: Template

    /** Whether leaving HomeActivity asks for exit feedback first. */
    var hasExitFeedback = true

    /** Markers of the template open in the editor. */
    var markers: TemplateMarkers? = null

    /** Favourite changes made on the profile tab, by template id, for the other tabs to apply. */
    val removedTemplateListFromProfileTab = mutableMapOf<String, Boolean>()
    private var refreshFavoriteTemplates = false

    override fun onCreate() {
        super.onCreate()
        instance = this
        ServerConfig.baseUrl = getString(R.string.server_url)
        io.actions.PayloadKeys.init(getString(R.string.payload_key_prefix), getString(R.string.payload_key_suffix))
        TokenStore.init(this)
        userService = UserService()
        categoryRepository = CategoryRepository()
        rawTemplateRepository = RawTemplateRepository()
        rawTemplateDbService = RawTemplateDbService(AppDatabase.create(this).rawTemplateDao())
        viewModelFactory = AppViewModelFactory(this)
        PreferenceStore.init(this)
        billingClientLifecycle = BillingClientLifecycle.getInstance(this, userService)
    }

    /** The template the editor opens next. */
    var currentTemplate: com.evnovik.typography.Template.Template? = null
    fun setcTemplate(template: com.evnovik.typography.Template.Template) { currentTemplate = template }

    fun setRefreshFavoriteTemplate(refresh: Boolean) {
        refreshFavoriteTemplates = refresh
    }

    /** A favourite changed on the category screen: the other screens refresh theirs. */
    fun setFavFromCategoryActivity(changed: Boolean) = setRefreshFavoriteTemplate(changed)

    companion object {
        private var instance: GlobalClass? = null
        @JvmStatic fun getContext(): android.content.Context? = instance
    }
}
