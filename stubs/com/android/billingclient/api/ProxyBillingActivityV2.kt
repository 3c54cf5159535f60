// Stands in for Play Billing's ProxyBillingActivityV2: the obfuscated result receiver field (iM34tH).
package com.android.billingclient.api

class ProxyBillingActivityV2 : android.app.Activity() {
    @JvmField var iM34tH: android.os.ResultReceiver? = null
}
