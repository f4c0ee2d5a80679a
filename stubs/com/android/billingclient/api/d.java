package com.android.billingclient.api;

/** Stand-in for Play Billing's BillingClient: the one call the app makes on the abstract type. */
public abstract class d {
    /** Starts the connection; the answer goes to {@code listener}. */
    public abstract void e(f_2 listener);
}
