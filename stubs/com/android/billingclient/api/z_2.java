package com.android.billingclient.api;

import java.util.List;

/** Stand-in for one of Play Billing's response listeners; only a timeout answers it here. */
public interface z_2 {
    void a(l_2 result, List list);
}
