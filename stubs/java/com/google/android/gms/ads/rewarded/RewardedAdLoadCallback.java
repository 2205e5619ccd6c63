// Stand-in for Google Mobile Ads: no ad ever loads and no reward is ever given.
// Load callback of RewardedAd; the stand-in only ever calls onRewardedAdFailedToLoad.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {

    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
    }
}
