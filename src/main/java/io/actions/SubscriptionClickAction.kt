/*
 * Click action that, by an integer kind, logs an analytics event and then purchases, opens or
 * manages a subscription through the handler.
 */
package io.actions

import android.app.Activity
import android.content.Context

import com.google.firebase.analytics.FirebaseAnalytics

class SubscriptionClickAction(
    @JvmField val kind: Int,
    @JvmField val context: Context,
    @JvmField val handler: SubscriptionHandler
) : () -> Unit {
    /**
     * Defaults kind to 1, which opens the subscription without logging.
     */
    constructor(handler: SubscriptionHandler, context: Context) : this(1, context, handler)
    override fun invoke() {
        when (kind) {
            0 -> { // cta
                FirebaseAnalytics.getInstance(context).logEvent("GoUnlimitedButtonClicked", null)
                // The context must be an Activity, else each branch's cast throws.
                handler.purchaseSubscription(context as Activity)
            }
            1 -> {
                handler.openSubscription(context as Activity)
            }
            2 -> { // upgrade
                FirebaseAnalytics.getInstance(context).logEvent("SubscriptionUpgradeButtonClicked", null)
                handler.purchaseSubscription(context as Activity)
            }
            else -> { // manage
                // Any kind other than 0, 1 or 2 lands here.
                FirebaseAnalytics.getInstance(context).logEvent("SubscriptionManageButtonClicked", null)
                handler.manageSubscription(context as Activity)
            }
        }
    }
}
