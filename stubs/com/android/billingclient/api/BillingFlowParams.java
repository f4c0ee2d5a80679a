/*
 * Settings are plain mutable fields with no builder and no check, whereas Play Billing's builder
 * throws when no product details are given.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for BillingFlowParams. */
public final class BillingFlowParams {
    public boolean hasPackageName;
    public String obfuscatedAccountId;
    public String obfuscatedProfileId;
    public SubscriptionUpdateParams subscriptionUpdateParams;
    public List productDetailsParamsList;
    public ArrayList skuDetailsList;
    public boolean offerPersonalized;

    /** Stand-in for ProductDetailsParams: the product and its offer token. */
    public static final class ProductDetailsParams {
        public final ProductDetails productDetails;
        public final String offerToken;

        public ProductDetailsParams(Builder builder) {
            productDetails = builder.productDetails;
            offerToken = builder.offerToken;
        }

        public static final class Builder {
            public ProductDetails productDetails;
            public String offerToken;
        }
    }

    /** Stand-in for SubscriptionUpdateParams. */
    public static final class SubscriptionUpdateParams {
        public String oldPurchaseToken;
        public int replaceProrationMode;
        public int replacementMode;
        public String originalExternalTransactionId;
    }
}
