package com.android.billingclient.api;

/** Stand-in for AcknowledgePurchaseParams: the purchase token. */
public final class b {
    public String b;

    public b(int unused) {
    }
}
