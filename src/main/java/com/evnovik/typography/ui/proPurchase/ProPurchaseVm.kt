/*
 * Backs a pro-subscription purchase screen with two state flows. One holds the selected SKU and
 * its product UI models; the other holds the purchase state. A Compose flag controls the login
 * dialog. `updateProducts` turns a billing product-details map into `ProductUiModel`s keyed by
 * product id, and `onSkuSelected` swaps the chosen SKU in the same flow. `onSkuBuy` reads that
 * selection and looks up the matching details in the application's billing lifecycle. It then
 * launches the Google Play billing flow, but only for a logged-in user; the init collector closes
 * the dialog once the user flow reports success.
 */
package com.evnovik.typography.ui.proPurchase

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.evnovik.typography.HomeActivity
import com.evnovik.typography.R
import com.evnovik.typography.api.utils.ApiResult
import com.evnovik.typography.models.GlobalClass
import io.actions.BaseViewModel
import io.actions.ProductUiModel
import io.actions.ProductsState
import io.actions.Sku
import io.actions.SkuSelection
import io.actions.UserService
import io.actions.logAnalyticsEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The Firebase instance logs the per-SKU events, and the user service supplies both the login
 * check and the user flow that closes the dialog.
 */
class ProPurchaseVm(
    private val application: Application,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val userService: UserService,
) : BaseViewModel() {
    /**
     * Starts as `Loading(true)`. It changes when `updateProducts` fills in products, when a null
     * map resets it to `Loading(false)`, or when `onSkuSelected` replaces the SKU.
     */
    private val selectedSku = MutableStateFlow(SkuSelection(ApiResult.Loading(true)))
    override fun selectedSkuFlow() = selectedSku

    /**
     * Compose state shared with the screen through `loginDialogState`. `onSkuBuy` sets it to true
     * when nobody is logged in, and the init collector clears it.
     */
    val loginDialogOpen: MutableState<Boolean> = mutableStateOf(false)

    init {
        // Signing in closes the login dialog; Buy then starts the billing flow.
        viewModelScope.launch { userService.user.collect { if (it is ApiResult.Success) loginDialogOpen.value = false } }
    }

    /**
     * Hands the URI to whichever app handles `ACTION_VIEW`, with no options bundle.
     */
    override fun onPrivacyPolicy(context: Activity) {
        val uri: Uri = Uri.parse("https://app.example/privacy_policy.html")
        val privacyPolicy = Intent(Intent.ACTION_VIEW, uri)
        ContextCompat.startActivity(context, privacyPolicy, null)
    }

    /**
     * `onBuyClicked` sets `buying` to true by copying this value, while `handleEvent` replaces the
     * whole value.
     */
    private val purchaseState =
        MutableStateFlow(ProductsState(ApiResult.Loading(true), buying = false))
    override fun purchaseStateFlow() = purchaseState

    override fun loginDialogState(): MutableState<Boolean> = loginDialogOpen

    /**
     * Steps run in a fixed order: login check, presence of the details map, presence of an entry
     * for the selected SKU, analytics, and then the billing launch. Any early return leaves
     * without showing billing UI.
     */
    override fun onSkuBuy(activity: Activity) {
        // Next step, initiate purchase flow in Google Play Billing Library

        if (!userService.isLoggedIn()) {
            // Without a login no purchase starts; the screen shows its login dialog.
            firebaseAnalytics.logEvent("PurchaseLoginDialogOpen", null)
            loginDialogOpen.value = true
            return
        }
        // Casting assumes the `Application` is a `GlobalClass`; any other type throws
        // `ClassCastException`.
        val billingClientLifecycle = (activity.application as GlobalClass).billingClientLifecycle
        if (billingClientLifecycle.productDetails.value == null) {
            Toast.makeText(activity, "Something went wrong please try again", Toast.LENGTH_LONG)
                .show()
            return
        }
        // The key is the id of the SKU currently held in `selectedSku`, so a selection with no
        // loaded details lands in the null branch below.
        val productDetails =
            billingClientLifecycle.productDetails.value!![selectedSkuFlow().value.sku.id]
        if (productDetails == null) {
            Toast.makeText(activity, "Something went wrong please try again", Toast.LENGTH_LONG)
                .show()
            return
        }
        // Lists every offer id in the log, which helps when checking which offer the token below
        // comes from.
        productDetails.subscriptionOfferDetails?.forEach {
            Log.i("BillingLifecycle", "offer: ${it.offerId}")
        }
        val bundle = Bundle()
        logAnalyticsEvent(
            activity,
            "onSkuBuy",
            bundle
        )

        // Only these three ids get a per-SKU Firebase event; any other id is logged only through
        // `logAnalyticsEvent` above.
        when (selectedSkuFlow().value.sku.id) {
            "consume_year_pro_no_trial" -> {
                firebaseAnalytics.logEvent("onSkuBuy_consume_year_pro_no_trial", null)
            }
            "consume_three_months_pro" -> {
                firebaseAnalytics.logEvent("onSkuBuy_consume_three_months_pro", null)
            }
            "one_month" -> {
                firebaseAnalytics.logEvent("onSkuBuy_one_month", null)
            }
        }

        // For subscriptions, the offerToken for the selected offer should be passed in here.
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(productDetails.subscriptionOfferDetails?.get(0)?.offerToken ?: "")
                .build()
        )
        // The single `ProductDetailsParams` carries the first subscription offer's token, so when
        // a product lists several offers, the first one is the one purchased.
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        // launch billing flow
        if (!billingClientLifecycle.billingClient.isReady) {
            // A client that is not ready is only logged; `launchBillingFlow` is still called.
            Log.e("BillingLifecycle", "launchBillingFlow: BillingClient is not ready")
        }
        // Nothing here acts on the response code or the debug message beyond logging them.
        val billingResult =
            billingClientLifecycle.billingClient.launchBillingFlow(activity, billingFlowParams)
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Log.d("BillingLifecycle", "launchBillingFlow: BillingResponse $responseCode $debugMessage")
    }

    /**
     * Records the choice in three places (`logAnalyticsEvent`, the Facebook app-events logger and
     * Firebase), then updates the selection.
     */
    override fun onSkuSelected(activeSku: Sku, context: Context) {
        // Log Info
        val bundle = Bundle()
        bundle.putString("sku", activeSku.id)
        logAnalyticsEvent(
            context,
            "onSkuSelected",
            bundle
        )
        val params = Bundle()
        params.putString(
            AppEventsConstants.EVENT_PARAM_CONTENT_TYPE,
            activeSku.id
        )
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent("onSkuSelected", params)

        when (activeSku.id) {
            "consume_year_pro_no_trial" -> {
                firebaseAnalytics.logEvent("onSkuSelected_consume_year_pro_no_trial", null)
            }
            "consume_three_months_pro" -> {
                firebaseAnalytics.logEvent("onSkuSelected_consume_three_months_pro", null)
            }
            "one_month" -> {
                firebaseAnalytics.logEvent("onSkuSelected_one_month", null)
            }
        }
        // `copy` keeps the loaded products and replaces only the SKU.
        viewModelScope.launch { selectedSku.value = selectedSku.value.copy(sku = activeSku) }
    }

    /**
     * Only flips `buying` to true; it does not start a billing flow itself.
     */
    override fun onBuyClicked(activity: Activity) {
        val globalClass = activity.application as GlobalClass
        viewModelScope.launch { purchaseState.value = purchaseState.value.copy(buying = true) }
    }

    override fun onBackPressed(activity: Activity) {
        // When this activity is the task root, `HomeActivity` is started before going back, so
        // finishing this screen leaves the home screen behind it.
        if(activity.isTaskRoot){
            activity.startActivity(Intent(activity,HomeActivity::class.java))
        }
        activity.onBackPressed()
    }

    /**
     * Replaces the whole purchase state with the given value.
     */
    fun handleEvent(event: ProductsState) {
        viewModelScope.launch { purchaseState.value = event }
    }

    /**
     * Converts the billing map into UI models. A null map shows a toast and resets the selection,
     * while a non-null map keeps only the entries whose key equals some `Sku` id.
     */
    fun updateProducts(productDetailsMap: Map<String, ProductDetails>?) {
        val productUiModels = mutableMapOf<String, ProductUiModel>()
        var monthlyProductDetails: ProductDetails? = null
        val productDetails: MutableList<ProductDetails> = ArrayList()
        if (productDetailsMap == null) {
            Toast.makeText(
                application,
                "Something went wrong please, Try again by restarting PixelFlow app",
                Toast.LENGTH_LONG
            ).show()
            // On failure the selection is replaced with a loading flag of false, which also drops
            // any previous products and selected sku.
            viewModelScope.launch { selectedSku.value = SkuSelection(ApiResult.Loading(false)) }
            return
        }
        // Nested loops filter the entries by key against every `Sku` value and remember the
        // `Monthly` details for the yearly savings figure.
        for (entry in productDetailsMap) {
            for (product in Sku.values()) {
                if (entry.key == product.id) {
                    productDetails.add(entry.value)
                    if (product == Sku.Monthly) {
                        monthlyProductDetails = entry.value
                    }
                }
            }
        }
        for (productDetail in productDetails) {
            val isYearly = productDetail.productId == Sku.Yearly.id
            var product: Sku? = Sku.values().find { it.id == productDetail.productId }
            // Falls back to `Sku.Yearly` when the product id matches no `Sku`.
            if (product == null) product = Sku.Yearly
            // Price, micros and billing period all come from the first pricing phase of the first
            // offer, with `"??"` or `0L` used when any link is absent.
            val formattedPrice =
                productDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice
                    ?: "??"
            val priceAmountMicros =
                productDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.priceAmountMicros
                    ?: 0L
            val monthly =
                productDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.billingPeriod
                    ?: "??"
            // Drop a trailing ".00" from the displayed price
            val displayPrice =
                if (formattedPrice.endsWith(".00")) formattedPrice.substring(0, formattedPrice.length - 3)
                else formattedPrice
            var savingPercent = ""
            // If the monthly product or its price is missing, savingPercent stays empty and the yearly
            // badge shows the "save" text with no percentage.
            if (isYearly && monthlyProductDetails != null) {
                val monthlyPriceAmountMicros =
                    monthlyProductDetails.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.priceAmountMicros
                if (monthlyPriceAmountMicros != null) {
                    // Worked example: a monthly price of 9,990,000 micros gives 119,880,000 for
                    // twelve months. A yearly price of 59,990,000 then gives (119,880,000 −
                    // 59,990,000) / 119,880,000 × 100 ≈ 49.96, which `toInt` truncates to "49%".
                    val yearAtMonthlyPrice = monthlyPriceAmountMicros.toDouble() * 12
                    val savings = (yearAtMonthlyPrice - priceAmountMicros) / yearAtMonthlyPrice * 100
                    savingPercent = "${savings.toInt()}%"
                }
            }
            // Begins as the first offer's id and serves only as a non-null test. It becomes the
            // second offer's first-phase formatted price when there are at least two offers, and
            // otherwise null.
            var startingPrice: String? =
                productDetail.subscriptionOfferDetails?.get(0)?.offerId

            // A product with no offers defaults to 1 here, so it takes the else branch and gets no
            // starting price.
            val discountSchemes = productDetail.subscriptionOfferDetails?.size ?: 1
            if (startingPrice != null && discountSchemes > 1) {
                val yearlyMonthlyOfferA =
                    productDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)
                val yearlyMonthlyOfferB =
                    productDetail.subscriptionOfferDetails?.get(1)?.pricingPhases?.pricingPhaseList?.get(0)
                startingPrice =
                    if (yearlyMonthlyOfferA != null && yearlyMonthlyOfferB != null)
                        yearlyMonthlyOfferB.formattedPrice
                    else null
            } else startingPrice = null
            // Only the yearly product gets a badge, made of the localized save text followed by
            // `savingPercent`.
            var bestValue: String? = null
            if (Sku.Yearly.id == productDetail.productId) {
                bestValue = "${application.getString(R.string.save)} $savingPercent"
            }
            // Models are keyed by product id, so a later detail with the same id overwrites an
            // earlier one.
            productUiModels[productDetail.productId] = ProductUiModel(
                rawPrice = priceAmountMicros,
                startingPrice = startingPrice,
                title = displayPrice,
                monthly = monthly,
                subtitle = productDetail.title,
                tag = product ?: Sku.Yearly,
                bestValue = bestValue,
                isBestValue = isYearly,
                featuresTitle = null,
                saving = null,
            )
        }
        // All products are written in one update, and the currently selected SKU is kept.
        viewModelScope.launch { selectedSku.value = selectedSku.value.copy(products = productUiModels) }
    }
}
