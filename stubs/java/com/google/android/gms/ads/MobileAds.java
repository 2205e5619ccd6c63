// Stand-in for Google Mobile Ads: no ad ever loads and no reward is ever given.
// Entry point: initialising and configuring do nothing; each rewarded video ad it gives never loads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    }

    /**
     * A new object on each call here, whereas the SDK returns one shared instance.
     */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
