// Stand-in for Google Mobile Ads: no ad ever loads and no reward is ever given.
// A banner size; AdView keeps it but never shows a banner.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // Width in dp as given; the height is the plain 50 dp banner height.
    public static AdSize getCurrentOrientationBannerAdSizeWithWidth(Context context, int width) {
        // The SDK instead picks an adaptive height from the screen.
        return new AdSize(width, 50);
    }
}
