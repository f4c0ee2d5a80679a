package com.android.billingclient.api;

/** Stand-in for AcknowledgePurchaseParams: the purchase token. */
public final class AcknowledgePurchaseParams {
    public String purchaseToken;
}
