/*
 * Checks the category screen. The free category opens its card grid directly, and nine categories
 * stay locked behind a rewarded-ad dialog until a reward arrives. Unlocks survive a restart, and a
 * card tap leads to the details form after a delay. Each test starts a fresh activity through
 * open(), taps views, and idles the main looper so posted work has run before the assertions read
 * visibility, drawables, toasts or started intents. The static helpers are also used by the other
 * screen tests.
 */
package com.dalladex.invitationcardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ChooseCategoryActivityTest {
    /** The nine locked categories: button, lock overlay, card drawable prefix, card count. */
    static final Object[][] LOCKED = {
        {R.id.anneversary, R.id.anneversary_bg, "aniversary", 25},
        {R.id.engagement_card, R.id.engagement_bg, "engagement", 25},
        {R.id.wedding_card, R.id.wedding_bg, "wedding", 30},
        {R.id.birthday, R.id.birthday_bg, "bday", 25},
        {R.id.babyshower_cards, R.id.babyshower_bg, "baby", 25},
        {R.id.newyear, R.id.newyear_bg, "new_year", 25},
        {R.id.party, R.id.party_bg, "party", 25},
        {R.id.get_together, R.id.get_together_bg, "get", 25},
        {R.id.house_warming, R.id.house_warming_bg, "house", 25},
    };

    /**
     * Kept so a test can pause, stop and destroy the activity, then open a new instance to check
     * what persists.
     */
    ActivityController<ChooseCategoryActivity> controller;
    ChooseCategoryActivity activity;

    @Before
    public void start() {
        Host.start();
        open();
    }

    void open() {
        // setup() runs create, start and resume, so the views are ready on return.
        controller = Robolectric.buildActivity(ChooseCategoryActivity.class).setup();
        activity = controller.get();
    }

    void tap(int id) {
        activity.findViewById(id).performClick();
        // Click handlers may post work; idling runs it before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    static int drawable(Context context, String name) {
        // Returns 0 when no drawable has that name, which makes the comparison in assertGrid fail.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /** The grid is shown with count cards, the highest number first and number 1 last. */
    void assertGrid(String prefix, int count) {
        assertEquals(View.VISIBLE, visibility(R.id.cards_Layout));
        GridView grid = activity.findViewById(R.id.cards_gridview);
        Adapter adapter = grid.getAdapter();
        assertEquals(count, adapter.getCount());
        // Only the two ends are checked. Position 0 must be prefix plus count and the last
        // position prefix plus 1, so 25 general cards give general25 and general1.
        for (int position : new int[] {0, count - 1}) {
            ImageView card = adapter.getView(position, null, grid).findViewById(R.id.imageView1);
            assertEquals(drawable(activity, prefix + (count - position)), shadowOf(card.getDrawable()).getCreatedFromResId());
        }
    }

    /** Taps the card at position in the shown grid, as the grid does for a touch. */
    static void tapCard(Activity activity, int position) {
        GridView grid = activity.findViewById(R.id.cards_gridview);
        // The item id passed is the position itself.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void generalOpensItsTwentyFiveCardsInReverseOrder() {
        tap(R.id.general);
        assertEquals("General", ((TextView) activity.findViewById(R.id.category_name_header_text)).getText().toString());
        assertGrid("general", 25);
        assertEquals(View.GONE, visibility(R.id.rel_ad_Dialog));
    }

    @Test
    public void lockedCategoriesAskForAnAdWhichNeverComes() {
        for (Object[] category : LOCKED) {
            tap((int) category[0]);
            assertEquals(View.VISIBLE, visibility(R.id.rel_ad_Dialog));
            // Checks for not VISIBLE rather than for GONE, so either hidden state passes.
            assertTrue(visibility(R.id.cards_Layout) != View.VISIBLE);
            assertNotNull(((ImageView) activity.findViewById((int) category[1])).getDrawable());
            tap(R.id.but_watchlater);
            assertTrue(visibility(R.id.rel_ad_Dialog) != View.VISIBLE);

            tap((int) category[0]);
            // With no ad loaded, watching now closes the dialog and only shows a toast.
            tap(R.id.but_watchnow);
            assertTrue(visibility(R.id.rel_ad_Dialog) != View.VISIBLE);
            assertEquals("There is no Ad Try later", ShadowToast.getTextOfLatestToast().trim());
            assertTrue(visibility(R.id.cards_Layout) != View.VISIBLE);
        }
        // still locked, after a restart too
        controller.pause().stop().destroy();
        open();
        for (Object[] category : LOCKED) {
            assertNotNull(((ImageView) activity.findViewById((int) category[1])).getDrawable());
            tap((int) category[0]);
            assertEquals(View.VISIBLE, visibility(R.id.rel_ad_Dialog));
            assertTrue(visibility(R.id.cards_Layout) != View.VISIBLE);
        }
    }

    @Test
    public void watchNowOfflineAsksForAConnection() {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        for (int id : new int[] {R.id.wedding_card, R.id.party}) { // the first and the second rewarded slot
            tap(id);
            tap(R.id.but_watchnow);
            assertTrue(visibility(R.id.rel_ad_Dialog) != View.VISIBLE);
            assertEquals("Please Connect to internet to unlock this Category", ShadowToast.getTextOfLatestToast().trim());
        }
    }

    /** A rewarded ad that keeps the app's callback, so that the test itself can reward. */
    static class KeptCallback extends RewardedAd {
        RewardedAdCallback callback;

        KeptCallback(Context context) {
            super(context, "test");
        }

        @Override
        public void show(Activity activity, RewardedAdCallback callback) {
            // Storing the callback instead of showing anything lets the test decide when the
            // reward fires.
            this.callback = callback;
        }
    }

    @Test
    public void aRewardUnlocksTheTappedCategoryForGood() {
        for (int i = 0; i < LOCKED.length; i++) {
            Object[] category = LOCKED[i];
            KeptCallback ad = new KeptCallback(activity);
            // The same fake goes into both slots, so whichever slot a category uses holds it.
            ReflectionHelpers.setField(activity, "rewardedAdOne", ad);
            ReflectionHelpers.setField(activity, "rewardedAdTwo", ad);
            tap((int) category[0]);
            assertEquals(View.VISIBLE, visibility(R.id.rel_ad_Dialog));
            tap(R.id.but_watchnow);
            // The three reward paths take turns. i = 0, 3, 6 use onRewarded; 1, 4, 7 use the
            // video-completed hook; 2, 5, 8 use the ad's own callback.
            if (i % 3 == 0) {
                activity.onRewarded(null);
            } else if (i % 3 == 1) {
                activity.onRewardedVideoCompleted();
            } else {
                ad.callback.onUserEarnedReward(null);
            }
            assertNull(((ImageView) activity.findViewById((int) category[1])).getDrawable());
            tap((int) category[0]);
            assertGrid((String) category[2], (int) category[3]);
            // Back hides the grid, so the next category starts from the category buttons.
            activity.onBackPressed();
        }
        controller.pause().stop().destroy();
        open();
        for (Object[] category : LOCKED) {
            assertNull(((ImageView) activity.findViewById((int) category[1])).getDrawable());
            tap((int) category[0]);
            // An unlocked category opens its grid without showing the ad dialog.
            assertTrue(visibility(R.id.rel_ad_Dialog) != View.VISIBLE);
            assertGrid((String) category[2], (int) category[3]);
            activity.onBackPressed();
        }
    }

    @Test
    public void aCardTapShowsPleaseWaitThenOpensTheEventDetails() {
        tap(R.id.general);
        tapCard(activity, 3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
        assertEquals("Please Wait", shadowOf(dialog).getTitle().toString());
        // 1499 ms is just short of the delay, so nothing has started yet. The next millisecond
        // reaches 1500 and the details screen is launched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1499));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsOfVenue.class.getName(), intent.getComponent().getClassName());
        assertEquals("General", intent.getStringExtra("category"));
        // The position passed is the grid position tapped, not the card's number.
        assertEquals(3, intent.getIntExtra("position", -1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backHidesTheGridFirstThenLeaves() {
        tap(R.id.general);
        // The first back only hides the grid; the second finishes the activity.
        activity.onBackPressed();
        assertTrue(visibility(R.id.cards_Layout) != View.VISIBLE);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
