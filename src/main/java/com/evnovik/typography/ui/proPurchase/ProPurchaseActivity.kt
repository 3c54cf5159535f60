/*
 * Binds Google Play billing to a lifecycle this activity drives by hand and passes billing's
 * products, loading flag and pro flag to the view model. It then draws a top bar with Back and a
 * two-column grid. The view model is created lazily from the application's factory. The same Lazy
 * is handed to each ActionDispatcher, so the model is only fetched when a dispatcher runs.
 */
package com.evnovik.typography.ui.proPurchase

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.LazyVerticalGrid
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composer
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import com.evnovik.typography.R
import com.evnovik.typography.models.GlobalClass
import io.actions.ActionDispatcher
import io.actions.ProScreenState

/** The pro subscription screen: starts billing, hands its products and purchase results to [ProPurchaseVm] and shows the plans and features. */
class ProPurchaseActivity : ComponentActivity(), LifecycleOwner, HasDefaultViewModelProviderFactory {
    /**
     * The lifecycle that billing and the LiveData observers see; onCreate moves it to CREATED and
     * onDestroy moves it to DESTROYED.
     */
    private val registry = LifecycleRegistry(this)
    /**
     * Overriding lifecycle makes observe(this) and addObserver bind to the registry instead of the
     * component's own lifecycle.
     */
    override val lifecycle: Lifecycle get() = registry
    private val lazyViewModel = lazy { ViewModelProvider.create(this, (application as GlobalClass).viewModelFactory)[ProPurchaseVm::class] }
    val viewModel: ProPurchaseVm by lazyViewModel
    override val defaultViewModelProviderFactory get() = (application as GlobalClass).viewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val billing = (application as GlobalClass).billingClientLifecycle
        // The observer is added while the registry is still INITIALIZED, so setting CREATED on the
        // next line dispatches ON_CREATE to billing.
        registry.addObserver(billing)
        registry.currentState = Lifecycle.State.CREATED
        // Each product-details emission replaces the view model's products.
        billing.productDetails.observe(this) { viewModel.updateProducts(it) }
        // A new dispatcher is built for every emission; loading changes carry billing, and pro
        // changes carry the activity.
        billing.isLoading.observe(this) { ActionDispatcher(4, billing, lazyViewModel).invoke(it) }
        billing.isPro.observe(this) { ActionDispatcher(5, this, lazyViewModel).invoke(it) }
        // Reading viewModel here creates it before the content is set.
        val state = ProScreenState(this, viewModel)
        setContent { composer, _ -> Screen(composer, state) }
    }

    private fun Screen(composer: Composer, state: ProScreenState) {
        Scaffold(composer, topBar = {
            TopAppBar(composer, { Text(composer, getString(R.string.pro)) }, navigationIcon = {
                IconButton(composer, { viewModel.onBackPressed(this) }) { Text(composer, getString(R.string.back)) }
            })
        }) {
            LazyVerticalGrid(composer, 2) { ActionDispatcher(6, this@ProPurchaseActivity, state).invoke(this) }
        }
    }

    override fun onDestroy() {
        // Moving to DESTROYED before super lets billing see the end, and LiveData drops the
        // observers bound to this owner.
        registry.currentState = Lifecycle.State.DESTROYED
        super.onDestroy()
    }
}
