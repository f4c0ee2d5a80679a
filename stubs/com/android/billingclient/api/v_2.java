package com.android.billingclient.api;

/** Stand-in for QueryProductDetailsParams.Product's builder: product id and type. */
public final class v_2 {
    public String b;
    public String c;

    public v_2(int unused) {
    }
}
