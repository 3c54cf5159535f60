/*
 * Runs one of three suspend tasks, chosen by the constructor that built it, which stores a kind
 * tag and fills three untyped slots that invoke casts back. Kinds 0 and 1 push a value into an
 * observable or tracked value, then collect its flow with the given action. Kind 2 completes a
 * billing purchase: it acknowledges the purchase if needed, marks the user pro and records the
 * active product.
 */
package io.actions

import android.util.Log

import com.android.billingclient.api.Purchase
import com.evnovik.typography.billing.BillingClientLifecycle
import com.evnovik.typography.models.GlobalClass

class PurchaseProcessor private constructor(
    val kind: Int,
    val owner: Any?,
    val payload: Any?,
    val extra: Any?,
) {
    /**
     * The slot order differs per kind: here the lifecycle goes in owner, the purchase in payload
     * and the purchase list in extra.
     */
    constructor(purchase: Purchase, lifecycle: BillingClientLifecycle, purchases: List<*>) :
        this(2, lifecycle, purchase, purchases)

    constructor(observable: ObservableValue, value: Any?, action: ValueAction) :
        this(0, value, observable, action)

    constructor(tracked: TrackedValue, value: Any?, action: ValueAction) :
        this(1, value, tracked, action)

    suspend operator fun invoke() {
        when (kind) {
            0 -> {
                val observable = payload as ObservableValue
                observable.update(owner)
                ObservableValueFlow(observable, 1).collect(ObservableValueCollector(extra as ValueAction, observable))
            }
            1 -> {
                val tracked = payload as TrackedValue
                tracked.update(owner)
                ObservableValueFlow(tracked, 1).collect(ObservableValueCollector(extra as ValueAction, tracked))
            }
            else -> {
                val billingClientLifecycle = owner as BillingClientLifecycle
                val purchase = payload as Purchase
                val jsonObject = purchase.YY0had
                // A missing acknowledged field counts as true, so only an explicit false triggers
                // acknowledgement; the token is read from "token", falling back to
                // "purchaseToken".
                if (!jsonObject.optBoolean("acknowledged", true)) {
                    val purchaseToken =
                        jsonObject.optString("token", jsonObject.optString("purchaseToken"))
                    billingClientLifecycle.acknowledgePurchase(purchaseToken)
                    billingClientLifecycle.logAcknowledgementStatus(extra as List<Purchase>)
                }
                // Pro is granted whether or not acknowledgement was needed.
                billingClientLifecycle.globalClass.pro = true
                billingClientLifecycle.isPro.postValue(true)
                // The details map is keyed by the first entry of US2fMa; with no match, only a
                // debug log is written and purchaseHistory keeps its value.
                val productDetails = billingClientLifecycle.productDetails.value?.get(purchase.US2fMa()[0])
                if (productDetails != null) {
                    billingClientLifecycle.purchaseHistory.postValue(
                        ActiveProduct(
                            jsonObject.optLong("purchaseTime"),
                            purchase.US2fMa()[0] as String,
                            productDetails.name,
                        ),
                    )
                } else {
                    Log.d("BillingLifecycle", "processPurchases: can not update activeProduct because productDetail is null")
                }
            }
        }
    }
}
