/*
 * Callbacks for a TJPlacement: ready, shown, clicked and dismissed, plus action and reward
 * requests carrying a TJActionRequest and a string, and purchase requests.
 */
package app.ads.core;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJPlacement;

public interface PlacementListener {
    void onActionRequest(TJPlacement tJPlacement, TJActionRequest tJActionRequest, String str, int i);

    void onPlacementClicked(TJPlacement tJPlacement);

    void onPlacementDismissed(TJPlacement tJPlacement);

    void onPlacementReady(TJPlacement tJPlacement);

    void onPlacementShown(TJPlacement tJPlacement);

    void onPurchaseRequest(TJPlacement tJPlacement, com.android.billingclient.api.k_2 purchaseData);

    void onRewardRequest(TJPlacement tJPlacement, TJActionRequest tJActionRequest, String str);
}
