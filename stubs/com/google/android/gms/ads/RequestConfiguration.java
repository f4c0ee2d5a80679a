/*
 * The ids sit in a public field here; Google Mobile Ads gives them through getTestDeviceIds.
 */
package com.google.android.gms.ads;

import java.util.List;

/** Stand-in for Google Mobile Ads' request settings: the test devices. */
public final class RequestConfiguration {
    public final List<String> testDeviceIds;

    private RequestConfiguration(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }

    public static final class Builder {
        private List<String> testDeviceIds;

        public Builder setTestDeviceIds(List<String> ids) {
            testDeviceIds = ids;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(testDeviceIds);
        }
    }
}
