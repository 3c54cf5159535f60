package io.actions

import android.util.Log
import com.android.billingclient.api.PurchaseHistoryRecord
import com.evnovik.typography.billing.BillingClientLifecycle
import com.evnovik.typography.models.GlobalClass

class BillingSuspendTask(
    @JvmField val owner: Any?,
    @JvmField val payload: Any?,
    continuation: Continuation?,
    @JvmField val taskId: Int,
) : SuspendLambda(1, continuation), ComposeContext {

    override fun invokeSuspend(result: Any?): Any? {
        when (taskId) {
            0 -> {
                val dispatcher = owner as SourceHolder
                SourceHolder.prepare(dispatcher)
                val latest = SourceHolder.computeValue(dispatcher, payload)
                dispatcher.display.current.setValue(latest)
                dispatcher.latestValue.setValue(latest)
                return Unit
            }

            else -> {
                val lifecycle = owner as BillingClientLifecycle
                val products = lifecycle.productDetails.currentValue() as Map<Any?, Any?>?
                val historyRecord = payload as PurchaseHistoryRecord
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

                with(lifecycle.context as GlobalClass) { pro = true }
                lifecycle.isPro.postValue(true)
                return Unit
            }
        }
    }

    override fun invoke(completion: Any?): Any? {
        BillingSuspendTask(owner, payload, completion as Continuation?, taskId).invokeSuspend(Unit)
        return Unit
    }
}
