package com.android.billingclient.api;

import java.util.ArrayList;

/** Stand-in for Play Billing's ProductDetailsResponseListener. */
public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult result, ArrayList details);
}
