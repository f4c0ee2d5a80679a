package com.android.billingclient.api;

/** Stand-in for Play Billing's broadcast manager: its receiver carries the purchase-update listener. */
public final class BillingBroadcastManager {
    public final BillingBroadcastReceiver receiver;

    public BillingBroadcastManager(PurchasesUpdatedListener listener) {
        receiver = new BillingBroadcastReceiver(listener);
    }

    public static final class BillingBroadcastReceiver {
        public final PurchasesUpdatedListener listener;

        BillingBroadcastReceiver(PurchasesUpdatedListener listener) {
            this.listener = listener;
        }
    }
}
