package com.google.android.gms.internal.play_billing;

import com.android.billingclient.api.BillingResult;

/** Stand-in for Play Billing's log event: where it failed, in which request, and the result. */
public final class zzfb {
    public final int reason;
    public final int request;
    public final BillingResult result;

    public zzfb(int reason, int request, BillingResult result) {
        this.reason = reason;
        this.request = request;
        this.result = result;
    }

    @Override
    public String toString() {
        return "request " + request + " failed (" + reason + "): " + result.responseCode + " " + result.debugMessage;
    }
}
