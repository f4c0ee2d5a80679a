package com.android.billingclient.api;

/** Stand-in for Play Billing's BillingClientStateListener. */
public interface f_2 {
    /** The connection is set up. */
    void c(l_2 result);

    /** The connection dropped. */
    void d();
}
