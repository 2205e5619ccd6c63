/*
 * Robolectric shadow whose setResource always returns false, reporting that no GIF was set, so the
 * GIF view loads the resource as an ordinary ImageView drawable.
 */
package com.dalladex.invitationcardmaker;

import android.widget.ImageView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** GifImageView's native decoder does not load on a desktop JVM: no GIF here, the view shows its drawable as a plain ImageView. */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {
    @Implementation
    protected static boolean setResource(ImageView view, boolean background, int resId) {
        return false;
    }
}
