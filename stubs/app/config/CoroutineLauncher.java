package app.config;

import com.android.billingclient.api.l_2;
import com.google.android.gms.internal.play_billing.zzfb;

/** Stand-in for Play Billing's log-event builder, under the name the app calls. */
public final class CoroutineLauncher {
    public static zzfb buildBillingEvent(int reason, int request, l_2 result) {
        return new zzfb(reason, request, result);
    }
}
