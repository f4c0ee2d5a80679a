package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.TaggedRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Stand-in for Play Billing's client, backed by a local store that answers unpaid: the connection
 * succeeds, the catalog is billing-catalog.json shipped beside these stubs, and only a test's own
 * call puts a purchase in {@link #purchases}. Requests run when they are made; their answers come
 * through the main thread's handler, as the real client's do.
 */
public final class BillingClientImpl extends BillingClient {
    /** The store's purchases. Nothing but a test adds to it. */
    public static final List<Purchase> purchases = new ArrayList<>();

    public final String version = "stub";
    public final Handler uiThreadHandler = new Handler(Looper.getMainLooper());
    /** Carries purchase updates. */
    public final BillingBroadcastManager broadcastManager;
    public final Context context;
    /** The request log. */
    public final BillingLogger logger = new BillingLogger();
    // What this client supports: everything the app asks for but alternative billing.
    public final boolean subscriptionsSupported = true;
    public final boolean extraParamsSupported = true;
    public final boolean pendingPurchasesSupported = true;
    public final boolean offerIdTokenSupported = true;
    public final boolean packageNameSupported = true;
    public final boolean multiItemSupported = true;
    public final boolean productDetailsSupported = true;
    public final boolean alternativeBillingEnabled = false;
    private boolean ready;

    public BillingClientImpl(Context context, PurchasesUpdatedListener listener) {
        this.context = context.getApplicationContext();
        broadcastManager = new BillingBroadcastManager(listener);
    }

    /** Whether the connection is up. */
    public boolean isReady() {
        return ready;
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        uiThreadHandler.post(() -> listener.onBillingSetupFinished(BillingResults.OK));
    }

    public Handler getUiThreadHandler() {
        return uiThreadHandler;
    }

    /** The answer when a request could not be started. */
    public BillingResult getStartFailureResult() {
        return BillingResults.SERVICE_DISCONNECTED;
    }

    /**
     * Runs {@code callable} and returns its future; a check posted at 95 % of {@code timeout}
     * cancels it when still running and then runs {@code onTimeout}.
     */
    public Future executeAsync(Callable callable, long timeout, Runnable onTimeout, Handler handler) {
        FutureTask task = new FutureTask(callable);
        task.run();
        handler.postDelayed(new TaggedRunnable(task, onTimeout, 6), (long) (timeout * 0.95));
        return task;
    }

    /** The store's purchases, to {@code listener}; this store sells subscriptions only. */
    public void queryPurchasesAsync(String productType, PurchasesResponseListener listener) {
        List<Purchase> owned = new ArrayList<>(purchases);
        uiThreadHandler.post(() -> listener.onQueryPurchasesResponse(BillingResults.OK, owned));
    }
}
