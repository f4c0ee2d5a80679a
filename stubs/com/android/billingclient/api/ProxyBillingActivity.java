package com.android.billingclient.api;

import android.app.Activity;

/** Stand-in for the store's purchase screen; a purchase here never reaches it. */
public final class ProxyBillingActivity extends Activity {
}
