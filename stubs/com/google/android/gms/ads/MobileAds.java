package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads' setup; it keeps the settings and shows nothing. */
public final class MobileAds {
    private static RequestConfiguration requestConfiguration;

    public static void initialize(Context context) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
