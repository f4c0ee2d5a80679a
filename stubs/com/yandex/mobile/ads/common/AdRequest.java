package com.yandex.mobile.ads.common;

/** Stand-in for a Yandex Mobile Ads request. */
public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
