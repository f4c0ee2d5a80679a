package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

/**
 * The answer to acknowledging {@code purchase}: the purchase stays pending, to be acknowledged
 * again on the next load, until an acknowledgement succeeds.
 */
public final class PurchaseAcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public final Object purchase;
    public final int kind;

    public PurchaseAcknowledgeListener(Object purchase, int kind) {
        this.purchase = purchase;
        this.kind = kind;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult result) {
        BillingManager.pendingPurchase = result.responseCode == 0 ? null : (Purchase) purchase;
    }
}
