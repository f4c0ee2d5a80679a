package com.android.billingclient.api;

import android.util.Log;

import com.google.android.gms.internal.play_billing.zzfb;

/** Stand-in for Play Billing's request log. */
public final class BillingLogger {
    /** The log event of a failed request: where it failed, in which request, and the result. */
    public static zzfb buildEvent(int reason, int request, BillingResult result) {
        return new zzfb(reason, request, result);
    }

    public void log(zzfb event) {
        Log.d("BillingClient", String.valueOf(event));
    }
}
