package android.support.v4.media;

import android.os.Message;
import android.webkit.WebView;

import com.android.billingclient.api.f0_2;
import com.android.billingclient.api.j0_2;
import com.android.billingclient.api.s_2;
import com.android.billingclient.api.t_2;
import com.android.billingclient.api.u_2;
import com.android.billingclient.api.z_2;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzu;

import java.util.ArrayList;
import java.util.concurrent.Future;

import app.config.CoroutineLauncher;

import app.billing.BillingListener;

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
                    com.android.billingclient.api.e_2 client = (com.android.billingclient.api.e_2) c;
                    com.android.billingclient.api.r_2 listener = (com.android.billingclient.api.r_2) d;
                    n_2 logger = client.f;
                    // Cases 1 to 5 log the same fixed result and hand it to each listener type
                    // with an empty, null or empty-list payload.
                    com.android.billingclient.api.l_2 result = f0_2.m;
                    logger.w(CoroutineLauncher.buildBillingEvent(24, 7, result));
                    ArrayList list = new ArrayList<>();
                    ((BillingListener) listener).e(result, list);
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
