// Stand-in for Google Mobile Ads: no ad ever loads and no reward is ever given.
// The reward of a RewardedAd; the stand-in never makes one.
package com.google.android.gms.ads.rewarded;

/**
 * Unlike the real interface, it declares no getType or getAmount.
 */
public interface RewardItem {
}
