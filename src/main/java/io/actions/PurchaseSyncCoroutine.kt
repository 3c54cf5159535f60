/*
 * Emits a batch of purchases to the billing dispatcher, then requests verification for each,
 * pairing its first product and token with a processor that also holds the whole batch.
 */
package io.actions

import com.android.billingclient.api.Purchase
import com.evnovik.typography.billing.BillingClientLifecycle
import io.actions.PurchaseProcessor as PurchaseUpdateTask
import io.actions.VerificationRequest as PurchaseKey

suspend fun syncPurchases(billingLifecycle: BillingClientLifecycle, purchases: List<Purchase>) {
    billingLifecycle.dispatcher.emit(purchases)

    for (purchase in purchases) {
        val sku = purchase.products[0]
        val token = purchase.purchaseToken

        billingLifecycle.verifyAndUnlockPro(
            PurchaseKey(sku, token),
            PurchaseUpdateTask(purchase, billingLifecycle, purchases)::invoke
        )
    }
}
