package io.actions

import android.app.Activity
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.evnovik.typography.api.utils.ApiResult

/** The pro subscriptions, by their store product ids. */
enum class Sku(val id: String) {
    Monthly("one_month"),
    ThreeMonths("consume_three_months_pro"),
    Yearly("consume_year_pro_no_trial"),
}

/** The purchase screen's products: their loading state, their cards by product id and the chosen plan. */
data class SkuSelection(
    val state: ApiResult<*>,
    val products: Map<String, ProductUiModel> = emptyMap(),
    val sku: Sku = Sku.Yearly,
)

/** One product card of the purchase screen. */
data class ProductUiModel(
    val rawPrice: Long,
    val startingPrice: String?,
    val title: String,
    val monthly: String,
    val subtitle: String,
    val tag: Sku,
    val bestValue: String?,
    val isBestValue: Boolean,
    val featuresTitle: String?,
    val saving: String?,
)

/** The purchase's outcome and whether Buy was pressed. */
data class ProductsState(val state: ApiResult<*>, val buying: Boolean)

/** The subscription the user holds, for display. */
data class ActiveProduct(val purchaseTime: Long, val productId: String, val name: String)

/** A purchase for the backend to verify. */
data class VerificationRequest(val productId: String, val purchaseToken: String)

/** Codes a query or an acknowledgement is never expected to answer. */
fun Int.isTerribleFailure() = this == BillingResponseCode.FEATURE_NOT_SUPPORTED || this == BillingResponseCode.USER_CANCELED ||
    this == BillingResponseCode.ITEM_UNAVAILABLE || this == BillingResponseCode.ITEM_NOT_OWNED

/** What a subscription card's buttons do. */
interface SubscriptionHandler {
    fun purchaseSubscription(activity: Activity)

    fun openSubscription(activity: Activity)

    fun manageSubscription(activity: Activity)
}
