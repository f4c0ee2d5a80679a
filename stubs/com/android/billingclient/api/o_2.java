package com.android.billingclient.api;

import org.json.JSONObject;

/** Stand-in for a pricing phase: price, currency, billing period and recurrence. */
public final class o_2 {
    public final String a;
    public final String b;
    public final String c;
    public final int d;

    o_2(JSONObject json) {
        a = json.optString("formattedPrice");
        b = json.optString("priceCurrencyCode");
        c = json.optString("billingPeriod");
        d = json.optInt("recurrenceMode");
    }
}
