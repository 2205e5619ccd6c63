package com.dalladex.invitationcardmaker;

import androidx.core.content.FileProvider;
import com.squareup.picasso.PicassoProvider;
import org.robolectric.Robolectric;

/** What the app needs from the device and Robolectric lacks: the manifest's content providers. */
public final class Host {
    public static void start() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.dalladex.invitationcardmaker.com.squareup.picasso");
        Robolectric.setupContentProvider(FileProvider.class); // as declared in the manifest: authority com.dalladex.invitationcardmaker.fileprovider, its paths
        Robolectric.setupContentProvider(com.android.providers.media.MediaStoreProvider.class, "media"); // MediaStore stand-in (stubs/)
    }
}
