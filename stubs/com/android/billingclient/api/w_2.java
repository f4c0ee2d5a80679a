package com.android.billingclient.api;

/** Stand-in for QueryProductDetailsParams.Product: product id and type. */
public final class w_2 {
    public final String a;
    public final String b;

    public w_2(v_2 builder) {
        a = builder.b;
        b = builder.c;
    }
}
