package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' banner listener. */
public abstract class AdListener {
    public abstract void onAdLoaded();

    public abstract void onAdFailedToLoad();
}
