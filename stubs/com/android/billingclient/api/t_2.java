package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing's PurchasesResponseListener. */
public interface t_2 {
    void a(l_2 result, List purchases);
}
