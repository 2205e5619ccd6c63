// Stand-in for Google Mobile Ads: no ad ever loads and no reward is ever given.
// Show callback of RewardedAd; the stand-in only ever calls onRewardedAdFailedToShow.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdError;

public abstract class RewardedAdCallback {

    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }

    public abstract void onUserEarnedReward(RewardItem rewardItem);

    public void onRewardedAdFailedToShow(AdError adError) {
    }
}
