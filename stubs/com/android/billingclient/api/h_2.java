package com.android.billingclient.api;

import android.support.v4.media.n_2;

/** Stand-in for ProductDetailsParams: the product and its offer token. */
public final class h_2 {
    public final q_2 a;
    public final String b;

    public h_2(n_2 builder) {
        a = (q_2) builder.c;
        b = (String) builder.d;
    }
}
