package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing's SkuDetailsResponseListener; only a timeout answers it here. */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult result, List list);
}
