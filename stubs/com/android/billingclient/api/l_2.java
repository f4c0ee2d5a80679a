package com.android.billingclient.api;

/** Stand-in for Play Billing's BillingResult: a response code and its message. */
public final class l_2 {
    public final int a;
    public final String b;

    public l_2(int responseCode, String message) {
        a = responseCode;
        b = message;
    }

    public static k_2 a() {
        return new k_2();
    }
}
