package com.dalladex.invitationcardmaker;

import androidx.core.content.FileProvider;
import com.squareup.picasso.PicassoProvider;
import org.robolectric.Robolectric;

/** What the app needs from the device and Robolectric lacks: the manifest's content providers. */
public final class Host {
    public static void start() {
        clearFileProviderPaths();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.dalladex.invitationcardmaker.com.squareup.picasso");
        Robolectric.setupContentProvider(FileProvider.class); // as declared in the manifest: authority com.dalladex.invitationcardmaker.fileprovider, its paths
    }

    /** FileProvider keeps the folders of the first test that used it; each test has new ones. */
    private static void clearFileProviderPaths() {
        try {
            java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
