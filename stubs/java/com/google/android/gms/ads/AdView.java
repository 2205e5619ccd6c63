// Stand-in for Google Mobile Ads: no ad ever loads and no reward is ever given.
// The banner view: an empty FrameLayout that can be added to a layout; loadAd shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    // No banner is fetched and the view stays empty; the app gives the banner no listener.
    public void loadAd(AdRequest adRequest) {
    }

    /**
     * Does nothing here, unlike the SDK, where it releases the banner's resources.
     */
    public void destroy() {
    }
}
