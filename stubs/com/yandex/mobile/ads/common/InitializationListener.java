package com.yandex.mobile.ads.common;

/** Stand-in for Yandex Mobile Ads' setup callback. */
public interface InitializationListener {
    void onInitializationCompleted();
}
