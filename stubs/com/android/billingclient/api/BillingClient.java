package com.android.billingclient.api;

/** Stand-in for Play Billing's BillingClient: the one call the app makes on the abstract type. */
public abstract class BillingClient {
    /** Starts the connection; the answer goes to {@code listener}. */
    public abstract void startConnection(BillingClientStateListener listener);
}
