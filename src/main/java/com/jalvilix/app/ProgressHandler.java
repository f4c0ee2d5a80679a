package com.jalvilix.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Hands each progress message to InformationActivity's loading dialog on the main thread. */
public final class ProgressHandler extends Handler {
    private final InformationActivity activity;

    public ProgressHandler(InformationActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.showHandlerDialog(msg);
    }
}
