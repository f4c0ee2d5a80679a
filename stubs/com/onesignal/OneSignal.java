package com.onesignal;

import android.content.Context;

/** Stand-in for OneSignal's push setup: it keeps the app id and receives nothing. */
public final class OneSignal {
    private static Context context;
    private static String appId;

    public static void initWithContext(Context context) {
        OneSignal.context = context.getApplicationContext();
    }

    public static void setAppId(String appId) {
        OneSignal.appId = appId;
    }
}
