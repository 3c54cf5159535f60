/*
 * Shows one category's templates. onCreate binds the views, the preview player and the Use and
 * Upgrade buttons, then gets a CategoryViewModel from the app's factory with CATEGORY_ID passed
 * through the STATE extra. The view model's state drives the status text. On SUCCESS the list gets
 * an adapter whose clicks go to a DispatchHolder, and for non-pro users Use is swapped for Upgrade
 * on pro templates. Loading starts last, once the observer is in place, and the player is released
 * in onDestroy.
 */
package com.evnovik.typography.adapters

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.recyclerview.widget.RecyclerView
import com.evnovik.typography.MainActivity
import com.evnovik.typography.R
import com.evnovik.typography.Template.Template
import com.evnovik.typography.fragment.TemplatePayload
import com.evnovik.typography.models.AppViewModelFactory
import com.evnovik.typography.models.GlobalClass
import com.evnovik.typography.ui.proPurchase.ProPurchaseActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.actions.CategoryActivityState
import io.actions.CategoryTemplateAdapter
import io.actions.CategoryViewModel
import io.actions.DispatchHolder
import io.actions.PlayerBuilder
import io.actions.PlayerImpl
import io.actions.SourceFactories
import io.actions.SourceFactory
import io.actions.TemplateViewHolder
import kotlinx.coroutines.launch

/** The older category screen: the templates of the category in CATEGORY_ID, and a picker sheet with Use or Upgrade and the preview. */
class CategoryActivity : ComponentActivity() {
    var globalClass: GlobalClass? = null
    lateinit var viewModel: CategoryViewModel
    var selectedTemplate: Template? = null
    lateinit var btnUse: View
    var btnUpgradeNow: View? = null
    lateinit var bsbTemplatePicker: BottomSheetBehavior<View>
    var cacheDataSourceFactory: SourceFactory? = null
    var player: PlayerImpl? = null
    var ivPreview: ImageView? = null
    var playerView: View? = null
    /**
     * Receives every TemplateClickListener call from the adapter, since the listener built below
     * delegates to it.
     */
    private val templateListener = DispatchHolder(0, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        globalClass = application as GlobalClass
        setContentView(R.layout.activity_category)
        btnUse = findViewById(R.id.btn_use)
        btnUpgradeNow = findViewById(R.id.btn_upgrade_now)
        ivPreview = findViewById(R.id.iv_preview)
        playerView = findViewById(R.id.player_view)
        bsbTemplatePicker = BottomSheetBehavior.from(findViewById(R.id.template_picker))
        cacheDataSourceFactory = SourceFactories.defaultFactory().create()
        // The player lives as long as the activity and is released in onDestroy.
        player = PlayerBuilder(this).build()
        btnUse.setOnClickListener {
            // While no template is selected the click does nothing; otherwise the template is
            // stored as GlobalClass.currentTemplate and MainActivity gets its tile id.
            globalClass!!.setcTemplate(selectedTemplate ?: return@setOnClickListener)
            startActivity(Intent(this, MainActivity::class.java).putExtra("MAIN_ACTIVITY_EFFECT_ID", selectedTemplate!!.tileId))
        }
        btnUpgradeNow!!.setOnClickListener { startActivity(Intent(this, ProPurchaseActivity::class.java)) }

        // The key must be categoryId: AppViewModelFactory reads that entry and casts it to a
        // non-null String, so a missing CATEGORY_ID extra throws when the view model is created.
        val extras = MutableCreationExtras().apply { set(AppViewModelFactory.STATE, mapOf("categoryId" to intent.getStringExtra("CATEGORY_ID"))) }
        viewModel = ViewModelProvider.create(this, globalClass!!.viewModelFactory, extras)[CategoryViewModel::class]
        val list = findViewById<RecyclerView>(R.id.templates_rv)
        val status = findViewById<TextView>(R.id.status_view)
        // Maps each state to the status text; SUCCESS and any other unlisted state clear it.
        viewModel.state.observeForever { state ->
            status.text = when (state) {
                CategoryActivityState.LOADING -> getString(R.string.loading)
                CategoryActivityState.ERROR -> viewModel.errorMessage() ?: getString(R.string.sww)
                CategoryActivityState.SUCCESS_EMPTY -> getString(R.string.no_template_found)
                else -> ""
            }
            if (state == CategoryActivityState.SUCCESS) {
                // The cast is unchecked: stateData is assumed to hold TemplatePayload items on
                // SUCCESS, and a wrong element type fails only where an item is used as
                // TemplatePayload.
                @Suppress("UNCHECKED_CAST")
                list.setAdapter(CategoryTemplateAdapter(viewModel.stateData as List<TemplatePayload>, object : io.actions.TemplateClickListener by templateListener {
                    override fun onTemplateSelected(template: Template, holder: TemplateViewHolder) {
                        templateListener.onTemplateSelected(template, holder)
                        // A pro template needs the subscription: Upgrade instead of Use.
                        if (template.pro && globalClass?.pro != true) {
                            btnUse.visibility = View.GONE
                            btnUpgradeNow!!.visibility = View.VISIBLE
                        }
                    }
                }))
            }
        }
        // Launched in the view model's scope, so it is cancelled when the view model is cleared,
        // not when this activity is destroyed.
        viewModel.loadJob = viewModel.viewModelScope.launch { viewModel.loadTemplates() }
    }

    override fun onDestroy() {
        player?.release()
        super.onDestroy()
    }
}
