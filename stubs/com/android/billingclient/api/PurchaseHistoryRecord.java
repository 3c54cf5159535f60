// Stand-in for Play Billing's PurchaseHistoryRecord: its JSON (YY0had, the obfuscated parsed field) and what is read from it.
package com.android.billingclient.api;

import java.util.List;

public class PurchaseHistoryRecord extends Purchase {
    public PurchaseHistoryRecord(String jsonPurchaseInfo, String signature) {
        super(jsonPurchaseInfo, signature);
    }

    public long getPurchaseTime() {
        return YY0had.optLong("purchaseTime");
    }
}
