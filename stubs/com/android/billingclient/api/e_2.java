package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.n_2;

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
public final class e_2 extends d {
    /** The store's purchases. Nothing but a test adds to it. */
    public static final List<Purchase> purchases = new ArrayList<>();

    public final String b = "stub";
    public final Handler c = new Handler(Looper.getMainLooper());
    /** Holds, in its field d, the broadcast manager that carries purchase updates. */
    public final n_2 d = new n_2(null);
    public final Context e;
    /** The request log. */
    public final n_2 f = new n_2(null);
    // What this client supports: everything the app asks for but alternative billing.
    public final boolean i = true;
    public final boolean k = true;
    public final boolean l = true;
    public final boolean n = true;
    public final boolean o = true;
    public final boolean p = true;
    public final boolean q = true;
    public final boolean t = false;
    private boolean ready;

    public e_2(Context context, u_2 listener) {
        e = context.getApplicationContext();
        d.d = new j0_2(listener);
    }

    /** Whether the connection is up. */
    public boolean b() {
        return ready;
    }

    @Override
    public void e(f_2 listener) {
        ready = true;
        c.post(() -> listener.c(f0_2.a));
    }

    public Handler f() {
        return c;
    }

    /** The answer when a request could not be started. */
    public l_2 g() {
        return f0_2.l;
    }

    /**
     * Runs {@code callable} and returns its future; a check posted at 95 % of {@code timeout}
     * cancels it when still running and then runs {@code onTimeout}.
     */
    public Future i(Callable callable, long timeout, Runnable onTimeout, Handler handler) {
        FutureTask task = new FutureTask(callable);
        task.run();
        handler.postDelayed(new android.support.v4.media.j_2(task, onTimeout, 6), (long) (timeout * 0.95));
        return task;
    }

    /** The store's purchases, to {@code listener}; this store sells subscriptions only. */
    public void j(String productType, t_2 listener) {
        List<Purchase> owned = new ArrayList<>(purchases);
        c.post(() -> listener.a(f0_2.a, owned));
    }
}
