/*
 * Robolectric checks of the start screen: its layout and pulsing button, the two storage
 * permission requests and their refusal, the more-apps row and exit grid filled from feeds, the
 * offline fallback, the exit prompt, the privacy link and the scroll timer's thread. Every test
 * starts Host first and builds MainActivity through setup(). Tests that read feeds then call
 * Host.settle() before asserting. FeedServer.root is shared static state that some tests point at
 * a missing directory, so it is put back after each test. Opened pages are read from the shadow's
 * queue of started intents, one intent per call.
 */
package com.dalladex.invitationcardmaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.File;
import java.time.Duration;
import java.util.Set;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    /**
     * Captured when JUnit builds this instance for a test, before the test body can reassign
     * FeedServer.root, so feedsBack can put the same directory back afterwards.
     */
    private final File feeds = FeedServer.root;

    @Before
    public void host() {
        // Called before any activity is built in each test.
        Host.start();
    }

    @After
    public void feedsBack() {
        // Without this, a test that pointed root at target/no-feeds would leave every later test
        // in the same JVM with no feeds.
        FeedServer.root = feeds;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the middle of the view through the window, as a finger would. */
    private static void tap(MainActivity activity, View view) {
        // Centre in window coordinates: an 80 by 40 view at window position (100, 200) is hit at
        // (140, 220).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // Sending the events to the decor view, rather than calling performClick, lets the window
        // route them as for a real touch, so an item in a GridView reaches the grid's item click
        // handling.
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, well under the long-press timeout, so it counts as a
        // plain tap.
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Moves the main looper a second forward so the click posted on release and any short
        // delayed work have run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static Uri openedUri(MainActivity activity) {
        // Takes the oldest started activity not yet read, so successive calls see successive
        // intents, and requires it to be an ACTION_VIEW.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getData();
    }

    @Test
    public void startScreenShowsBackgroundLogoAndPulsingButton() {
        FeedServer.root = new File("target/no-feeds"); // a filled exit grid hides the logo, at a time the download decides
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(((ImageView) activity.findViewById(R.id.front_screen)).getDrawable());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.logo).getVisibility());
        assertNotNull(activity.findViewById(R.id.invitationCards).getAnimation());
        View card = activity.findViewById(R.id.card_view);
        // The card must sit wholly between the title and the bottom area, judged by edges after
        // layout.
        assertTrue(card.getTop() >= activity.findViewById(R.id.app_title).getBottom());
        assertTrue(card.getBottom() <= activity.findViewById(R.id.bottom_area).getTop());
        // Write is asked through an activity started for result that carries the permission names,
        // while read goes through requestPermissions; both must be asked at start-up without any
        // tap.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertArrayEquals(new String[] {WRITE}, asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        assertArrayEquals(new String[] {READ}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void makeCardWithStoragePermissionsOpensCategories() {
        // Granting both before the activity starts means the click finds them held and opens
        // categories directly instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE, READ);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.startLayout).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseCategoryActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void refusedWritePermissionShowsSnackbarWhoseEnableOpensAppSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Builds the reply the permission screen would send to the request intent, with write
        // denied.
        Intent refused = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[] {WRITE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, refused);
        // The snackbar appears through the main looper, so it is idled before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("App Requires Storage Permissions Please Enable it", text(activity, R.id.snackbar_text));
        activity.findViewById(R.id.snackbar_action).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals(Uri.parse("package:" + activity.getPackageName()), intent.getData());
    }

    @Test
    public void moreAppsShowFeedNamesAndIconsAndOpenTheirStorePage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the feed download started during setup finish and reach the views before they are
        // read.
        Host.settle();
        assertEquals("Red Circle", text(activity, R.id.app_name1));
        assertEquals("Yellow Diamond", text(activity, R.id.app_name4));
        // The fifth label stays empty with this feed.
        assertEquals("", text(activity, R.id.app_name5));
        BitmapDrawable icon = (BitmapDrawable) ((ImageButton) activity.findViewById(R.id.app_id2)).getDrawable();
        // Checks that the second button shows a bitmap decoded with that exact centre colour, not
        // merely that some drawable is set.
        assertEquals(Color.rgb(40, 110, 220), icon.getBitmap().getPixel(icon.getBitmap().getWidth() / 2, icon.getBitmap().getHeight() / 2));

        activity.findViewById(R.id.app_id2).performClick();
        assertEquals(Uri.parse("market://details?id=com.example.bluesquare"), openedUri(activity));
    }

    @Test
    public void exitGridShowsTheExitFeedSavedByTheLastStart() throws Exception {
        // A first start, left to settle, saves the exit feed; the grid is then read from a second
        // start.
        Robolectric.buildActivity(MainActivity.class).setup();
        Host.settle();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        // Back opens the exit prompt that holds the grid, and idling lets the grid lay out its
        // children so getChildAt(0) is not null.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(R.id.gridView1);
        assertEquals(3, grid.getAdapter().getCount());
        View first = grid.getChildAt(0);
        assertEquals("Purple Ring", ((TextView) first.findViewById(R.id.textView1)).getText().toString());

        // Tapped through the window because performClick on the child would not reach the grid's
        // item click listener.
        tap(activity, first);
        assertEquals(Uri.parse("market://details?id=com.example.purplering"), openedUri(activity));
    }

    @Test
    public void offlineShowsMoreAppsTextAndAppTapOpensPublisherSearch() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every known network is marked disconnected before the activity starts, so its start-up
        // connectivity check finds none.
        for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_moreapps).getVisibility());

        activity.findViewById(R.id.app_id1).performClick();
        assertEquals("market://search", openedUri(activity).toString().substring(0, 15));
    }

    @Test
    public void feedsThatCannotBeFetchedLeaveTheScreenAsItIs() throws Exception {
        FeedServer.root = new File("target/no-feeds");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        assertEquals("", text(activity, R.id.app_name1));
        // With nothing fetched, the grid never gets an adapter and the labels keep their empty
        // text.
        assertNull(((GridView) activity.findViewById(R.id.gridView1)).getAdapter());
    }

    @Test
    public void backShowsExitPromptWhereCancelHidesAndExitFinishes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View prompt = activity.findViewById(R.id.exit_layout);
        activity.onBackPressed();
        assertEquals(View.VISIBLE, prompt.getVisibility());
        tap(activity, activity.findViewById(R.id.cancel));
        assertEquals(View.INVISIBLE, prompt.getVisibility());
        assertFalse(activity.isFinishing());

        // A second back press must open the prompt again after cancel hid it.
        activity.onBackPressed();
        tap(activity, activity.findViewById(R.id.exit));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyPolicyOpensThePolicyPageInTheBrowser() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.privacy_policy).performClick();
        // Only the scheme is checked, so the link must be plain http, not https.
        assertEquals("http", openedUri(activity).getScheme());
    }

    @Test
    public void leavingTheStartScreenStopsItsScrollTimer() throws Exception {
        // Threads alive before setup are noted so that only a timer started by this activity is
        // picked, not one left by an earlier test.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class).setup();
        Thread timer = null;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // If no new thread with that name appears, timer stays null and the join below fails
            // the test with a NullPointerException.
            if (thread.getName().equals("horizontalScrollViewTimer") && !before.contains(thread)) timer = thread;
        }
        start.pause().stop().destroy();
        // Waits up to two seconds for the thread to end after destroy; if it is still alive then,
        // the timer was not stopped.
        timer.join(2000);
        assertFalse(timer.isAlive());
    }
}
