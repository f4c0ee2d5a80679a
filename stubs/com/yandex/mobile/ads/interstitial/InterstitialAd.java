package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequest;

/**
 * Stand-in for Yandex's full-screen ad. A request answers at once, "no ad" unless a test has set
 * {@link #fill}; showing a loaded one draws nothing, and it closes on the main thread's next turn.
 */
public final class InterstitialAd {
    /** Set only by a test: requests then answer loaded. */
    public static boolean fill;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdEventListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setInterstitialAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = fill;
        if (loaded) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad();
        }
    }

    public void show() {
        if (loaded) {
            loaded = false;
            handler.post(listener::onAdDismissed);
        }
    }
}
