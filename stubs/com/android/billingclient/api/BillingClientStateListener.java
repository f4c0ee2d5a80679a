package com.android.billingclient.api;

/** Stand-in for Play Billing's BillingClientStateListener. */
public interface BillingClientStateListener {
    /** The connection is set up. */
    void onBillingSetupFinished(BillingResult result);

    /** The connection dropped. */
    void onBillingServiceDisconnected();
}
