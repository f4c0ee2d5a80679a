package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads' setup; it shows nothing. */
public final class MobileAds {
    public static void initialize(Context context) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
