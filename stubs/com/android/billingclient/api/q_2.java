package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for Play Billing's ProductDetails, read from the catalog's JSON. */
public final class q_2 {
    public final JSONObject b;
    public final String c;
    public final String d;
    public final String e;
    public final String f;
    public final String g;
    public final String h;
    public final List<p_2> i;
    private final OneTimeOffer oneTimeOffer;

    public q_2(String json) throws JSONException {
        b = new JSONObject(json);
        c = b.optString("productId");
        d = b.optString("type");
        e = b.optString("description");
        f = b.optString("title");
        g = b.optString("skuDetailsToken");
        h = b.optString("serializedDocid");
        JSONArray offers = b.optJSONArray("subscriptionOfferDetails");
        if (offers == null) {
            i = null;
        } else {
            i = new ArrayList<>();
            for (int index = 0; index < offers.length(); index++) {
                i.add(new p_2(offers.getJSONObject(index)));
            }
        }
        JSONObject oneTime = b.optJSONObject("oneTimePurchaseOfferDetails");
        oneTimeOffer = oneTime == null ? null : new OneTimeOffer(oneTime.optString("offerIdToken"));
    }

    /** The one-time offer, none for a subscription. */
    public OneTimeOffer a() {
        return oneTimeOffer;
    }

    public static final class OneTimeOffer {
        public final String a;

        OneTimeOffer(String offerToken) {
            a = offerToken;
        }
    }
}
