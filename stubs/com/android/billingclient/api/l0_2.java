package com.android.billingclient.api;

import android.os.Bundle;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for Play Billing's store requests; kind 0 looks up products in the catalog, kind 1
 * acknowledges a purchase, kind 2 asks to buy, which ends unpaid.
 */
public final class l0_2 implements Callable<Object> {
    private final e_2 client;
    private final Object first;
    private final Object second;
    private final int kind;

    public l0_2(e_2 client, Object first, Object second, int kind) {
        this.client = client;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        switch (kind) {
            case 0: {
                JSONArray catalog;
                try (InputStream in = e_2.class.getResourceAsStream("/billing-catalog.json")) {
                    catalog = new JSONArray(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
                }
                ArrayList<q_2> details = new ArrayList<>();
                for (Object o : ((x_2) first).a) {
                    w_2 product = (w_2) o;
                    for (int index = 0; index < catalog.length(); index++) {
                        JSONObject entry = catalog.getJSONObject(index);
                        if (product.a.equals(entry.optString("productId")) && product.b.equals(entry.optString("type"))) {
                            details.add(new q_2(entry.toString()));
                        }
                    }
                }
                client.c.post(() -> ((r_2) second).e(f0_2.a, details));
                return null;
            }
            case 1: {
                String token = ((b) first).b;
                l_2 result = new l_2(8, "Item is not owned by the user.");
                for (Purchase purchase : e_2.purchases) {
                    if (token.equals(purchase.c.optString("purchaseToken"))) {
                        purchase.c.put("acknowledged", true);
                        result = f0_2.a;
                    }
                }
                l_2 answer = result;
                client.c.post(() -> ((AcknowledgePurchaseResponseListener) second).b(answer));
                return null;
            }
            default: {
                Bundle response = new Bundle();
                response.putInt("RESPONSE_CODE", 1);
                response.putString("DEBUG_MESSAGE", "The purchase was not paid.");
                return response;
            }
        }
    }
}
