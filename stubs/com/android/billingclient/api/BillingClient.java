// Stand-in for Play Billing's BillingClient: a local catalogue, unpaid (no purchases, a purchase flow ends cancelled); only a test's own call adds a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves a fixed three-subscription catalogue and one static purchase list, shared by every
 * client. Each answer is posted to the main looper, and no Play Store is contacted.
 */
public class BillingClient {
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String SUBS = "subs";
    }

    /** The store's subscriptions: id, title, formatted price, price in micros, billing period. */
    private static final Object[][] CATALOGUE = {
        {"one_month", "Pro monthly", "$4.99", 4_990_000L, "P1M"},
        {"consume_three_months_pro", "Pro three months", "$12.99", 12_990_000L, "P3M"},
        {"consume_year_pro_no_trial", "Pro yearly", "$29.99", 29_990_000L, "P1Y"},
    };
    private static final List<Purchase> purchases = new ArrayList<>();

    /** Test hook: the store holds an unacknowledged purchase of productId from now on. */
    public static Purchase addTestPurchase(String productId, String purchaseToken) {
        Purchase purchase = new Purchase(Purchase.json(productId, purchaseToken), "");
        purchases.add(purchase);
        return purchase;
    }

    /** Test hook: the store holds no purchases again. */
    public static void clearTestPurchases() {
        purchases.clear();
    }

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing in this stub; in the library it enables pending purchases.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, "");
    }

    /** Answers on the main thread later, as the store does. */
    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Marks the client ready at once and never calls onBillingServiceDisconnected.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener answer) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            for (Object[] p : CATALOGUE) {
                if (p[0].equals(product.productId) && ProductType.SUBS.equals(product.productType)) {
                    found.add(new ProductDetails((String) p[0], (String) p[1], (String) p[2], (Long) p[3], (String) p[4]));
                }
            }
        }
        post(() -> answer.onProductDetailsResponse(result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED), found));
    }

    /**
     * The product type and readiness are ignored, so this answers OK even before startConnection,
     * where the library answers SERVICE_DISCONNECTED.
     */
    public void queryPurchasesAsync(String productType, PurchasesResponseListener answer) {
        List<Purchase> owned = new ArrayList<>(purchases);
        post(() -> answer.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned));
    }

    public void queryPurchaseHistoryAsync(String productType, PurchaseHistoryResponseListener answer) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (Purchase purchase : purchases) records.add(new PurchaseHistoryRecord(purchase.getOriginalJson(), ""));
        post(() -> answer.onPurchaseHistoryResponse(result(BillingResponseCode.OK), records));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener answer) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                purchase.acknowledge();
                code = BillingResponseCode.OK;
            }
        }
        int answered = code;
        post(() -> answer.onAcknowledgePurchaseResponse(result(answered)));
    }

    /** Opens the purchase flow, which the user leaves: the listener hears USER_CANCELED. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return result(BillingResponseCode.SERVICE_DISCONNECTED);
        // The flow never buys anything: the listener hears USER_CANCELED with a null purchase
        // list.
        post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        return result(BillingResponseCode.OK);
    }
}
