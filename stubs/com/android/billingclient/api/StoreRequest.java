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
public final class StoreRequest implements Callable<Object> {
    private final BillingClientImpl client;
    private final Object first;
    private final Object second;
    private final int kind;

    public StoreRequest(BillingClientImpl client, Object first, Object second, int kind) {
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
                // The catalog is a bundled resource read again on every lookup, not an answer from
                // the Play Store.
                try (InputStream in = BillingClientImpl.class.getResourceAsStream("/billing-catalog.json")) {
                    catalog = new JSONArray(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
                }
                ArrayList<ProductDetails> details = new ArrayList<>();
                for (Object o : ((QueryProductDetailsParams) first).productList) {
                    QueryProductDetailsParams.Product product = (QueryProductDetailsParams.Product) o;
                    for (int index = 0; index < catalog.length(); index++) {
                        JSONObject entry = catalog.getJSONObject(index);
                        if (product.productId.equals(entry.optString("productId")) && product.productType.equals(entry.optString("type"))) {
                            details.add(new ProductDetails(entry.toString()));
                        }
                    }
                }
                client.uiThreadHandler.post(() -> ((ProductDetailsResponseListener) second).onProductDetailsResponse(BillingResults.OK, details));
                return null;
            }
            case 1: {
                String token = ((AcknowledgePurchaseParams) first).purchaseToken;
                BillingResult result = new BillingResult(8, "Item is not owned by the user.");
                for (Purchase purchase : BillingClientImpl.purchases) {
                    if (token.equals(purchase.parsedJson.optString("purchaseToken"))) {
                        purchase.parsedJson.put("acknowledged", true);
                        result = BillingResults.OK;
                    }
                }
                BillingResult answer = result;
                client.uiThreadHandler.post(() -> ((AcknowledgePurchaseResponseListener) second).onAcknowledgePurchaseResponse(answer));
                return null;
            }
            // Every other kind answers response code 1 with no purchase, so a buy never completes,
            // where the real store would show its purchase screen.
            default: {
                Bundle response = new Bundle();
                response.putInt("RESPONSE_CODE", 1);
                response.putString("DEBUG_MESSAGE", "The purchase was not paid.");
                return response;
            }
        }
    }
}
