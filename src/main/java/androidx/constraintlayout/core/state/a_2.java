package androidx.constraintlayout.core.state;

import app.billing.BillingManager;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.l_2;

/**
 * The answer to acknowledging {@code purchase}: the purchase stays pending, to be acknowledged
 * again on the next load, until an acknowledgement succeeds.
 */
public final class a_2 implements AcknowledgePurchaseResponseListener {
    public final Object purchase;
    public final int kind;

    public a_2(Object purchase, int kind) {
        this.purchase = purchase;
        this.kind = kind;
    }

    @Override
    public void b(l_2 result) {
        BillingManager.pendingPurchase = result.a == 0 ? null : (Purchase) purchase;
    }
}
