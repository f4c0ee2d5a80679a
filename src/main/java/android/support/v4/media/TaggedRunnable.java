/*
 * Runs one deferred job picked by kind, most of them for the billing client. Cases 1 to 5 log a
 * timeout event and answer a listener with the service-timeout result. Case 6 cancels a future
 * that is still running and then runs a fallback, and case 7 forwards a result to the
 * purchases-updated listener. Cases 13 and 14 destroy a WebView, while cases 16 to 18 turn an
 * unexpected handler message or an exception into a thrown error. Any kind without a case does
 * nothing.
 */
package android.support.v4.media;

import android.os.Message;
import android.webkit.WebView;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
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
 * Runnable whose work is selected by {@code kind}; {@code target} and {@code argument} hold the
 * inputs of that work.
 */
public final class TaggedRunnable implements Runnable {
    public final int kind;
    public final Object argument;
    public Object target;

    /**
     * Takes the argument before the target, the reverse of the (Object, Object, int) constructor;
     * callers must use the order the chosen case reads.
     */
    public TaggedRunnable(int kind, Object argument, Object target) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }

    @Override
    public final void run() {
        // Each case casts target and argument to the types it expects, so a mismatched construction
        // fails with ClassCastException only when run.
        switch (kind) {
            // Each timeout case logs an event built from 24, a case-specific code and
            // SERVICE_TIMEOUT, then calls its listener with that same result. This case passes a
            // fresh empty list.
            case 1:
                {
                    BillingClientImpl client = (BillingClientImpl) target;
                    ProductDetailsResponseListener listener = (ProductDetailsResponseListener) argument;
                    BillingLogger logger = client.logger;
                    BillingResult result = BillingResults.SERVICE_TIMEOUT;
                    logger.log(BillingLogger.buildEvent(24, 7, result));
                    ArrayList list = new ArrayList<>();
                    listener.onProductDetailsResponse(result, list);
                    return;
                }
            case 2:
                {
                    BillingClientImpl client = (BillingClientImpl) target;
                    // Unlike case 1, the history listener receives null instead of an empty list,
                    // so it must handle a null list.
                    PurchaseHistoryResponseListener listener = (PurchaseHistoryResponseListener) argument;
                    BillingLogger logger = client.logger;
                    BillingResult result = BillingResults.SERVICE_TIMEOUT;
                    logger.log(BillingLogger.buildEvent(24, 11, result));
                    listener.onPurchaseHistoryResponse(result, null);
                    return;
                }
            case 3:
                {
                    BillingClientImpl client = (BillingClientImpl) target;
                    AcknowledgePurchaseResponseListener listener = (AcknowledgePurchaseResponseListener) argument;
                    BillingLogger logger = client.logger;
                    BillingResult result = BillingResults.SERVICE_TIMEOUT;
                    // The acknowledge listener receives only the timeout result.
                    logger.log(BillingLogger.buildEvent(24, 3, result));
                    listener.onAcknowledgePurchaseResponse(result);
                    return;
                }
            case 4:
                {
                    BillingClientImpl client = (BillingClientImpl) target;
                    SkuDetailsResponseListener listener = (SkuDetailsResponseListener) argument;
                    BillingLogger logger = client.logger;
                    BillingResult result = BillingResults.SERVICE_TIMEOUT;
                    logger.log(BillingLogger.buildEvent(24, 8, result));
                    // The SKU details listener also receives null as its list.
                    listener.onSkuDetailsResponse(result, null);
                    return;
                }
            case 5:
                {
                    BillingClientImpl client = (BillingClientImpl) target;
                    PurchasesResponseListener listener = (PurchasesResponseListener) argument;
                    BillingLogger logger = client.logger;
                    BillingResult result = BillingResults.SERVICE_TIMEOUT;
                    logger.log(BillingLogger.buildEvent(24, 9, result));
                    // The purchases listener receives the list built by zzu.zzk() alongside the
                    // timeout result.
                    listener.onQueryPurchasesResponse(result, zzu.zzk());
                    return;
                }
            case 6:
                {
                    Future task = (Future) target;
                    Runnable onTimeout = (Runnable) argument;
                    // Acts only on a task that is neither done nor cancelled. cancel(true) may
                    // interrupt the thread running it, and only then are the warning logged and
                    // the fallback run. A null fallback is allowed.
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
                    BillingClientImpl client = (BillingClientImpl) target;
                    BillingResult result = (BillingResult) argument;
                    // Reaches the listener through the client's broadcast manager receiver. When
                    // no listener is set, only a warning is logged and the result is lost.
                    PurchasesUpdatedListener purchasesListener = client.broadcastManager.receiver.listener;
                    BillingBroadcastManager manager = client.broadcastManager;
                    if (purchasesListener != null) {
                        // The purchase list passed with the result is always null here.
                        manager.receiver.listener.onPurchasesUpdated(result, null);
                    } else {
                        zzb.zzj("BillingClient", "No valid listener is set in BroadcastManager");
                    }
                    return;
                }
            // Kinds 13 and 14 do the same thing: they destroy the WebView held in target.
            case 13:
                ((WebView) target).destroy();
                return;
            case 14:
                ((WebView) target).destroy();
                return;
            case 16:
                {
                    // Puts the message's what code into the AssertionError so the unhandled
                    // message can be identified.
                    String message = "Unknown handler message received: " + ((Message) target).what;
                    throw new AssertionError(message);
                }
            case 17:
                {
                    Exception exception = (Exception) target;
                    // Wrapping lets a checked exception escape run, which cannot declare checked
                    // exceptions.
                    throw new RuntimeException(exception);
                }
            case 18:
                {
                    // No separator comes between the text and the code, so what 5 gives "Unhandled
                    // stats message.5".
                    String message = "Unhandled stats message." + ((Message) target).what;
                    throw new AssertionError(message);
                }
        }
    }

    /**
     * Takes the target before the argument.
     */
    public TaggedRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
