/*
 * Reads a product from catalog JSON into public fields; Play Billing keeps these private behind
 * getters such as getProductId.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for Play Billing's ProductDetails, read from the catalog's JSON. */
public final class ProductDetails {
    public final JSONObject parsedJson;
    public final String productId;
    public final String productType;
    public final String description;
    public final String title;
    public final String skuDetailsToken;
    public final String serializedDocid;
    public final List<SubscriptionOfferDetails> subscriptionOfferDetails;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;

    public ProductDetails(String json) throws JSONException {
        parsedJson = new JSONObject(json);
        productId = parsedJson.optString("productId");
        productType = parsedJson.optString("type");
        description = parsedJson.optString("description");
        title = parsedJson.optString("title");
        skuDetailsToken = parsedJson.optString("skuDetailsToken");
        serializedDocid = parsedJson.optString("serializedDocid");
        JSONArray offers = parsedJson.optJSONArray("subscriptionOfferDetails");
        if (offers == null) {
            subscriptionOfferDetails = null;
        } else {
            subscriptionOfferDetails = new ArrayList<>();
            for (int index = 0; index < offers.length(); index++) {
                subscriptionOfferDetails.add(new SubscriptionOfferDetails(offers.getJSONObject(index)));
            }
        }
        JSONObject oneTime = parsedJson.optJSONObject("oneTimePurchaseOfferDetails");
        oneTimePurchaseOfferDetails = oneTime == null ? null : new OneTimePurchaseOfferDetails(oneTime.optString("offerIdToken"));
    }

    /** The one-time offer, none for a subscription. */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    public static final class OneTimePurchaseOfferDetails {
        public final String offerToken;

        OneTimePurchaseOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }
    }

    /** A subscription offer: base plan, offer token and pricing phases. */
    public static final class SubscriptionOfferDetails {
        public final String basePlanId;
        public final String offerToken;
        public final PricingPhases pricingPhases;

        SubscriptionOfferDetails(JSONObject json) throws JSONException {
            basePlanId = json.optString("basePlanId");
            offerToken = json.optString("offerIdToken");
            ArrayList<PricingPhase> phases = new ArrayList<>();
            JSONArray list = json.getJSONArray("pricingPhases");
            for (int index = 0; index < list.length(); index++) {
                phases.add(new PricingPhase(list.getJSONObject(index)));
            }
            pricingPhases = new PricingPhases(phases);
        }
    }

    public static final class PricingPhases {
        public final ArrayList pricingPhaseList;

        PricingPhases(ArrayList phases) {
            pricingPhaseList = phases;
        }
    }

    /** A pricing phase: price, currency and billing period. */
    public static final class PricingPhase {
        public final String formattedPrice;
        public final String priceCurrencyCode;
        public final String billingPeriod;

        /**
         * Only price, currency and billing period are read here; Play Billing's pricing phase also
         * carries the price in micros, the billing cycle count and the recurrence mode.
         */
        PricingPhase(JSONObject json) {
            formattedPrice = json.optString("formattedPrice");
            priceCurrencyCode = json.optString("priceCurrencyCode");
            billingPeriod = json.optString("billingPeriod");
        }
    }
}
