package com.android.billingclient.api;

/** Stand-in for Play Billing's BillingResult: a response code and its message. */
public final class BillingResult {
    /**
     * Public fields here; Play Billing reads these through getResponseCode and getDebugMessage.
     */
    public final int responseCode;
    public final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public int responseCode;
        public String debugMessage;

        public BillingResult build() {
            return new BillingResult(responseCode, debugMessage);
        }
    }
}
