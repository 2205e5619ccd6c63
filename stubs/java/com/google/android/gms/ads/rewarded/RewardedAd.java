// Stand-in for Google Mobile Ads: no ad ever loads and no reward is ever given.
// A rewarded ad that never loads. loadAd posts onRewardedAdFailedToLoad (code 3, no fill) on the
// main looper; show calls onRewardedAdFailedToShow at once (code 1, not ready), so the app's
// "no ad" path runs and no reward callback is ever called.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/**
 * Unlike the real class, it has no isLoaded, so callers learn that no ad is there only through the
 * callbacks.
 */
public class RewardedAd {

    private static final int ERROR_CODE_NO_FILL = 3;
    private static final int ERROR_CODE_NOT_READY = 1;

    private final String adUnitId;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest, final RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onRewardedAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, "No ad to show."));
            }
        });
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        callback.onRewardedAdFailedToShow(new AdError(ERROR_CODE_NOT_READY, "The ad is not ready."));
    }
}
