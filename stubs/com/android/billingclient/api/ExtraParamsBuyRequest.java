package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

/** Stand-in for Play Billing's buy request with extra parameters; it ends unpaid as well. */
public final class ExtraParamsBuyRequest implements Callable<Object> {
    private final StoreRequest request;

    public ExtraParamsBuyRequest(BillingClientImpl client, int mode, String productId, String productType, BillingFlowParams params, Bundle extras) {
        request = new StoreRequest(client, productId, productType, 2);
    }

    @Override
    public Object call() throws Exception {
        return request.call();
    }
}
