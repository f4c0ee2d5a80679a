package com.google.android.gms.internal.play_billing;

/** Stand-in for Play Billing's null check. */
public final class zzm {
    public static void zzc(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
