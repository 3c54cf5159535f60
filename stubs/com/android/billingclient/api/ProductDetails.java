// Stand-in for Play Billing's ProductDetails: a subscription with one base-plan offer of one pricing phase.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * Each product has exactly one base-plan offer with one pricing phase, so prices and periods come
 * only from the catalogue row.
 */
public final class ProductDetails {
    private final String productId;
    private final String title;
    private final List<SubscriptionOfferDetails> offers;

    ProductDetails(String productId, String title, String formattedPrice, long priceAmountMicros, String billingPeriod) {
        this.productId = productId;
        this.title = title;
        this.offers = Collections.singletonList(new SubscriptionOfferDetails(productId,
            new PricingPhase(formattedPrice, priceAmountMicros, billingPeriod)));
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the same text as getTitle, while in Play Billing the title also carries the app's
     * name in parentheses.
     */
    public String getName() {
        return title;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return offers;
    }

    public static final class SubscriptionOfferDetails {
        private final String basePlanId;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String basePlanId, PricingPhase phase) {
            this.basePlanId = basePlanId;
            this.pricingPhases = new PricingPhases(phase);
        }

        public String getBasePlanId() {
            return basePlanId;
        }

        /** A base plan has no offer id. */
        public String getOfferId() {
            return null;
        }

        public String getOfferToken() {
            // A fixed token made from the base plan id, for example "one_month:base", rather than
            // an opaque token from Play.
            return basePlanId + ":base";
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> list;

        PricingPhases(PricingPhase phase) {
            this.list = Collections.singletonList(phase);
        }

        public List<PricingPhase> getPricingPhaseList() {
            return list;
        }
    }

    public static final class PricingPhase {
        private final String formattedPrice;
        private final long priceAmountMicros;
        private final String billingPeriod;

        PricingPhase(String formattedPrice, long priceAmountMicros, String billingPeriod) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.billingPeriod = billingPeriod;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getBillingPeriod() {
            return billingPeriod;
        }
    }
}
