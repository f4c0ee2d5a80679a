package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for Play Billing's immutable lists. */
public final class zzu {
    public static List zzj(List list) {
        return Collections.unmodifiableList(new ArrayList(list));
    }

    public static List zzk() {
        return Collections.emptyList();
    }
}
