package com.android.billingclient.api;

import java.util.ArrayList;

/** Stand-in for Play Billing's ProductDetailsResponseListener. */
public interface r_2 {
    void e(l_2 result, ArrayList details);
}
