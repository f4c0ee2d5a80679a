package android.support.v4.media;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.webkit.WebView;

import com.android.billingclient.api.f0_2;
import com.android.billingclient.api.j0_2;
import com.android.billingclient.api.s_2;
import com.android.billingclient.api.t_2;
import com.android.billingclient.api.u_2;
import com.android.billingclient.api.z_2;
import com.google.ads.mediation.tapjoy.TapjoyAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import app.config.CoroutineLauncher;
import config.ApplicationHolder;
import app.config.ArgChecks;

import ads.AdsManager;
import ads.KeyValueStore;

import app.billing.BillingListener;

import app.functional.ToStringHelper;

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

    /**
     * Runs the tasks queued on the executor in {@code d} until no more are pending,
     * as long as this runnable is the executor's active runner.
     */
    public final void a() {
        concurrent.SerialExecutor executor = (concurrent.SerialExecutor) d;
        List tasks;
        synchronized (executor.lock) {
            // Only the runner the executor currently records may drain it; any other runner
            // returns without touching the queue.
            if (!ArgChecks.areEqual((j_2) executor.activeRunner, this)) {
                return;
            }
            tasks = (List) executor.pendingTasks;
            if (tasks == null) {
                return;
            }
            // The batch is taken and its slot cleared under the lock, so tasks queued while this
            // batch runs collect in a fresh list that the next loop pass picks up.
            executor.pendingTasks = null;
        }
        boolean running = true;
        while (running) {
            if (tasks != null) {
                try {
                    concurrent.SerialExecutor owner = (concurrent.SerialExecutor) d;
                    for (Runnable runnable : (Iterable<Runnable>) tasks) {
                        try {
                            runnable.run();
                        } catch (RuntimeException ex) {
                            owner.getClass();
                        }
                    }
                } catch (Throwable t) {
                    concurrent.SerialExecutor owner = (concurrent.SerialExecutor) d;
                    synchronized (owner.lock) {
                        owner.activeRunner = null;
                    }
                    throw t;
                }
            }
            concurrent.SerialExecutor owner = (concurrent.SerialExecutor) d;
            synchronized (owner.lock) {
                List next = (List) owner.pendingTasks;
                if (next != null) {
                    tasks = next;
                    owner.pendingTasks = null;
                } else {
                    owner.activeRunner = null;
                    running = false;
                }
            }
        }
    }

    /**
     * Appends "-" and c to the thread name while draining, for example "pool-1" with c "io"
     * becomes "pool-1-io", and restores the old name even if a task throws.
     */
    public final void b() {
        String name = Thread.currentThread().getName();
        Thread.currentThread().setName(text.StringHelper.newBuilder(name, "-").append((String) c).toString());
        try {
            a();
        } finally {
            Thread.currentThread().setName(name);
        }
    }

    @Override
    public final void run() {
        int i = 0;
        // Fallback text for Tapjoy load failures whose error carries no message.
        String defaultMessage = "Tapjoy request failed.";
        Throwable failure = null;
        // Each case casts c and d to the types it expects, so a mismatched construction fails with
        // ClassCastException only when run.
        switch (b_3) {
            case 0:
                {
                    boolean debug = o_2.b;
                    Object connection = d;
                    if (!debug) {
                        ((k_2) connection).getClass();
                        throw null;
                    }
                    Objects.toString((ComponentName) c);
                    toString();
                    ((k_2) connection).getClass();
                    throw null;
                }
            case 1:
                {
                    com.android.billingclient.api.e_2 client = (com.android.billingclient.api.e_2) c;
                    com.android.billingclient.api.r_2 listener = (com.android.billingclient.api.r_2) d;
                    n_2 logger = client.f;
                    // Cases 1 to 5 log the same fixed result and hand it to each listener type
                    // with an empty, null or empty-list payload.
                    com.android.billingclient.api.l_2 result = f0_2.m;
                    logger.w(CoroutineLauncher.buildBillingEvent(24, 7, result));
                    ArrayList list = new ArrayList<>();
                    ((BillingListener) listener).onQueryResult(result, list);
                    return;
                }
            case 2:
                {
                    com.android.billingclient.api.e_2 client = (com.android.billingclient.api.e_2) c;
                    s_2 listener = (s_2) d;
                    n_2 logger = client.f;
                    com.android.billingclient.api.l_2 result = f0_2.m;
                    logger.w(CoroutineLauncher.buildBillingEvent(24, 11, result));
                    listener.a(result, null);
                    return;
                }
            case 3:
                {
                    com.android.billingclient.api.e_2 client = (com.android.billingclient.api.e_2) c;
                    androidx.constraintlayout.core.state.a_2 listener = (androidx.constraintlayout.core.state.a_2) d;
                    n_2 logger = client.f;
                    com.android.billingclient.api.l_2 result = f0_2.m;
                    logger.w(CoroutineLauncher.buildBillingEvent(24, 3, result));
                    listener.b(result);
                    return;
                }
            case 4:
                {
                    com.android.billingclient.api.e_2 client = (com.android.billingclient.api.e_2) c;
                    z_2 listener = (z_2) d;
                    n_2 logger = client.f;
                    com.android.billingclient.api.l_2 result = f0_2.m;
                    logger.w(CoroutineLauncher.buildBillingEvent(24, 8, result));
                    listener.a(result, null);
                    return;
                }
            case 5:
                {
                    com.android.billingclient.api.e_2 client = (com.android.billingclient.api.e_2) c;
                    t_2 listener = (t_2) d;
                    n_2 logger = client.f;
                    com.android.billingclient.api.l_2 result = f0_2.m;
                    logger.w(CoroutineLauncher.buildBillingEvent(24, 9, result));
                    listener.a(result, zzu.zzk());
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
                    com.android.billingclient.api.e_2 client = (com.android.billingclient.api.e_2) c;
                    com.android.billingclient.api.l_2 result = (com.android.billingclient.api.l_2) d;
                    u_2 purchasesListener = ((j0_2) client.d.d).a;
                    n_2 manager = client.d;
                    // Purchase results go to the broadcast manager's listener; without one the
                    // result is only logged.
                    if (purchasesListener != null) {
                        ((j0_2) manager.d).a.b(result, null);
                    } else {
                        j0_2 broadcastManager = (j0_2) manager.d;
                        int flags = j0_2.e;
                        broadcastManager.getClass();
                        zzb.zzj("BillingClient", "No valid listener is set in BroadcastManager");
                    }
                    return;
                }
            case 8:
                try {
                    ((network.QueueDispatcher) d).queue.put((network.NetworkRequest) c);
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                }
                return;
            case 9:
                {
                    HashMap placementsInUse = TapjoyAdapter.f;
                    mediation.PlacementCallback callback = (mediation.PlacementCallback) d;
                    // The placement is released before the failure is reported, so a new load for
                    // it can start; a null message falls back to the default text.
                    placementsInUse.remove(((TapjoyAdapter) callback.owner).c);
                    com.android.billingclient.api.k_2 error = (com.android.billingclient.api.k_2) c;
                    String message = error.c;
                    String resolvedMessage = message != null ? message : defaultMessage;
                    int code = error.b;
                    AdError adError = new AdError(code, resolvedMessage, "com.tapjoy");
                    Log.e("TapjoyMediationAdapter", adError.getMessage());
                    TapjoyAdapter adapter = (TapjoyAdapter) callback.owner;
                    adapter.e.onAdFailedToLoad(adapter, adError);
                    return;
                }
            case 10:
                {
                    HashMap activePlacements = mediation.RewardedRenderer.activePlacements;
                    mediation.RewardedLoadCallback callback = (mediation.RewardedLoadCallback) d;
                    // Releases the placement name before reporting; a missing load callback means
                    // the failure is only logged.
                    activePlacements.remove(callback.placementName);
                    com.android.billingclient.api.k_2 error = (com.android.billingclient.api.k_2) c;
                    String message = error.c;
                    String resolvedMessage = message != null ? message : defaultMessage;
                    int code = error.b;
                    AdError adError = new AdError(code, resolvedMessage, "com.tapjoy");
                    Log.e("TapjoyMediationAdapter", adError.getMessage());
                    MediationAdLoadCallback loadCallback = callback.renderer.loadCallback;
                    if (loadCallback != null) {
                        loadCallback.onFailure(adError);
                    }
                    return;
                }
            case 11:
                {
                    HashMap activePlacements = rtb.InterstitialRenderer.activePlacements;
                    mediation.PlacementCallback callback = (mediation.PlacementCallback) d;
                    // Releases the placement name before reporting the load failure.
                    activePlacements.remove(((rtb.InterstitialRenderer) callback.owner).placementName);
                    com.android.billingclient.api.k_2 error = (com.android.billingclient.api.k_2) c;
                    String message = error.c;
                    String resolvedMessage = message != null ? message : defaultMessage;
                    int code = error.b;
                    AdError adError = new AdError(code, resolvedMessage, "com.tapjoy");
                    Log.e("TapjoyRTB Interstitial", adError.getMessage());
                    ((rtb.InterstitialRenderer) callback.owner).loadCallback.onFailure(adError);
                    return;
                }
            case 12:
                {
                    Future future = (Future) c;
                    // A future that exposes its failure is checked first, and only a TrustedFuture
                    // holding a Failure is reported without calling getDone.
                    boolean exposesFailure = future instanceof internal.FailureAccess;
                    Object callbackObject = d;
                    futures.ResultCallback callback;
                    if (exposesFailure) {
                        futures.BaseFuture baseFuture = (futures.BaseFuture) future;
                        if (baseFuture instanceof futures.TrustedFuture) {
                            Object value = baseFuture.value;
                            if (value instanceof futures.Failure) {
                                failure = ((futures.Failure) value).exception;
                            }
                        }
                        if (failure != null) {
                            callback = (futures.ResultCallback) callbackObject;
                            callback.onFailure(failure);
                            return;
                        }
                    }
                    Object result;
                    try {
                        result = common.Logger2.getDone((Future) c);
                    } catch (ExecutionException ex) {
                        callback = (futures.ResultCallback) callbackObject;
                        failure = ex.getCause();
                        callback.onFailure(failure);
                        return;
                    } catch (RuntimeException | Error ex) {
                        failure = ex;
                        callback = (futures.ResultCallback) callbackObject;
                        callback.onFailure(failure);
                        return;
                    }
                    ((futures.ResultCallback) callbackObject).onSuccess(result);
                    return;
                }
            case 13:
                ((WebView) c).destroy();
                return;
            case 14:
                ((WebView) c).destroy();
                return;
            case 15:
                text.StringHelper.fail(c);
                throw null;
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
            case 19:
                try {
                    ((ApplicationHolder) d).application = (Application) Class.forName("android.app.ActivityThread")
                            .getMethod("currentApplication").invoke(null, (Object[]) null);
                } catch (Exception ex) {
                    common.Logger2.log("Tapjoy.ActivityTracker", Log.getStackTraceString(ex), 5);
                } finally {
                    ((CountDownLatch) c).countDown();
                }
                return;
            case 20:
                ((AdsManager) d).context.startActivity((Intent) c);
                return;
            case 21:
                {
                    KeyValueStore store = (KeyValueStore) d;
                    store.getClass();
                    String key = (String) c;
                    // A null key is skipped; otherwise the key is stored as false.
                    if (key != null) {
                        store.put(key, Boolean.FALSE);
                    }
                    return;
                }
            case 22:
                ((cache.MemoryCache) d).entries.clear();
                return;
            case 23:
                b();
                return;
            case 24:
                ((loading.WaitListener) c).onWaitFinished();
                return;
            case 25:
                ((common.EventProcessor) d).dispatchEvent((common.Event) c);
                return;
            case 26:
                ((common.EventProcessor) c).dispatchState((state.StateEvent) d);
                return;
            default:
                {
                    // Runs queued tasks; after 16 of them, hands itself back to the dispatcher when it needs dispatch.
                    dispatch.BoundedDispatcher limited;
                    // A task's exception goes to the handler and the loop moves on; when
                    // obtainTask returns null the worker ends without re-dispatching.
                    do {
                        try {
                            ((Runnable) c).run();
                        } catch (Throwable t) {
                            CoroutineLauncher.handleException(core.EmptyContext.INSTANCE, t);
                        }
                        limited = (dispatch.BoundedDispatcher) d;
                        AtomicIntegerFieldUpdater runningWorkers = dispatch.BoundedDispatcher.runningWorkers;
                        Runnable next = limited.obtainTask();
                        if (next == null) {
                            return;
                        }
                        c = next;
                    } while (++i < 16 || !limited.dispatcher.isDispatchNeeded(limited));
                    // The same runner is re-posted, and since i is local, the next run again gets
                    // 16 tasks before it can yield.
                    limited.dispatcher.dispatch(limited, this);
                    return;
                }
        }
    }

    @Override
    public final String toString() {
        switch (b_3) {
            case 12:
                {
                    // Case 12 names its callback in the string form; other cases use the default.
                    ToStringHelper helper = new ToStringHelper(j_2.class.getSimpleName());
                    futures.ResultCallback callback = (futures.ResultCallback) d;
                    com.android.billingclient.api.c_2 holder = new com.android.billingclient.api.c_2(4);
                    helper.tail.d = holder;
                    helper.tail = holder;
                    holder.c = callback;
                    return helper.toString();
                }
            default:
                return super.toString();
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

    /**
     * The web view is captured at construction, so a view swapped into the container later is not
     * the one destroyed.
     */
    public j_2(banner.WebContainer container) {
        b_3 = 13;
        d = container;
        c = container.webView;
    }

    public j_2(interstitial.WebContainer container) {
        b_3 = 14;
        d = container;
        c = container.webView;
    }
}
