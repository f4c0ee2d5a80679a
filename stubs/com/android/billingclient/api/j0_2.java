package com.android.billingclient.api;

/** Stand-in for Play Billing's broadcast manager: it carries the purchase-update listener. */
public final class j0_2 {
    public static int e;
    public final u_2 a;

    public j0_2(u_2 listener) {
        a = listener;
    }
}
