package com.android.billingclient.api;

import java.util.List;

/** Stand-in for QueryProductDetailsParams: the products to look up. */
public final class QueryProductDetailsParams {
    public final List productList;

    public QueryProductDetailsParams(Builder builder) {
        productList = builder.productList;
    }

    public static final class Builder {
        public List productList;
    }

    /** One product to look up: its id and type. */
    public static final class Product {
        public final String productId;
        public final String productType;

        public Product(Builder builder) {
            productId = builder.productId;
            productType = builder.productType;
        }

        public static final class Builder {
            public String productId;
            public String productType;
        }
    }
}
