package com.android.billingclient.api;

/** Stand-in for BillingResult's builder. */
public final class k_2 {
    public int b;
    public String c;

    public l_2 a() {
        return new l_2(b, c);
    }
}
