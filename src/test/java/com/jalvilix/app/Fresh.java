/*
 * Resets the billing client, the connection and query flags, the pending purchase, the offer
 * caches and the status to NotChecked. Also empties the purchase list, turns ad fills off and
 * installs a new AppState with updateShown false, so every test starts with nothing loaded or
 * bought.
 */
package com.jalvilix.app;

import app.billing.BillingManager;
import app.billing.PurchaseResult;

import com.android.billingclient.api.BillingClientImpl;
import com.google.android.gms.ads.AdView;
import com.yandex.mobile.ads.interstitial.InterstitialAd;

/** Puts back the app's process-wide state, which Robolectric keeps from one test to the next. */
final class Fresh {
    static void state() {
        BillingManager.billingClient = null;
        BillingManager.connected = false;
        BillingManager.queryInProgress = false;
        BillingManager.pendingPurchase = null;
        BillingManager.cachedInfo = null;
        BillingManager.cache.clear();
        BillingManager.purchaseStatus.setValue(PurchaseResult.NotChecked);
        BillingClientImpl.purchases.clear();
        // Ads get no fill unless a test turns it on, as InformationActivityTest does before it
        // loads an interstitial.
        InterstitialAd.fill = false;
        AdView.fill = false;
        appstate.AppState.state.setValue(new state.AppState());
        appstate.AppState.updateShown = false;
    }
}
