package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

/** Stand-in for Play Billing's buy request with extra parameters; it ends unpaid as well. */
public final class m0_2 implements Callable<Object> {
    private final l0_2 request;

    public m0_2(e_2 client, int mode, String productId, String productType, j_2 params, Bundle extras) {
        request = new l0_2(client, productId, productType, 2);
    }

    @Override
    public Object call() throws Exception {
        return request.call();
    }
}
