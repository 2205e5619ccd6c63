// Stand-in for Google Mobile Ads: no ad ever loads and no reward is ever given.
// Request settings handed to MobileAds.setRequestConfiguration; they change nothing.
package com.google.android.gms.ads;

import java.util.List;

public final class RequestConfiguration {

    private RequestConfiguration() {
    }

    public static final class Builder {

        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
