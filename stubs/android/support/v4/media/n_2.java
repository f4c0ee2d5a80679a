package android.support.v4.media;

import android.util.Log;

/**
 * Stand-in for a Play Billing holder that the app uses three ways: a builder (c, d), the holder of
 * the broadcast manager (d), and the request log (w).
 */
public final class n_2 {
    public Object c;
    public Object d;

    public n_2(Object unused) {
    }

    public void w(Object event) {
        Log.d("BillingClient", String.valueOf(event));
    }
}
