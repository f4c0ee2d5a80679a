package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

/** Stand-in for AppMetrica: it reports nothing. */
public final class YandexMetrica {
    public static void activate(Context context, YandexMetricaConfig config) {
    }

    /**
     * Tracks no activities in this stub, unlike AppMetrica, which follows each activity's
     * lifecycle.
     */
    public static void enableActivityAutoTracking(Application application) {
    }
}
