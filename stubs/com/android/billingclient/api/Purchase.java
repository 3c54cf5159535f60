// Stand-in for Play Billing's Purchase: its JSON (YY0had, the obfuscated parsed field) and what is read from it.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final JSONObject YY0had;

    /**
     * The signature is not kept, and bad JSON throws IllegalArgumentException instead of the
     * library's checked JSONException.
     */
    public Purchase(String jsonPurchaseInfo, String signature) {
        try {
            YY0had = new JSONObject(jsonPurchaseInfo);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static String json(String productId, String purchaseToken) {
        try {
            return new JSONObject().put("productId", productId).put("purchaseToken", purchaseToken)
                .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 1).put("acknowledged", false).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    void acknowledge() {
        try {
            YY0had.put("acknowledged", true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getOriginalJson() {
        return YY0had.toString();
    }

    public String getPurchaseToken() {
        return YY0had.optString("token", YY0had.optString("purchaseToken"));
    }

    public boolean isAcknowledged() {
        return YY0had.optBoolean("acknowledged", true);
    }

    /**
     * Reads only productId, while the library first reads the productIds array when it is present.
     */
    public List<String> getProducts() {
        return Collections.singletonList(YY0had.optString("productId"));
    }

    /** getProducts under its obfuscated name. */
    public List<String> US2fMa() {
        return getProducts();
    }
}
