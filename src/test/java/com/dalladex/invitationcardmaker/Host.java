/*
 * Sets up before each test what the app's code expects at runtime. start empties FileProvider's
 * static cache and registers the Picasso, FileProvider and media content providers with
 * Robolectric. It also starts the feed server, whose start does nothing after the first call.
 * settle alternates idling the main looper with waiting for AsyncTask's serial executor to drain,
 * so work passing between background and main thread finishes before the asserts. start must run
 * before any activity is built.
 */
package com.dalladex.invitationcardmaker;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import androidx.core.content.FileProvider;
import com.squareup.picasso.PicassoProvider;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;

/** What the app needs from the device and Robolectric lacks: the manifest's content providers, the feed server. */
public final class Host {
    public static void start() {
        // Cleared first, so the FileProvider registered next builds its paths from this test's
        // folders.
        clearFileProviderPaths();
        // Registered under an explicit authority string instead of the one Robolectric would read
        // for it.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.dalladex.invitationcardmaker.com.squareup.picasso");
        Robolectric.setupContentProvider(FileProvider.class); // as declared in the manifest: authority com.dalladex.invitationcardmaker.fileprovider, its paths
        FeedServer.start();
        Robolectric.setupContentProvider(com.android.providers.media.MediaStoreProvider.class, "media"); // MediaStore stand-in (stubs/)
    }

    /** Runs the app's background tasks (AsyncTask) and what they post to the main thread to their end, at most 6 rounds deep. */
    public static void settle() throws InterruptedException {
        // Six rounds cover a chain where a task posts to the main thread, which starts another
        // task, up to six links deep; anything deeper is left unfinished.
        for (int round = 0; round < 6; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            CountDownLatch done = new CountDownLatch(1);
            // The serial executor runs tasks one at a time in order, so this countdown runs only
            // after every task queued before it has ended.
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            // The result of await is not checked: after 20 seconds the loop carries on regardless.
            done.await(20, TimeUnit.SECONDS);
        }
        // A last idle delivers whatever the final round's tasks posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** FileProvider keeps the folders of the first test that used it; each test has new ones. */
    private static void clearFileProviderPaths() {
        try {
            // sCache is a private static map inside FileProvider, reached by reflection and
            // cleared in place.
            java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // If the field cannot be found or read, every test fails here instead of running with
            // another test's folders.
            throw new IllegalStateException(e);
        }
    }
}
