package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Google's banner view. A request answers at once, "no ad" unless a test has set
 * {@link #fill}; the view draws nothing either way.
 */
public final class AdView extends View {
    /** Set only by a test: requests then answer loaded. */
    public static boolean fill;

    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (fill) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad();
        }
    }
}
