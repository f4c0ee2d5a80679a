package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.view.View;

import com.yandex.mobile.ads.common.AdRequest;

/** Stand-in for Yandex's banner view: a request answers "no ad", and it draws nothing. */
public final class BannerAdView extends View {
    public BannerAdView(Context context) {
        super(context);
    }

    public void loadAd(AdRequest request) {
    }
}
