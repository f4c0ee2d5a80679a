package com.android.billingclient.api;

/** Stand-in for Play Billing's fixed results. */
public final class f0_2 {
    public static final l_2 a = new l_2(0, "");
    public static final l_2 b = new l_2(-2, "Client does not support acknowledging purchases.");
    public static final l_2 h = new l_2(-2, "Client does not support extra params.");
    public static final l_2 i = new l_2(5, "Invalid purchase token.");
    public static final l_2 l = new l_2(-1, "Service connection is disconnected.");
    public static final l_2 m = new l_2(-3, "Timeout communicating with service.");
    public static final l_2 n = new l_2(-2, "Client does not support subscriptions.");
    public static final l_2 p = new l_2(-2, "Client does not support multi-item purchases.");
    public static final l_2 q = new l_2(-2, "Client does not support offer_id_token.");
    public static final l_2 r = new l_2(-2, "Client does not support ProductDetails.");
}
