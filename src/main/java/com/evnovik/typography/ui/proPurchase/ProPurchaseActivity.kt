package com.evnovik.typography.ui.proPurchase

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.evnovik.typography.api.utils.ApiResult
import com.evnovik.typography.models.GlobalClass
import io.actions.ProductsState

/** The pro subscription screen: starts billing and hands its products and purchase results to [ProPurchaseVm]. */
class ProPurchaseActivity : Activity(), LifecycleOwner, ViewModelStoreOwner {
    private val registry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = registry
    override val viewModelStore = ViewModelStore()
    lateinit var viewModel: ProPurchaseVm

    companion object { @JvmField val stableFlags = 0 }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = application as GlobalClass
        viewModel = ViewModelProvider.create(this, app.viewModelFactory)[ProPurchaseVm::class]
        val billing = app.billingClientLifecycle
        registry.addObserver(billing)
        registry.currentState = Lifecycle.State.CREATED
        billing.productDetails.observe(this) { viewModel.updateProducts(it) }
        billing.isPro.observe(this) { viewModel.handleEvent(ProductsState(ApiResult.Success(it), viewModel.purchaseStateFlow().value.buying)) }
    }

    override fun onDestroy() {
        registry.currentState = Lifecycle.State.DESTROYED
        viewModelStore.clear()
        super.onDestroy()
    }
}
