package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

/** Stand-in for AppMetrica: it takes the settings and reports nothing. */
public final class YandexMetrica {
    private static YandexMetricaConfig config;

    public static void activate(Context context, YandexMetricaConfig config) {
        YandexMetrica.config = config;
    }

    public static void enableActivityAutoTracking(Application application) {
    }
}
