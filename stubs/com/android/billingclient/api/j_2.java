package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for BillingFlowParams. */
public final class j_2 {
    public boolean a;
    public String b;
    public String c;
    public i_2 d;
    public List e;
    public ArrayList f;
    public boolean g;
}
