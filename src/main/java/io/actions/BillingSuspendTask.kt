/*
 * Runs one of two short bodies as a one-argument suspend lambda, chosen by taskId: 0 copies a
 * freshly computed Animatable value into its display and latest-value state, and any other id
 * records a purchase history entry into a BillingClientLifecycle. owner and payload are cast per
 * branch, so a taskId that does not match their real types throws ClassCastException. invoke runs
 * the body at once, so it never suspends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package io.actions

import android.util.Log
import androidx.compose.animation.core.Animatable
import com.android.billingclient.api.ProductDetails as ProductInfo
import com.android.billingclient.api.PurchaseHistoryRecord
import com.evnovik.typography.billing.BillingClientLifecycle
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class BillingSuspendTask(
    @JvmField val owner: Any?,
    @JvmField val payload: Any?,
    continuation: Continuation<Any?>?,
    @JvmField val taskId: Int,
) : SuspendLambda(1, continuation), (Any?) -> Any? {

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (taskId) {
            0 -> {
                val dispatcher = owner as Animatable
                Animatable.prepare(dispatcher)
                val latest = Animatable.computeValue(dispatcher, payload)
                // Both states receive the same computed value, so the displayed and latest values
                // agree after this call.
                dispatcher.display.current.setValue(latest)
                dispatcher.latestValue.setValue(latest)
                return Unit
            }

            else -> {
                val lifecycle = owner as BillingClientLifecycle
                val products = lifecycle.productDetails.value as Map<Any?, Any?>?
                val historyRecord = payload as PurchaseHistoryRecord
                // Details are keyed by the first entry of US2fMa(); a null map or a missing key
                // both give null and take the log branch.
                val product = if (products != null) products[historyRecord.US2fMa().get(0)] as ProductInfo? else null

                if (product != null) {
                    val productId = historyRecord.US2fMa().get(0) as String
                    lifecycle.purchaseHistory.postValue(
                        ActiveProduct(
                            historyRecord.YY0had.optLong("purchaseTime"),
                            productId,
                            product.name,
                        )
                    )
                } else {
                    Log.d(
                        "BillingLifecycle",
                        "onPurchaseHistoryResponse: can not update activeProduct because productDetail is null",
                    )
                }

                // Reached after either branch, so the pro flag and isPro are set whether or not
                // product details were found.
                with(lifecycle.globalClass) { pro = true }
                lifecycle.isPro.postValue(true)
                return Unit
            }
        }
    }

    override fun invoke(completion: Any?): Any? {
        // A fresh task bound to the given completion runs invokeSuspend with a Unit success; its
        // return value is dropped and Unit is returned.
        BillingSuspendTask(owner, payload, completion as Continuation<Any?>?, taskId).invokeSuspend(Result.success(Unit))
        return Unit
    }
}
