package com.android.billingclient.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for a subscription offer: base plan, offer token and pricing phases. */
public final class p_2 {
    public final String a;
    public final String b;
    public final PricingPhases c;

    p_2(JSONObject json) throws JSONException {
        a = json.optString("basePlanId");
        b = json.optString("offerIdToken");
        ArrayList<o_2> phases = new ArrayList<>();
        JSONArray list = json.getJSONArray("pricingPhases");
        for (int index = 0; index < list.length(); index++) {
            phases.add(new o_2(list.getJSONObject(index)));
        }
        c = new PricingPhases(phases);
    }

    public static final class PricingPhases {
        public final ArrayList a;

        PricingPhases(ArrayList phases) {
            a = phases;
        }
    }
}
