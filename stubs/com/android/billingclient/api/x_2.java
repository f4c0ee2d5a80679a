package com.android.billingclient.api;

import java.util.List;

/** Stand-in for QueryProductDetailsParams: the products to look up. */
public final class x_2 {
    public final List a;

    public x_2(Builder builder) {
        a = builder.value;
    }

    public static final class Builder {
        public List value;
    }
}
