// Stand-in for Google Mobile Ads: no ad ever loads and no reward is ever given.
// The error handed to RewardedAdLoadCallback.onRewardedAdFailedToLoad.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
