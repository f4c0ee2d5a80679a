package com.android.billingclient.api;

/** Stand-in for SubscriptionUpdateParams. */
public final class i_2 {
    public Object c;
    public int a;
    public int b;
    public Object d;
}
