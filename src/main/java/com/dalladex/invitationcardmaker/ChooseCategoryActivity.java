/*
 * Shows a screen of invitation-card categories. A tap stores that category as the current
 * selection in SharedPreferences. It then either opens a grid of card images for the category or,
 * if the category is still locked, shows a dialog offering a rewarded ad. Reward callbacks from
 * either ad API call setResource, which unlocks the stored category and clears the overlay on its
 * button. Tapping a card waits 1.5 seconds, then shows an interstitial or starts DetailsOfVenue.
 * The flags interstitialEnabled, adClicked, selectedCategory and selectedPosition link the click
 * handler, the interstitial listener and onResume.
 */
package com.dalladex.invitationcardmaker;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.io.File;
import java.util.List;

/**
 * Implements RewardedVideoAdListener so that both legacy rewarded-video instances created in
 * onCreate report their callbacks to the methods of this activity.
 */
public class ChooseCategoryActivity extends AppCompatActivity implements RewardedVideoAdListener {

    /**
     * Name of the preferences file. It holds one unlock flag per category name, plus the keys
     * "currentSelectedString", "rewardedVedioSeen" and "isFirstTime_invitaion".
     */
    public static final String MyPREFERENCES = "invitationCard" ;
    TextView headerText;
    /**
     * Category buttons. Their ids are the cases handled by onClick_cards, and onResume makes each
     * of them clickable again.
     */
    ImageButton generalButton, anniversaryButton , engagementButton , weddingButton , birthdayButton ;
    ImageButton houseWarmingButton , babyShowerButton , getTogetherButton , newYearButton, partyButton;
    /**
     * Overlay buttons drawn over the category buttons. Calling setImageResource(0) removes the
     * overlay image once that category is unlocked.
     */
    ImageButton generalBgButton , anniversaryBgButton , engagementBgButton ,weddingBgButton ;
    ImageButton birthdayBgButton , newYearBgButton , getTogetherBgButton , houseWarmingBgButton , babyShowerBgButton, partyBgButton ;
    SharedPreferences  preferences ;
    /**
     * One editor, created in onCreate and shared by every edit helper. Calling a helper before
     * onCreate has assigned it would fail on a null editor.
     */
    SharedPreferences.Editor preferencesEditor ;
    /**
     * Scratch value used only by the overlay-restoring loop in onCreate.
     */
    String currentCategory ;
    /**
     * Dialog for locked categories. Both the watch-now and watch-later buttons hide it before
     * doing anything else.
     */
    RelativeLayout adDialogLayout ;
    /**
     * Overlay that holds the card grid. While it is visible, the back button hides it instead of
     * leaving the activity.
     */
    RelativeLayout cardsLayout ;
    /**
     * Looked up only in onDestroy, where all of its child views are removed.
     */
    RelativeLayout chooseCategoryLayout ;
    GridView cardsGridView ;

    ProgressDialog progressDialog ;
    Button watchNowButton , watchLaterButton;

    AdView adView ;
    /**
     * Set in the field initializer to this instance. freeMemory uses it to reach the cache
     * directory.
     */
    Context activityContext = ChooseCategoryActivity.this ;
    LinearLayout bannerContainer ;

    /**
     * Deletes the app cache directory through deleteDir. Any exception is caught and dropped, so
     * callers never see a failure.
     */
    public static void deleteCache(Context context){
        try {
            File dir = context.getCacheDir() ;
            deleteDir(dir);
        }catch (Exception e){
        }
    }

    /**
     * Deletes depth-first. Each child is removed before its parent, because a directory must be
     * empty before it can be deleted. The method stops at the first failed child and returns
     * false, leaving the remaining entries in place. A null path, or a path that is neither a file
     * nor a directory, returns false without deleting anything.
     */
    public static boolean deleteDir(File dir){
        if(dir!= null && dir.isDirectory()){
            String[] children = dir.list() ;
            for (int i=0; i<children.length ; i++){
                boolean success = deleteDir(new File(dir, children[i])) ;
                if(!success){
                    return false ;
                }
            }
            // Reached only after every child has been deleted. The directory itself is removed
            // too, so calling this on the cache directory removes that directory as well.
            return dir.delete();
        }else {
            if (dir != null && dir.isFile()){
                return dir.delete() ;
            }else {
                return false ;
            }
        }
    }

    /**
     * Converts the screen width from pixels to dp for an adaptive banner. For example, 1080 px at
     * density 3.0 gives 1080 / 3.0 = 360 dp. The cast truncates any fraction.
     */
    private AdSize getAdSize(){
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density ;
        float adWidthPixels = outMetrics.widthPixels ;
        int adWidth = (int)(adWidthPixels/density);
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this,adWidth) ;
    }
    private void loadBanner(){
        // The request registers a test device, and the banner size must be set before loadAd is
        // called.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build() ;

        AdSize adSize = getAdSize() ;
        adView.setAdSize(adSize);

        adView.loadAd(adRequest);
    }

    // Rewarded Vedio Ad Code . . .
    private RewardedVideoAd rewardedVideoAd ;
    /**
     * Second legacy rewarded-video instance. showRewardVedio1 and showRewardVedio2 fall back to
     * whichever of the two instances has finished loading.
     */
    private RewardedVideoAd rewardedVideoAd2 ;
    /**
     * Reloads the first legacy instance. It runs when a legacy video closes, or when neither
     * instance was ready to show.
     */
    private void loadRewardedVideoAd(){
        System.out.println("LoadRewarded Video ");
        rewardedVideoAd.loadAd("ca-app-pub-3940256099942544/5224354917",
                new AdRequest.Builder().build());
    }
    private void loadRewardedVideoAd2(){
        System.out.println("LoadRewarded Video ad2 ");
        rewardedVideoAd2.loadAd("ca-app-pub-3940256099942544/5224354917",
                new AdRequest.Builder().build());
    }

    /**
     * Reads "isFirstTime" from the separate "FirstTime" file.
     * Returns null when the value was never written.
     */
    public String GetShareFreFerence()
    {
        SharedPreferences prefs = getSharedPreferences("FirstTime", Context.MODE_PRIVATE);
        String restoredText = prefs.getString("isFirstTime", null);
        return restoredText;

    }

    /**
     * Shows count card images whose drawables are named with resourcePrefix. Tapping a card shows
     * a progress dialog, clears memory and cache right away, and after 1500 ms either shows the
     * interstitial or opens the card. The category argument is used on the direct path, while
     * onAdClosed uses the selectedCategory field. onClick_cards sets both to the same value just
     * before calling this method.
     */
    public void LoadImages(final String category, final String resourcePrefix, int count){
        CardsAdapter cardsAdapter = new CardsAdapter(ChooseCategoryActivity.this, count, resourcePrefix);
        cardsGridView.setAdapter(cardsAdapter);
        cardsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                progressDialog = ProgressDialog.show(ChooseCategoryActivity.this, "Please Wait", "Invitation is loading");
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // If another app has come to the front during the delay, nothing is
                        // launched and only the progress dialog is dismissed.
                        if (isApplicationSentToBackground((ChooseCategoryActivity.this))==false){
                            // Saved into a field because, on the interstitial path, the card is
                            // opened later from onAdClosed, which does not have the position
                            // argument.
                            selectedPosition = position ;
                            System.out.println("adopkjcjca"+selectedPosition);
                            // On the interstitial path, DetailsOfVenue is not started here.
                            // onAdClosed starts it once the user dismisses the ad without clicking
                            // it.
                            if (mInterstitialAd_choose_category.isLoaded() && interstitialEnabled && mInterstitialAd_choose_category!=null) {
                                if (!isApplicationSentToBackground(ChooseCategoryActivity.this)) {
                                    mInterstitialAd_choose_category.show();
                                }
                            }else {
                                // Disabling the interstitial makes later taps open cards directly,
                                // until onResume sets the flag back to true.
                                interstitialEnabled =false ;
                                callIntent(category, position);
                                progressDialog.dismiss();
                            }
                        }
                        // Runs on every path, so the dialog also closes when the app was in the
                        // background or the interstitial was shown.
                        progressDialog.dismiss();
                    }
                };
                handler.postDelayed(runnable, 1500);

                Runtime.getRuntime().runFinalization();
                Runtime.getRuntime().gc();
                ChooseCategoryActivity.deleteCache(ChooseCategoryActivity.this);
                freeMemory();
            }
        });
    }

    /**
     * Opens the chosen card only while this app is in the foreground.
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing DetailsOfVenue instance in the task to the
     * front instead of stacking a new one. The position is the 0-based grid index, not the
     * drawable number. With 25 cards, position 0 displays drawable number 25.
     */
    public void callIntent(String category, int position){
        if (!isApplicationSentToBackground(ChooseCategoryActivity.this)) {
            Intent intent = new Intent(ChooseCategoryActivity.this, DetailsOfVenue.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("category", category);
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }

    /**
     * Sets the key to true. apply writes asynchronously and the following commit writes
     * synchronously, so the value is on disk when the method returns.
     */
    public void editSharedPreferences(String key){
        preferencesEditor.putBoolean(key,true);
        preferencesEditor.apply();
        preferencesEditor.commit();
    }

    /**
     * Stores the last tapped category. setResource reads it when a reward arrives to decide which
     * category to unlock.
     */
    public void editSharedPreferencesForCurrentString(String category){
        preferencesEditor.putString("currentSelectedString",category);
        preferencesEditor.apply();
        preferencesEditor.commit();
    }

    /**
     * Same write pattern as editSharedPreferences, but with a caller-chosen value. It is used to
     * set or clear the one-shot "rewardedVedioSeen" flag.
     */
    public void editSharedPreferences_boolean(String key , boolean value){
        preferencesEditor.putBoolean(key , value);
        preferencesEditor.apply();
        preferencesEditor.commit();
    }

    /**
     * Requests finalization and garbage collection, then deletes the cache directory. Exceptions
     * from the deletion are swallowed.
     */
    public void freeMemory()
    {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
        try{
            File dir = activityContext.getCacheDir();
            deleteDir(dir);
        }catch (Exception ignored)
        {

        }
    }

    /**
     * Chooses which RewardedAd the watch-now button shows. Aniversary, Engagement, BirthDay,
     * BabyShower and Wedding set it to true (first ad). NewYear, Party, GetTogether and
     * HouseWarming set it to false (second ad).
     */
    boolean useFirstRewardAd = false ;
    /**
     * Allows an interstitial on the next card tap. The direct-launch path and onAdClosed clear it,
     * and onResume sets it again unless an ad was clicked.
     */
    boolean interstitialEnabled = true ;
    /**
     * Set when the interstitial is clicked. onAdClosed then skips launching the card, and onResume
     * clears the flag and keeps the interstitial disabled.
     */
    boolean adClicked = false ;
    /**
     * Category used by onAdClosed to open the card. onClick_cards updates it on every category
     * tap, and it starts as "General".
     */
    String selectedCategory = "General" ;
    int selectedPosition ;

    /**
     * Asks for the single top running task. It returns true only when that task's top activity
     * belongs to another package. An empty task list counts as being in the foreground.
     */
    public boolean isApplicationSentToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed()
    {
        // The first back press only hides the card grid. A second press leaves the screen.
        if (cardsLayout.getVisibility()==View.VISIBLE)
        {
            cardsLayout.setVisibility(View.INVISIBLE);
        }
        else
        {
            // Leaving the screen also clears memory and the cache directory, then finishes this
            // activity.
            super.onBackPressed();
            Runtime.getRuntime().runFinalization();
            Runtime.getRuntime().gc();
            ChooseCategoryActivity.deleteCache(ChooseCategoryActivity.this);
            freeMemory();
            finish();
        }

    }

    InterstitialAd mInterstitialAd_choose_category ;

    /**
     * Builds a new interstitial and starts loading it; the listener is attached afterwards. Each
     * close starts loading the next interstitial, so one is usually ready for the following card
     * tap.
     */
    public void loadAdmobFullScreenAd()
    {
        mInterstitialAd_choose_category =  new InterstitialAd(this);
        mInterstitialAd_choose_category.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(MyApplicationClass.hashCode).build();

        mInterstitialAd_choose_category.loadAd(adRequest);

        mInterstitialAd_choose_category.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int i) {
                System.out.println("sgfbsrdthrt"+i);
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                    }
                };
                handler.postDelayed(runnable, 3000);
            }


            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClicked() {
                // Recorded so that onAdClosed does not open the card and onResume keeps
                // interstitials off for the next tap.
                adClicked = true ;
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                // Loading starts again before the launch decision, so the next interstitial is
                // requested whether or not the user clicked this one.
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice(MyApplicationClass.hashCode).build();

                mInterstitialAd_choose_category.loadAd(adRequest);
                if(adClicked){

                }else {
                    // Turned off before launching, so taps made before the next onResume open
                    // cards directly.
                    interstitialEnabled = false ;

                    System.out.println("adopkjcjca"+selectedPosition);

                    // Opens the card saved by the tap handler. This is the deferred launch for the
                    // interstitial path.
                    callIntent( selectedCategory, selectedPosition);
                }
            }
        });
    }

    /**
     * Returns true as soon as any network reports the CONNECTED state. It returns false when the
     * service or its network list is null. The result is never null.
     */
    public Boolean isConnectingToInternet() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Handles a category button tap. General always opens its 25 cards. Every other category first
     * stores the tap. If its unlock flag is unset it shows the reward dialog; otherwise it clears
     * the one-shot "rewardedVedioSeen" flag, sets the header and opens the grid. The second
     * argument to LoadImages is the drawable name prefix, and the third is the number of cards.
     */
    public void onClick_cards(View view){
        switch (view.getId()){
            case R.id.general:
                editSharedPreferencesForCurrentString("General");
                selectedCategory = "General";
                headerText.setText("General");
                LoadImages("General","general",25);
                cardsLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.anneversary:
                // The selection is stored before the lock check, so that a reward earned from the
                // dialog unlocks this category in setResource.
                editSharedPreferencesForCurrentString("Aniversary");
                selectedCategory = "Aniversary";

                // Boolean.parseBoolean(null) evaluates to false, so a category that was never
                // unlocked reads as locked and shows the dialog.
                if (!preferences.getBoolean("Aniversary", Boolean.parseBoolean(null))){
                    useFirstRewardAd = true ;
                    adDialogLayout.setVisibility(View.VISIBLE);
                } else {
                    // The reward callbacks set "rewardedVedioSeen" to true. The first time the
                    // category is opened after a reward, interstitials are turned off. The flag is
                    // then reset, so only that one opening skips the interstitial.
                    if (preferences.getBoolean("rewardedVedioSeen", Boolean.parseBoolean(null))){
                        interstitialEnabled = false ;
                        editSharedPreferences_boolean("rewardedVedioSeen",false);
                    }else {
                        editSharedPreferences_boolean("rewardedVedioSeen",false);
                    }
                    headerText.setText("Aniversary");
                    LoadImages("Aniversary","aniversary",25);
                    cardsLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.engagement_card:
                editSharedPreferencesForCurrentString("Engagement");
                selectedCategory = "Engagement";

                if (!preferences.getBoolean("Engagement", Boolean.parseBoolean(null))){
                    useFirstRewardAd = true ;
                    adDialogLayout.setVisibility(View.VISIBLE);
                } else {
                    if (preferences.getBoolean("rewardedVedioSeen", Boolean.parseBoolean(null))){
                        interstitialEnabled = false ;
                        editSharedPreferences_boolean("rewardedVedioSeen",false);
                    }else {
                        editSharedPreferences_boolean("rewardedVedioSeen",false);
                    }
                    headerText.setText("Engagement");
                    LoadImages("Engagement","engagement",25);
                    cardsLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.birthday:
                editSharedPreferencesForCurrentString("BirthDay");
                selectedCategory = "BirthDay";

                if (!preferences.getBoolean("BirthDay", Boolean.parseBoolean(null))){
                    useFirstRewardAd = true ;
                    adDialogLayout.setVisibility(View.VISIBLE);
                } else {
                    if (preferences.getBoolean("rewardedVedioSeen", Boolean.parseBoolean(null))){
                        interstitialEnabled = false ;
                        editSharedPreferences_boolean("rewardedVedioSeen",false);
                    }else {
                        editSharedPreferences_boolean("rewardedVedioSeen",false);
                    }
                    headerText.setText("BirthDay");
                    LoadImages("BirthDay","bday",25);
                    cardsLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.babyshower_cards:
                editSharedPreferencesForCurrentString("BabyShower");
                selectedCategory = "BabyShower";

                if (!preferences.getBoolean("BabyShower", Boolean.parseBoolean(null))){
                    useFirstRewardAd = true ;
                    adDialogLayout.setVisibility(View.VISIBLE);
                } else {
                    if (preferences.getBoolean("rewardedVedioSeen", Boolean.parseBoolean(null))){
                        interstitialEnabled = false ;
                        editSharedPreferences_boolean("rewardedVedioSeen",false);
                    }else {
                        editSharedPreferences_boolean("rewardedVedioSeen",false);
                    }
                    headerText.setText("Baby Shower");
                    LoadImages("BabyShower","baby",25);
                    cardsLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.wedding_card:
                editSharedPreferencesForCurrentString("Wedding");
                selectedCategory = "Wedding";

                if (!preferences.getBoolean("Wedding", Boolean.parseBoolean(null))){
                    useFirstRewardAd = true ;
                    adDialogLayout.setVisibility(View.VISIBLE);
                } else {
                    if (preferences.getBoolean("rewardedVedioSeen", Boolean.parseBoolean(null))){
                        interstitialEnabled = false ;
                        editSharedPreferences_boolean("rewardedVedioSeen",false);
                    }else {
                        editSharedPreferences_boolean("rewardedVedioSeen",false);
                    }
                    headerText.setText("Wedding");
                    // Wedding is the only category with 30 cards, so the adapter expects drawables
                    // wedding1 to wedding30.
                    LoadImages("Wedding","wedding",30);
                    cardsLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.newyear:
                editSharedPreferencesForCurrentString("NewYear");
                selectedCategory = "NewYear";

                if (!preferences.getBoolean("NewYear", Boolean.parseBoolean(null))){
                    // From this category onward, locked categories use the second RewardedAd unit
                    // when the user chooses watch now.
                    useFirstRewardAd = false ;
                    adDialogLayout.setVisibility(View.VISIBLE);
                } else {
                    if (preferences.getBoolean("rewardedVedioSeen", Boolean.parseBoolean(null))){
                        interstitialEnabled = false ;
                        editSharedPreferences_boolean("rewardedVedioSeen",false);
                    }else {
                        editSharedPreferences_boolean("rewardedVedioSeen",false);
                    }
                    headerText.setText("New Year");
                    LoadImages("NewYear","new_year",25);
                    cardsLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.party:
                editSharedPreferencesForCurrentString("Party");
                selectedCategory = "Party";

                if (!preferences.getBoolean("Party", Boolean.parseBoolean(null))){
                    useFirstRewardAd = false ;
                    adDialogLayout.setVisibility(View.VISIBLE);
                } else {
                    if (preferences.getBoolean("rewardedVedioSeen", Boolean.parseBoolean(null))){
                        interstitialEnabled = false ;
                        editSharedPreferences_boolean("rewardedVedioSeen",false);
                    }else {
                        editSharedPreferences_boolean("rewardedVedioSeen",false);
                    }
                    headerText.setText("Party");
                    LoadImages("Party","party",25);
                    cardsLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.get_together:
                editSharedPreferencesForCurrentString("GetTogether");
                selectedCategory = "GetTogether";

                if (!preferences.getBoolean("GetTogether", Boolean.parseBoolean(null))){
                    useFirstRewardAd = false ;
                    adDialogLayout.setVisibility(View.VISIBLE);
                } else {
                    if (preferences.getBoolean("rewardedVedioSeen", Boolean.parseBoolean(null))){
                        interstitialEnabled = false ;
                        editSharedPreferences_boolean("rewardedVedioSeen",false);
                    }else {
                        editSharedPreferences_boolean("rewardedVedioSeen",false);
                    }
                    headerText.setText("Get Together");
                    LoadImages("GetTogether","get",25);
                    cardsLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.house_warming:
                editSharedPreferencesForCurrentString("HouseWarming");
                selectedCategory = "HouseWarming";

                if (!preferences.getBoolean("HouseWarming", Boolean.parseBoolean(null))){
                    useFirstRewardAd = false ;
                    adDialogLayout.setVisibility(View.VISIBLE);
                } else {
                    // Reads the flag before resetting it. This matches the other branches: only
                    // the first opening after a reward turns the interstitial off.
                    boolean isRewardedVedioSeen = preferences.getBoolean("rewardedVedioSeen", Boolean.parseBoolean(null));
                    editSharedPreferences_boolean("rewardedVedioSeen",false);
                    if (isRewardedVedioSeen){
                        interstitialEnabled = false ;
                    }
                    headerText.setText("House Warming");
                    LoadImages("HouseWarming","house",25);
                    cardsLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Order matters. Ads are initialized and preloaded first. Views are found next, and the banner
     * is added only when the device is online and on API 21 or higher. Preferences are assigned
     * before any click can reach the handlers that use them. Finally, overlays are cleared for
     * categories that were already unlocked.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_choose_category);

        // Initializes the Mobile Ads SDK before any banner, interstitial or rewarded load is
        // requested.
        MobileAds.initialize(ChooseCategoryActivity.this, "YOUR_ADMOB_APP_ID");

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        float dp = getResources().getDisplayMetrics().density;

        // Both legacy instances report to this activity's listener methods, so onRewarded and
        // onRewardedVideoCompleted handle rewards from either one.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        rewardedVideoAd2 = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd2.setRewardedVideoAdListener(this);

        // Preloads both RewardedAd units and the interstitial, so they may be ready before the
        // user's first tap.
        loadRewardAd1();
        loadRewardAd2();
        loadAdmobFullScreenAd();

        int screenHalfWidth = screenWidth/2 ;
        int screenHalfHeight = screenHeight/2 ;

        adDialogLayout = (RelativeLayout) findViewById(R.id.rel_ad_Dialog);
        watchLaterButton = (Button) findViewById(R.id.but_watchlater);
        watchNowButton = (Button) findViewById(R.id.but_watchnow);
        cardsLayout = (RelativeLayout)findViewById(R.id.cards_Layout);
        cardsGridView = (GridView) findViewById(R.id.cards_gridview) ;

        // The banner exists only if the device was connected when this screen was created.
        // Otherwise adView stays null, which is why onDestroy checks it before destroying it.
        if (isConnectingToInternet()) {
            System.out.println("entered1part");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                System.out.println("entered1part:2");
                bannerContainer = (LinearLayout)findViewById(R.id.bannerAd);
                adView = new AdView(ChooseCategoryActivity.this);
                adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                bannerContainer.addView(adView);
                loadBanner();
            }
        }

        watchNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adDialogLayout.setVisibility(View.INVISIBLE);
                // Hides the dialog, then shows the RewardedAd chosen by useFirstRewardAd and
                // returns. When offline, the code falls through to the toast. If the ad cannot be
                // shown, its onRewardedAdFailedToShow callback shows a "no ad" toast.
                if (useFirstRewardAd){
                    boolean isConnectedToInternet = isConnectingToInternet();
                    if (isConnectedToInternet){
                        showRewardAd1();
                        return;
                    }
                }else {
                    boolean isConnectedToInternet = isConnectingToInternet();
                    if (isConnectedToInternet){
                        showRewardAd2();
                        return;
                    }
                }
                Toast.makeText(getApplicationContext(), "Please Connect to internet to unlock this Category ", Toast.LENGTH_SHORT).show();
            }
        });

        watchLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adDialogLayout.setVisibility(View.INVISIBLE);
            }
        });

        // Assigned here, after the watch-button listeners are registered. Those listeners,
        // onClick_cards and the reward callbacks all read this value, and they only run on later
        // events.
        preferences =  getSharedPreferences(MyPREFERENCES , Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        preferencesEditor.apply();

        System.out.println("Get General@@@@"+preferences.getString("seen",null));

        Animation animation;
        animation = AnimationUtils.loadAnimation(this,R.anim.heartpulseanimation);

        generalButton = (ImageButton)findViewById(R.id.general);
        anniversaryButton = (ImageButton)findViewById(R.id.anneversary) ;
        engagementButton = (ImageButton)findViewById(R.id.engagement_card) ;
        weddingButton = (ImageButton)findViewById(R.id.wedding_card) ;
        birthdayButton = (ImageButton)findViewById(R.id.birthday) ;
        houseWarmingButton = (ImageButton)findViewById(R.id.house_warming) ;
        babyShowerButton = (ImageButton)findViewById(R.id.babyshower_cards) ;
        getTogetherButton = (ImageButton)findViewById(R.id.get_together) ;
        newYearButton = (ImageButton)findViewById(R.id.newyear) ;
        partyButton = (ImageButton)findViewById(R.id.party);

        TextView chooseTextView = (TextView)findViewById(R.id.choose_text);
        headerText = (TextView)findViewById(R.id.category_name_header_text) ;

        generalBgButton = (ImageButton)findViewById(R.id.general_bg);
        anniversaryBgButton = (ImageButton)findViewById(R.id.anneversary_bg);
        engagementBgButton = (ImageButton)findViewById(R.id.engagement_bg);
        weddingBgButton = (ImageButton)findViewById(R.id.wedding_bg);
        babyShowerBgButton = (ImageButton)findViewById(R.id.babyshower_bg);
        birthdayBgButton = (ImageButton)findViewById(R.id.birthday_bg);
        newYearBgButton = (ImageButton)findViewById(R.id.newyear_bg);
        getTogetherBgButton = (ImageButton)findViewById(R.id.get_together_bg);
        houseWarmingBgButton = (ImageButton)findViewById(R.id.house_warming_bg);
        partyBgButton = (ImageButton)findViewById(R.id.party_bg);

        Typeface typeface = Typeface.createFromAsset(activityContext.getAssets(), "fonts/ALGER.TTF");

        // "isFirstTime_invitaion" becomes true after the first earned reward. Until then no
        // category has been unlocked, so the overlay loop is skipped.
        if (preferences.getBoolean("isFirstTime_invitaion", Boolean.parseBoolean(null))){
            // Each of the 10 indices maps to one category name, which the switch below uses to
            // pick the matching overlay. For example, i = 3 gives "Wedding". If the Wedding flag
            // is true, weddingBgButton loses its overlay image.
            for (int i =0 ; i<10 ; i++){
                if (i==0){
                    currentCategory= "General";
                }else if (i==1){
                    currentCategory = "Aniversary" ;
                }else if (i==2){
                    currentCategory = "Engagement" ;
                }else if (i==3){
                    currentCategory = "Wedding" ;
                }else if (i==4){
                    currentCategory = "BabyShower" ;
                }else if (i==5){
                    currentCategory = "BirthDay" ;
                }else if (i==6){
                    currentCategory = "NewYear" ;
                }else if (i==7){
                    currentCategory = "GetTogether" ;
                }else if (i==8){
                    currentCategory = "HouseWarming" ;
                }else if (i==9){
                    currentCategory = "Party" ;
                }
                // Keys must match the spellings written by onClick_cards and setResource, such as
                // "Aniversary".
                switch (currentCategory){
                    case "General":
                        if (preferences.getBoolean("General", Boolean.parseBoolean(null))) {
                            generalBgButton.setImageResource(0);
                        }
                        break;
                    case "Aniversary" :
                        if (preferences.getBoolean("Aniversary", Boolean.parseBoolean(null))) {
                            anniversaryBgButton.setImageResource(0);
                        }
                        break;
                    case "Engagement" :
                        if (preferences.getBoolean("Engagement", Boolean.parseBoolean(null))) {
                            engagementBgButton.setImageResource(0);
                        }
                        break;
                    case "Wedding" :
                        if (preferences.getBoolean("Wedding", Boolean.parseBoolean(null))) {
                            weddingBgButton.setImageResource(0);
                        }
                        break;
                    case "BabyShower" :
                        if (preferences.getBoolean("BabyShower", Boolean.parseBoolean(null))) {
                            babyShowerBgButton.setImageResource(0);
                        }
                        break;
                    case "BirthDay" :
                        if (preferences.getBoolean("BirthDay", Boolean.parseBoolean(null))) {
                            birthdayBgButton.setImageResource(0);
                        }
                        break;
                    case "NewYear" :
                        if (preferences.getBoolean("NewYear", Boolean.parseBoolean(null))) {
                            newYearBgButton.setImageResource(0);
                        }
                        break;
                    case "GetTogether" :
                        if (preferences.getBoolean("GetTogether", Boolean.parseBoolean(null))) {
                            getTogetherBgButton.setImageResource(0);
                        }
                        break;
                    case "HouseWarming" :
                        if (preferences.getBoolean("HouseWarming", Boolean.parseBoolean(null))) {
                            houseWarmingBgButton.setImageResource(0);
                        }
                        break;
                    case "Party" :
                        if (preferences.getBoolean("Party", Boolean.parseBoolean(null))) {
                            partyBgButton.setImageResource(0);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Releases the first legacy rewarded ad and the banner if one was created. It then empties the
     * root layout and clears memory and the cache before the superclass teardown.
     */
    @Override
    public void onDestroy() {
        rewardedVideoAd.destroy(this);
        if (adView!=null){
            adView.destroy();
        }
        chooseCategoryLayout = (RelativeLayout)findViewById(R.id.chooseCat_lay);
        chooseCategoryLayout.removeAllViews();
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        ChooseCategoryActivity.deleteCache(ChooseCategoryActivity.this);
        freeMemory();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Forwards the pause to the legacy rewarded-video ad, as that SDK expects activity
        // lifecycle events to be passed to it.
        rewardedVideoAd.pause(this);
        System.out.print("OnPause category");
        super.onPause();
    }

    /**
     * Resumes the legacy ad and makes all category buttons clickable. It re-enables the
     * interstitial for the next card tap, except after a clicked interstitial: then adClicked is
     * cleared and the interstitial stays off for one more round.
     */
    @Override
    public void onResume() {
        rewardedVideoAd.resume(this);
        generalButton.setClickable(true) ;
        anniversaryButton.setClickable(true);
        engagementButton.setClickable(true);
        weddingButton.setClickable(true);
        babyShowerButton.setClickable(true);
        birthdayButton.setClickable(true);
        newYearButton.setClickable(true);
        getTogetherButton.setClickable(true);
        houseWarmingButton.setClickable(true);
        partyButton.setClickable(true);

        interstitialEnabled = true ;
        if (adClicked) {
            adClicked = false;
            interstitialEnabled = false;
        }
        super.onResume();
    }

    /**
     * Legacy reward callback. It records that at least one reward was earned, sets the one-shot
     * flag read by onClick_cards, and unlocks the currently selected category.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        editSharedPreferences("isFirstTime_invitaion");
        editSharedPreferences_boolean("rewardedVedioSeen",true);

        setResource();

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // After any legacy video closes, both instances are reloaded so either one can serve the
        // next request.
        loadRewardedVideoAd();
        loadRewardedVideoAd2();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        System.out.println("onRewardedVideoAdFailedToLoad"+i);
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoCompleted() {
        // Same writes as onRewarded. If both callbacks fire for one video, the repeated writes
        // leave the same stored values.
        editSharedPreferences("isFirstTime_invitaion");
        editSharedPreferences_boolean("rewardedVedioSeen",true);

        setResource();
    }

    /**
     * Filled from the display metrics in onCreate.
     */
    int screenHeight ;
    int screenWidth ;

    // Scales the bitmap to fit inside the given size, keeping its aspect ratio
    public Bitmap resizeImageToNewSize(Bitmap originalImage, int newWidth, int newHeight) {
        int sourceWidth = originalImage.getWidth();
        int sourceHeight = originalImage.getHeight();
        float scaledWidth = newWidth;
        float scaledHeight = newHeight;

        if ((sourceHeight!=newHeight) ||(sourceWidth!=newWidth)){
            float xScale = scaledWidth / sourceWidth;
            float yScale = scaledHeight / sourceHeight;
            float scale = xScale < yScale ? xScale : yScale;
            scaledHeight = sourceHeight * scale;
            scaledWidth = sourceWidth * scale;
        }

        return Bitmap.createScaledBitmap(originalImage, (int) scaledWidth, (int) scaledHeight, true);
    }

    /**
     * Unlocks the category saved in "currentSelectedString", which defaults to "General", and
     * removes that category's overlay image. General sets only its flag and clears no overlay. An
     * unknown name unlocks nothing and only prints "Default".
     */
    public void setResource(){

        String chosenString = preferences.getString("currentSelectedString","General");
        switch (chosenString){
            case "General" :
                editSharedPreferences("General");
                break;
            case "Aniversary" :
                editSharedPreferences("Aniversary");
                anniversaryBgButton.setImageResource(0);
                break;
            case "Engagement" :
                editSharedPreferences("Engagement");
                engagementBgButton.setImageResource(0);
                break;
            case "Wedding" :
                editSharedPreferences("Wedding");
                weddingBgButton.setImageResource(0);
                break;
            case "BabyShower" :
                editSharedPreferences("BabyShower");
                babyShowerBgButton.setImageResource(0);
                break;
            case "BirthDay" :
                editSharedPreferences("BirthDay");
                birthdayBgButton.setImageResource(0);
                break;
            case "NewYear" :
                editSharedPreferences("NewYear");
                newYearBgButton.setImageResource(0);
                break;
            case "GetTogether" :
                editSharedPreferences("GetTogether");
                getTogetherBgButton.setImageResource(0);
                break;
            case "HouseWarming" :
                editSharedPreferences("HouseWarming");
                houseWarmingBgButton.setImageResource(0);
                break;
            case "Party" :
                editSharedPreferences("Party");
                partyBgButton.setImageResource(0);
                break;
            default:
                System.out.println("Default");
        }
    }

    /**
     * Grid adapter for a single category. Each of the count items is identified by its position,
     * and its image is a drawable found by name from the prefix and a number.
     */
    public class CardsAdapter extends BaseAdapter {
        Context context ;
        LayoutInflater inflater = null ;
        int count ;
        String resourcePrefix ;

        public CardsAdapter(Context context, int count, String resourcePrefix)
        {
            this.context = context ;
            this.count = count ;
            this.resourcePrefix = resourcePrefix ;

            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int widthPixels = metrics.widthPixels;
            int heightPixels = metrics.heightPixels;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view when the grid supplies one, and inflates a new one only
            // when convertView is null.
            View view = convertView ;
            if (view == null)
            {
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) ;
                view = inflater.inflate(R.layout.gridcardimagelist, null);
            }
            Holder holder = new Holder() ;
            holder.imageView = (ImageView) view.findViewById(R.id.imageView1) ;

            System.out.println("!!!!!!!!!!!! position "+position);
            // Cards are shown in reverse order of their drawable number
            int id = context.getResources().getIdentifier(resourcePrefix+(count-position),"drawable", context.getPackageName());
            holder.imageView.setImageResource(id);
            return view;
        }

        public class Holder
        {
            ImageView imageView ;
        }
    }


    /**
     * Newer rewarded-ad API, one object per ad unit. The watch-now button uses these, while the
     * legacy RewardedVideoAd pair is used only by showRewardVedio1 and showRewardVedio2.
     */
    private RewardedAd rewardedAdOne;
    private RewardedAd rewardedAdTwo;

    /**
     * Builds a new RewardedAd object on every call, so each reload replaces the previous object
     * for this unit. The load callbacks take no action.
     */
    public void loadRewardAd1(){
        rewardedAdOne = new RewardedAd(this,
                "YOUR_REWARDED_AD_UNIT_ID_1");
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError adError) {
                // Ad failed to load.
            }
        };
        rewardedAdOne.loadAd(new AdRequest.Builder().build(), adLoadCallback);
    }

    public void loadRewardAd2(){
        rewardedAdTwo = new RewardedAd(this,
                "YOUR_REWARDED_AD_UNIT_ID_2");
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError adError) {
                // Ad failed to load.
            }
        };
        rewardedAdTwo.loadAd(new AdRequest.Builder().build(), adLoadCallback);
    }

    /**
     * Shows the first unit. When it closes, both units are reloaded. An earned reward writes the
     * same flags as the legacy callbacks and unlocks the stored category. A failure to show
     * produces a "no ad" toast.
     */
    public void showRewardAd1(){
        RewardedAdCallback adCallback = new RewardedAdCallback() {
            @Override
            public void onRewardedAdOpened() {
            }

            @Override
            public void onRewardedAdClosed() {
                loadRewardAd1();
                loadRewardAd2();
            }

            @Override
            public void onUserEarnedReward(@NonNull com.google.android.gms.ads.rewarded.RewardItem rewardItem) {
                editSharedPreferences("isFirstTime_invitaion");
                editSharedPreferences_boolean("rewardedVedioSeen",true);
                setResource();
            }

            @Override
            public void onRewardedAdFailedToShow(AdError adError) {
                System.out.println("errrorcode:1:"+adError);
                Toast.makeText(getApplicationContext(), "There is no Ad Try later ", Toast.LENGTH_SHORT).show();
            }
        };
        rewardedAdOne.show(this, adCallback);
    }

    /**
     * Same as showRewardAd1 but for the second unit. The watch-now button calls it when
     * useFirstRewardAd is false.
     */
    public void showRewardAd2(){
        RewardedAdCallback adCallback = new RewardedAdCallback() {
            @Override
            public void onRewardedAdOpened() {

            }

            @Override
            public void onRewardedAdClosed() {
                loadRewardAd1();
                loadRewardAd2();
            }

            @Override
            public void onUserEarnedReward(@NonNull com.google.android.gms.ads.rewarded.RewardItem rewardItem) {
                editSharedPreferences("isFirstTime_invitaion");
                editSharedPreferences_boolean("rewardedVedioSeen",true);
                setResource();
            }

            @Override
            public void onRewardedAdFailedToShow(AdError adError) {
                System.out.println("errrorcode:2:"+adError);
                Toast.makeText(getApplicationContext(), "There is no Ad Try later ", Toast.LENGTH_SHORT).show();
            }

        };
        rewardedAdTwo.show(this, adCallback);
    }

    /**
     * Legacy path. When offline it only shows a toast. Otherwise it shows the first loaded
     * instance, trying the first before the second. It returns without showing if another app is
     * in front. If neither instance is loaded, it shows a toast and reloads both.
     */
    public void showRewardVedio1(){
        Boolean isInternetAvailable = isConnectingToInternet();
        if (!isInternetAvailable.equals(true)){
            Toast.makeText(getApplicationContext(), "Please Connect to internet to unlock this Category ", Toast.LENGTH_SHORT).show();
        }else {
            if (rewardedVideoAd.isLoaded()) {
                try {
                    if (isApplicationSentToBackground(ChooseCategoryActivity.this)) {
                        return;
                    }
                    rewardedVideoAd.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else if (rewardedVideoAd2.isLoaded()) {
                try {
                    if (isApplicationSentToBackground(ChooseCategoryActivity.this)) {
                        return;
                    }
                    rewardedVideoAd2.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), "There is no Add Try later ", Toast.LENGTH_SHORT).show();
                loadRewardedVideoAd();
                loadRewardedVideoAd2();
            }
        }
    }

    /**
     * Same as showRewardVedio1, but tries the second instance first and does not check
     * connectivity.
     */
    public void showRewardVedio2(){
        if (rewardedVideoAd2.isLoaded()) {
            try {
                if (isApplicationSentToBackground(ChooseCategoryActivity.this)) {
                    return;
                }
                rewardedVideoAd2.show();
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if (rewardedVideoAd.isLoaded()) {
            try {
                if (isApplicationSentToBackground(ChooseCategoryActivity.this)) {
                    return;
                }
                rewardedVideoAd.show();
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getApplicationContext(), "There is no Add Try later ", Toast.LENGTH_SHORT).show();
            loadRewardedVideoAd2();
            loadRewardedVideoAd();
        }
    }
}
