package com.android.billingclient.api;

import org.json.JSONObject;

/** Stand-in for the old SkuDetails; this store never hands one out. */
public final class SkuDetails {
    public JSONObject parsedJson;

    public String getSku() {
        return parsedJson.optString("productId");
    }
}
