package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing's PurchasesUpdatedListener. */
public interface u_2 {
    void b(l_2 result, List purchases);
}
