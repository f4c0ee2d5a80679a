package com.yandex.mobile.ads.interstitial;

/** Stand-in for Yandex's full-screen ad events. */
public interface InterstitialAdEventListener {
    void onAdLoaded();

    void onAdFailedToLoad();

    void onAdDismissed();
}
