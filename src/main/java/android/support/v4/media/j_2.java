package android.support.v4.media;

import android.os.Message;
import android.webkit.WebView;

import com.android.billingclient.api.BillingBroadcastManager;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingLogger;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.BillingResults;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzu;

import java.util.ArrayList;
import java.util.concurrent.Future;

/**
 * Runnable whose work is selected by {@code b_3}; {@code c} and {@code d} hold the arguments of that work.
 */
public final class j_2 implements Runnable {
    public final int b_3;
    public final Object d;
    public Object c;

    /**
     * Stores o1 in d and o2 in c, the reverse of the (Object, Object, int) constructor; callers
     * must use the order the chosen case reads.
     */
    public j_2(int i, Object o1, Object o2) {
        b_3 = i;
        d = o1;
        c = o2;
    }

    @Override
    public final void run() {
        // Each case casts c and d to the types it expects, so a mismatched construction fails with
        // ClassCastException only when run.
        switch (b_3) {
            case 1:
                {
                    BillingClientImpl client = (BillingClientImpl) c;
                    ProductDetailsResponseListener listener = (ProductDetailsResponseListener) d;
                    BillingLogger logger = client.logger;
                    // Cases 1 to 5 log the same fixed result and hand it to each listener type
                    // with an empty, null or empty-list payload.
                    BillingResult result = BillingResults.SERVICE_TIMEOUT;
                    logger.log(BillingLogger.buildEvent(24, 7, result));
                    ArrayList list = new ArrayList<>();
                    listener.onProductDetailsResponse(result, list);
                    return;
                }
            case 2:
                {
                    BillingClientImpl client = (BillingClientImpl) c;
                    PurchaseHistoryResponseListener listener = (PurchaseHistoryResponseListener) d;
                    BillingLogger logger = client.logger;
                    BillingResult result = BillingResults.SERVICE_TIMEOUT;
                    logger.log(BillingLogger.buildEvent(24, 11, result));
                    listener.onPurchaseHistoryResponse(result, null);
                    return;
                }
            case 3:
                {
                    BillingClientImpl client = (BillingClientImpl) c;
                    androidx.constraintlayout.core.state.a_2 listener = (androidx.constraintlayout.core.state.a_2) d;
                    BillingLogger logger = client.logger;
                    BillingResult result = BillingResults.SERVICE_TIMEOUT;
                    logger.log(BillingLogger.buildEvent(24, 3, result));
                    listener.onAcknowledgePurchaseResponse(result);
                    return;
                }
            case 4:
                {
                    BillingClientImpl client = (BillingClientImpl) c;
                    SkuDetailsResponseListener listener = (SkuDetailsResponseListener) d;
                    BillingLogger logger = client.logger;
                    BillingResult result = BillingResults.SERVICE_TIMEOUT;
                    logger.log(BillingLogger.buildEvent(24, 8, result));
                    listener.onSkuDetailsResponse(result, null);
                    return;
                }
            case 5:
                {
                    BillingClientImpl client = (BillingClientImpl) c;
                    PurchasesResponseListener listener = (PurchasesResponseListener) d;
                    BillingLogger logger = client.logger;
                    BillingResult result = BillingResults.SERVICE_TIMEOUT;
                    logger.log(BillingLogger.buildEvent(24, 9, result));
                    listener.onQueryPurchasesResponse(result, zzu.zzk());
                    return;
                }
            case 6:
                {
                    Future task = (Future) c;
                    Runnable onTimeout = (Runnable) d;
                    // A task that already finished or was cancelled is left alone; only a running
                    // one is cancelled with interruption, and only then does the timeout callback
                    // run.
                    if (!task.isDone() && !task.isCancelled()) {
                        task.cancel(true);
                        zzb.zzj("BillingClient", "Async task is taking too long, cancel it!");
                        if (onTimeout != null) {
                            onTimeout.run();
                        }
                    }
                    return;
                }
            case 7:
                {
                    BillingClientImpl client = (BillingClientImpl) c;
                    BillingResult result = (BillingResult) d;
                    PurchasesUpdatedListener purchasesListener = client.broadcastManager.receiver.listener;
                    BillingBroadcastManager manager = client.broadcastManager;
                    // Purchase results go to the broadcast manager's listener; without one the
                    // result is only logged.
                    if (purchasesListener != null) {
                        manager.receiver.listener.onPurchasesUpdated(result, null);
                    } else {
                        zzb.zzj("BillingClient", "No valid listener is set in BroadcastManager");
                    }
                    return;
                }
            case 13:
                ((WebView) c).destroy();
                return;
            case 14:
                ((WebView) c).destroy();
                return;
            case 16:
                {
                    String message = "Unknown handler message received: " + ((Message) c).what;
                    throw new AssertionError(message);
                }
            case 17:
                {
                    Exception exception = (Exception) c;
                    throw new RuntimeException(exception);
                }
            case 18:
                {
                    String message = "Unhandled stats message." + ((Message) c).what;
                    throw new AssertionError(message);
                }
        }
    }

    /**
     * Stores o1 in c and o2 in d.
     */
    public j_2(Object o1, Object o2, int i) {
        b_3 = i;
        c = o1;
        d = o2;
    }
}
