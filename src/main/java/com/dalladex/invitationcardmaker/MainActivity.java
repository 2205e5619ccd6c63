/*
 * Runs the app's start screen: it asks for storage permissions, shows a scaled background, pulses
 * the entry button and opens the category chooser. While online, it also fills two lists of
 * promoted apps from XML feeds. One chain downloads the first-screen feed to Demo_apps.xml, parses
 * it into demoAppIds and fills fifteen fixed image buttons through updateAd and GetImageClass. The
 * other downloads the exit feed to exitadd.xml and parses it into parallel arrays that back the
 * grid's ImageAdapter. A timer bounces the horizontal app strip, and onDestroy stops it and clears
 * the cache.
 */
package com.dalladex.invitationcardmaker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import pl.droidsonroids.gif.GifImageView;

/**
 * Holds every view reference plus the arrays shared with the inner AsyncTask classes, which read
 * and assign the activity's fields directly rather than passing results back.
 */
public class MainActivity extends AppCompatActivity {

    private static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";
    private static final String ADMOB_AD_UNIT_ID = "";
    /**
     * Request code for the read-storage prompt; onRequestPermissionsResult only acts on
     * CHECK_PERMISSION_REQUEST_WRITE_STORAGE, so answers under this code fall through its switch.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;
    public static final int CAMERA_PERMISSIONS_REQUEST = 5;
    /**
     * Request code for the write-storage prompt, the one code the permission callback handles,
     * showing the settings snackbar when access is denied.
     */
    private static final int CHECK_PERMISSION_REQUEST_WRITE_STORAGE = 51;
    /**
     * Matched in onActivityResult to treat the returned intent as a gallery pick.
     */
    private static final int IMAGE_GALLERY_REQUEST = 20;

    ImageButton invitationCardsButton;
    TextView makeCardText;
    CardView secondCardView;

    /**
     * Direction flag for the auto-scroll timer: true means the strip moves toward scroll position
     * 0, false means it moves right; the timer flips it at either end.
     */
    public boolean scrollingLeft = true;
    ImageView logoImage;

    TextView moreAppsText;
    HorizontalScrollView companyAppsScrollView;
    Button exitButton;
    RelativeLayout exitLayout;
    Button cancelButton;
    ImageView frontScreenImage;
    Bitmap backgroundBitmap;
    InterstitialAd interstitialAd;
    int screenWidth;
    int screenHeight;

    /**
     * Relative path; onCreate prepends the feed_server string resource, so it is a full URL only
     * after onCreate and before any download task reads it.
     */
    String firstScreenXmlUrl = "/maneditor/firstscreen_Smarty.xml";
    String exitAdXmlUrl = "/adserver/exitad_new.xml";

    GridView appGrid;
    RelativeLayout adCloseLayout;
    Button closeAdButton;
    RelativeLayout exitAdLayout;
    /**
     * Parallel arrays from the exit feed: index i of each describes the same app, and ImageAdapter
     * and the grid click listener index them by grid position. They stay null until ReadUrlTask's
     * background step allocates them.
     */
    String[] appIds = null;
    String[] appNames = null;
    String[] appImageUrls = null;
    Context context = this;
    private GifImageView loadImagesGif;
    /**
     * Set by GetImageClass once a downloaded icon reaches a button; onRestart refetches the
     * first-screen feed only while this is still false.
     */
    boolean imagesLoaded = false;

    //variables for choosing from gallery
    Bitmap selectedBitmap = null;
    /**
     * Saved and restored across recreation under the "picUri" key.
     */
    private Uri selectedImageUri = null;
    RelativeLayout imageLayout;
    CropImageView cropImageView;

    /**
     * Package ids from the first-screen feed, indexed by slot 0 to 14; openStore opens a publisher
     * search instead while this is null.
     */
    String[] demoAppIds = null;
    RelativeLayout gifLayout;
    RelativeLayout rootLayout;
    /**
     * Checked in AdmobFullScreenAd's onAdLoaded: the interstitial is shown only while this is true
     * at load time.
     */
    boolean adEnabled = true;
    /**
     * Drives the strip auto-scroll; onDestroy cancels it so no further ticks post to the UI thread
     * after the views are cleared.
     */
    Timer timer;

    /**
     * Returns true at once below Android 6.0, where storage access is granted at install, or when
     * already granted. Otherwise it fires the runtime prompt under the given code and returns
     * false. The user's answer arrives later in onRequestPermissionsResult, so false means "not
     * yet", not "denied".
     */
    private  boolean checkPermissionReadExtStorage(int permissionUniqueCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, permissionUniqueCode);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }
    /**
     * Same shape as the read check, for write access; callers must treat false as pending and wait
     * for the permission callback.
     */
    private  boolean checkPermissionWriteExtStorage(int permissionUniqueCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionUniqueCode);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }
    /**
     * Same shape again, for the camera permission.
     */
    private boolean checkPermissioncamera(int permissionUniqueCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, permissionUniqueCode);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }
    /**
     * Empties the app's cache directory through deleteDir; any exception is swallowed, so the
     * caller never learns whether the delete worked.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Depth-first delete: children go before their parent because a directory must be empty to be
     * removed. It stops at the first child that fails and returns false, leaving the rest in
     * place. A null or nonexistent path returns false. Example: a dir holding a.png and sub/b.png
     * removes b.png before sub, removes a.png, and finally removes the dir itself, returning true.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Returns false on the first permission not granted. A null context, a null array or an empty
     * list skips the loop and yields true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds a fresh interstitial on every call and starts its load; showing happens later, inside
     * the listener, once loading finishes.
     */
    public void AdmobFullScreenAd() {


        interstitialAd = new InterstitialAd(MainActivity.this);
        interstitialAd.setAdUnitId(" ca-app-pub-0000000000000000/0000000000");

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The ad is shown only if adEnabled is still true when the load completes and the
                // ad reports itself loaded.
                if (adEnabled) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                } else {
                    System.out.println("@@@@@else ");

                }

            }

            @Override
            public void onAdFailedToLoad(int i) {
                System.out.println("Ad faild to load Main Activity!" + i);
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * Rewires the exit-panel buttons, but only when at least one of the three exit-feed arrays is
     * non-empty. It reads their lengths, so it must run after ReadUrlTask has allocated them.
     */
    public void ComapnyAppsLayout() {

        if (appImageUrls.length == 0 && appIds.length == 0 && appNames.length == 0) {

        } else {

            exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Here exit hides the ad panel and finishes, replacing the plain finish
                    // listener set in onCreate.
                    exitAdLayout.setVisibility(View.INVISIBLE);
                    MainActivity.this.finish();
                }
            });

            closeAdButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Close hides both the close layout and the ad panel without leaving the
                    // activity.
                    adCloseLayout.setVisibility(View.INVISIBLE);
                    exitAdLayout.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    /**
     * Starts only the first-screen chain (download to Demo_apps.xml, then
     * AsyncTaskRunnerNewImages); the exit-feed chain is started separately by parseUrl.
     */
    public void LoadIMages() {
        AsyncTask_ServerMainScreenApps loaddata = new AsyncTask_ServerMainScreenApps();
        loaddata.execute();
    }

    /**
     * Asks the runtime to run finalizers and collect garbage, then empties the cache directory the
     * same way deleteCache does.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Looks only at the top task from getRunningTasks(1): when its top activity belongs to another
     * package the app counts as backgrounded and true is returned. An empty task list counts as
     * foreground.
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

    /**
     * Scans every network reported by getAllNetworkInfo and returns true on the first in CONNECTED
     * state; no service or no networks gives false. onCreate and onRestart use it to choose
     * between fetching the feeds and showing the moreApps text.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only gallery picks with RESULT_OK and a non-null data URI are handled; every other
        // result is ignored.
        if (requestCode == IMAGE_GALLERY_REQUEST) {
            if (resultCode == RESULT_OK) {
                Uri imageUri = data.getData();
                if (imageUri != null) {
                    try {
                        // If the URI cannot be opened, is stays null, decodeStream yields null,
                        // and the crop view is never shown.
                        InputStream is = null;
                        try {
                            is = getContentResolver().openInputStream(imageUri);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        selectedBitmap = BitmapFactory.decodeStream(is);
                        if (selectedBitmap != null) {
                            imageLayout.setVisibility(View.VISIBLE);
                            DisplayMetrics dm = getResources().getDisplayMetrics();
                            int height = dm.heightPixels;
                            int width = dm.widthPixels;
                            // Fits the pick inside the screen keeping its aspect ratio, then sizes
                            // the crop view to the scaled bitmap so the crop frame lines up with
                            // its pixels. Example: a 2000x1000 photo on a 1080x1920 screen scales
                            // by min(0.54, 1.92) = 0.54 to 1080x540.
                            selectedBitmap = resizeImageToNewSize(selectedBitmap, width, height);
                            cropImageView.getLayoutParams().width = selectedBitmap.getWidth();
                            cropImageView.getLayoutParams().height = selectedBitmap.getHeight();
                            System.out.println("###################" + selectedBitmap.getWidth() + " ### " + selectedBitmap.getHeight());
                            cropImageView.setImageBitmap(selectedBitmap);
                            // A 5:5 ratio is set and then fixed-ratio is turned off, so the crop
                            // frame starts square but the user can resize it freely.
                            cropImageView.setAspectRatio(5, 5);
                            cropImageView.setFixedAspectRatio(false);

                        }

                    } catch (Exception e) {
                    }
                }
            }
        }


    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity; it reveals the exit panel, whose exit button finishes
        // and whose cancel button hides it again.
        exitLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        // Lets the window draw behind the system bars and drops translucent status, so the status
        // bar colour comes from the window rather than an overlay.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Installs a VM policy with no detections, replacing whatever StrictMode VM checks were
        // active for the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Both prompts fire at launch without waiting for answers; the results come back in
        // onRequestPermissionsResult, and openApps checks again before moving on.
        checkPermissionWriteExtStorage(CHECK_PERMISSION_REQUEST_WRITE_STORAGE);
        checkPermissionReadExtStorage(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);

        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/MAIAN.TTF");
        invitationCardsButton = (ImageButton) findViewById(R.id.invitationCards);
        makeCardText = (TextView) findViewById(R.id.makeurcard);
        // A single animation instance drives both the button and its label, so they pulse in step.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.heartpulseanimation);
        invitationCardsButton.startAnimation(anim);
        makeCardText.startAnimation(anim);
        CardView cardView = (CardView) findViewById(R.id.card_view);
        secondCardView = (CardView) findViewById(R.id.card_view3);
        secondCardView.setVisibility(View.GONE);
        logoImage = (ImageView) findViewById(R.id.logo);
        moreAppsText = (TextView) findViewById(R.id.text_moreapps);
        // Hidden until onCreate or onRestart finds no connection, when it is shown in place of the
        // feeds.
        moreAppsText.setVisibility(View.INVISIBLE);
        exitButton = (Button) findViewById(R.id.exit);
        exitLayout = (RelativeLayout) findViewById(R.id.exit_layout);
        exitLayout.setVisibility(View.INVISIBLE);
        cancelButton = (Button) findViewById(R.id.cancel);
        frontScreenImage = (ImageView) findViewById(R.id.front_screen);
        gifLayout = (RelativeLayout) findViewById(R.id.gif);
        loadImagesGif = (GifImageView) findViewById(R.id.gifimage);
        loadImagesGif.setImageResource(R.drawable.gif_image);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        float desityDpi = getResources().getDisplayMetrics().density;

        adCloseLayout = (RelativeLayout) findViewById(R.id.adview_close_backpress);
        adCloseLayout.setVisibility(View.INVISIBLE);
        Button noButton = (Button) findViewById(R.id.no);
        Button exitAppButton = (Button) findViewById(R.id.exit_app);
        appGrid = (GridView) findViewById(R.id.gridView1);

        findViewById(R.id.close_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adCloseLayout.setVisibility(View.INVISIBLE);

            }
        });

        companyAppsScrollView = (HorizontalScrollView) findViewById(R.id.companyappscrollview);
        // java.util.Timer runs its tasks on its own thread, so each tick hops to the UI thread
        // with runOnUiThread before touching the scroll view.
        timer = new Timer("horizontalScrollViewTimer");


        final TimerTask autoScrollTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Bounce logic: while moving left, reaching x 0 turns the strip right;
                        // while moving right, once canScrollHorizontally reports no room left on
                        // the right, it turns back. Each tick moves 3 px.
                        if (scrollingLeft) {
                            if (companyAppsScrollView.getScrollX()  == 0) {
                                    companyAppsScrollView.smoothScrollBy(3, 0);
                                    scrollingLeft = false;
                            } else {
                                companyAppsScrollView.smoothScrollBy(-3, 0);
                            }
                        } else {
                            if (companyAppsScrollView.canScrollHorizontally(View.FOCUS_RIGHT)) {
                                companyAppsScrollView.smoothScrollBy(3, 0);
                            } else {
                                companyAppsScrollView.smoothScrollBy(-3, 0);
                                scrollingLeft = true;
                            }
                        }
                    }
                });
            }
        };
        // First tick after 3000 ms, then every 100 ms, so the strip travels about 30 px a second.
        timer.scheduleAtFixedRate(autoScrollTask, 3000, 100);
        // Plain finish for the exit panel's exit button; ComapnyAppsLayout may later replace this
        // listener.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitLayout.setVisibility(View.INVISIBLE);
            }
        });


        // The grid position indexes appIds from the exit feed. The market: URI opens the store
        // app; if no activity handles it, the web store page opens instead.
        appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appIds[i])));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appIds[i])));
                }
            }
        });
        // Decodes the bundled front image and fits it to the screen keeping its aspect ratio; the
        // result stays in backgroundBitmap so onDestroy can recycle it.
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.front_screen);
        backgroundBitmap = resizeImageToNewSize(backgroundBitmap, screenWidth, screenHeight);
        frontScreenImage.setImageBitmap(backgroundBitmap);

        // Both relative paths become full URLs here, once per activity instance, before any
        // download task reads them.
        firstScreenXmlUrl = getString(R.string.feed_server) + firstScreenXmlUrl;
        exitAdXmlUrl = getString(R.string.feed_server) + exitAdXmlUrl;
        // Feeds are fetched only with a connected network; offline, the moreApps text is shown
        // instead. The strip is made visible right away, before any icon has arrived.
        if (isConnectingToInternet()) {
            LoadAdAndImagesFromInternet loadAdAndImagesFromInternet = new LoadAdAndImagesFromInternet();
            loadAdAndImagesFromInternet.execute();
            companyAppsScrollView.setVisibility(View.VISIBLE);
        } else {
            moreAppsText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer first so no queued tick reaches the strip after its views are removed.
        timer.cancel();
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }

        // Clears the root layout's children after recycling the background, dropping view and
        // bitmap references before the cache cleanup.
        rootLayout = (RelativeLayout) findViewById(R.id.activity_main);
        rootLayout.removeAllViews();
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        deleteCache(this);
        freeMemory();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onRequestPermissionsResult(int permissionUniqueCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only the write-storage code is handled. When granted, it queries whether external
        // storage is writable. When denied, or when the prompt was dismissed and grantResults is
        // empty, it shows a snackbar whose ENABLE action opens this app's system settings page.
        switch (permissionUniqueCode) {
            case CHECK_PERMISSION_REQUEST_WRITE_STORAGE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    File f = Environment.getExternalStorageDirectory();
                    boolean bExternalAvailable = f.canWrite();
                } else {

                    // The handler, created on the UI thread, dismisses the indefinite snackbar
                    // after 2000 ms, so ENABLE is offered for only two seconds.
                    final Handler handler = new Handler();
                    handler.removeMessages(0);

                    final Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), "App Requires Storage Permissions Please Enable it", Snackbar.LENGTH_INDEFINITE)
                            .setAction("ENABLE", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent();
                                    intent.setAction(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    // The package: URI selects this app's details screen;
                                    // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS keep that
                                    // screen out of the back stack and the recents list.
                                    intent.setData(Uri.parse("package:" + getPackageName()));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    startActivity(intent);
                                }
                            });
                    snackbar.setActionTextColor(Color.RED);
                    View sbView = snackbar.getView();
                    // The snackbar's own message view is looked up by its material id so its text
                    // can be made white.
                    TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    snackbar.show();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            snackbar.dismiss();
                        }
                    }, 2000);

                }
            }
        }
    }

    @Override
    protected void onRestart() {

        super.onRestart();
        // Returning to the activity retries only the first-screen icons, and only if none has
        // loaded yet; the exit-feed grid is not refetched here.
        if (isConnectingToInternet()) {
            if (!imagesLoaded)
                LoadIMages();

        } else {
            moreAppsText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads back the URI saved in onSaveInstanceState under the same "picUri" key; a missing
        // key yields null.
        selectedImageUri = savedInstanceState.getParcelable("picUri");
    }

    @Override
    protected void onResume() {
        // Re-enables the start area that openApps disabled, so each return from
        // ChooseCategoryActivity allows one new tap.
        findViewById(R.id.startLayout).setClickable(true);
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onRestoreInstanceState.
        outState.putParcelable("picUri", selectedImageUri);
    }

    public void openApps(View view) {
        // Both storage permissions are required. The && short-circuits: if write access is
        // missing, its prompt fires and the read check is not made on this tap, so the user must
        // tap again after answering.
        if (checkPermissionWriteExtStorage(CHECK_PERMISSION_REQUEST_WRITE_STORAGE) && checkPermissionReadExtStorage(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE)) {


            // Disabled so repeated taps are ignored until onResume turns it back on.
            findViewById(R.id.startLayout).setClickable(false);
            try {
                // Skips the launch when another package's activity is on top. REORDER_TO_FRONT
                // brings an existing ChooseCategoryActivity forward instead of stacking a new one.
                if (!isApplicationSentToBackground(this)) {
                    Intent intent = new Intent(MainActivity.this, ChooseCategoryActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Handles taps on the fifteen fixed slot buttons, mapping app_idN to demoAppIds[N-1]. Before
     * the first-screen feed is parsed, demoAppIds is null and a publisher search opens instead. A
     * view whose id is not in the switch keeps the default package name.
     */
    public void openStore(View view) {
        String packageName = "com.dalladex.echonatureeditor";
        if (demoAppIds == null) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Dalladex Technologies")));
            } catch (Exception e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Dalladex Technologies")));
            }
            return;
        }
        switch (view.getId()) {
            case R.id.app_id1:
                packageName = demoAppIds[0];
                break;
            case R.id.app_id2:
                packageName = demoAppIds[1];
                break;
            case R.id.app_id3:
                packageName = demoAppIds[2];
                break;
            case R.id.app_id4:
                packageName = demoAppIds[3];
                break;
            case R.id.app_id5:
                packageName = demoAppIds[4];
                break;
            case R.id.app_id6:
                packageName = demoAppIds[5];
                break;
            case R.id.app_id7:
                packageName = demoAppIds[6];
                break;
            case R.id.app_id8:
                packageName = demoAppIds[7];
                break;
            case R.id.app_id9:
                packageName = demoAppIds[8];
                break;
            case R.id.app_id10:
                packageName = demoAppIds[9];
                break;
            case R.id.app_id11:
                packageName = demoAppIds[10];
                break;
            case R.id.app_id12:
                packageName = demoAppIds[11];
                break;
            case R.id.app_id13:
                packageName = demoAppIds[12];
                break;
            case R.id.app_id14:
                packageName = demoAppIds[13];
                break;
            case R.id.app_id15:
                packageName = demoAppIds[14];
                break;
        }
        // Tries the store app's market: scheme first, falling back to the web store page when no
        // activity handles it.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Second step of the first-screen chain, started by AsyncTask_ServerMainScreenApps once its
     * download ends. The background step only parses the file and sizes demoAppIds; reading
     * elements and updating views is left to onPostExecute on the UI thread.
     */
    public class AsyncTaskRunnerNewImages extends AsyncTask<String, Void, NodeList> {
        @Override
        protected NodeList doInBackground(String... strings) {
            NodeList nodeList = null;
            try {

                ContextWrapper cw = new ContextWrapper(getApplicationContext());

                // Both download tasks and both parsers use this same app-private directory, so the
                // parser reads the Demo_apps.xml the downloader wrote.
                File directory = cw.getDir("InvitationCardMaker", Context.MODE_PRIVATE);

                File mypath = new File(directory, "Demo_apps.xml");
                FileInputStream fis = new FileInputStream(mypath.getPath());
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();

                InputSource is = new InputSource(fis);
                Document doc;
                try {
                    doc = db.parse(is);
                } finally {
                    fis.close();
                }
                doc.getDocumentElement().normalize();

                // Each application element is one promoted app, and demoAppIds gets one slot per
                // element. Any failure above leaves nodeList null.
                NodeList nList = doc.getElementsByTagName("application");
                System.out.println("Node" + nList.getLength());
                demoAppIds = new String[nList.getLength()];

                nodeList = nList;


            } catch (Exception e) {

                System.out.println("XML Pasing Excpetion = " + e);

            }

            return nodeList;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(NodeList nodeList) {
            // For each element, reads the text of the first apkid, appname and imageurl children,
            // stores the id in demoAppIds and passes all three to updateAd for slot temp. A
            // missing tag, empty text or null nodeList throws, is swallowed and stops the loop,
            // keeping the slots already filled. Example: three elements fill slots 0 to 2.
            try{
                for (int temp = 0; temp < nodeList.getLength(); temp++) {
                    Element eElement = (Element) nodeList.item(temp);

                    NodeList value1 = (eElement.getElementsByTagName("apkid").item(0)).getChildNodes();
                    String apkid = value1.item(0).getNodeValue();
                    System.out.println("value" + apkid);

                    demoAppIds[temp] = apkid;


                    NodeList value2 = (eElement.getElementsByTagName("appname").item(0)).getChildNodes();
                    String appname = value2.item(0).getNodeValue();

                    System.out.println("value" + appname);

                    NodeList value3 = (eElement.getElementsByTagName("imageurl").item(0)).getChildNodes();
                    String imgurl = value3.item(0).getNodeValue();
                    System.out.println("value" + imgurl);
                    updateAd(temp, apkid, imgurl, appname);
                }



            }catch (Exception e){
                
            }


        }


    }


    /**
     * Starts the exit-feed chain. The download and the parse are queued back to back, and
     * AsyncTask's default serial executor runs them in that order, so ReadUrlTask reads
     * exitadd.xml only after DownloadurlTask has finished writing it.
     */
    public void parseUrl() {
        System.out.println("++++++++Entered");
        DownloadurlTask downloadurlTask = new DownloadurlTask();
        downloadurlTask.execute();
        ReadUrlTask readUrlTask = new ReadUrlTask();
        readUrlTask.execute();

    }


    /**
     * Opens the privacy policy page in whatever app handles web URLs.
     */
    public void privacyPolicy(View view) {
        String url = "http://203.0.113.10/privacypolicynew.php";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Fetches one icon for one slot button; doInBackground returns null on any failure.
     */
    public class GetImageClass extends AsyncTask<String, Void, Bitmap> {
        private String url;
        ImageButton button;

        private GetImageClass(String url, ImageButton _button) {
            this.url = url;
            button = _button;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            try {
                URL url1 = new URL(url);
                URLConnection urlConn = url1.openConnection();
                InputStream is = urlConn.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();
                return bitmap;

            } catch (Exception ex) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            try {
                // Scales to fit a third of the screen each way, keeping aspect ratio. A null
                // bitmap throws inside resizeImageToNewSize and is swallowed, so the button keeps
                // its old image and imagesLoaded is left as it was.
                bitmap = resizeImageToNewSize(bitmap, screenWidth / 3, screenHeight / 3);
                button.setImageBitmap(bitmap);
                imagesLoaded = true;
            } catch (Exception e) {

            }
        }
    }

    /**
     * Fills slot i (0 to 14) of the fixed first-screen layout, using app_id(i+1) and
     * app_name(i+1). It sets the name, gives the button's parent layout the rounded background,
     * collapses the loading gif area, and starts a GetImageClass download for the icon. It touches
     * views, so it runs from onPostExecute on the UI thread.
     */
    public void updateAd(int i, String id, String imageUrl, String appName) {
        int buttonID = 0, textViewID = 0;
        switch (i) {
            case 0:
                buttonID = R.id.app_id1;
                textViewID = R.id.app_name1;
                break;
            case 1:
                buttonID = R.id.app_id2;
                textViewID = R.id.app_name2;
                break;
            case 2:
                buttonID = R.id.app_id3;
                textViewID = R.id.app_name3;
                break;
            case 3:
                buttonID = R.id.app_id4;
                textViewID = R.id.app_name4;
                break;
            case 4:
                buttonID = R.id.app_id5;
                textViewID = R.id.app_name5;
                break;
            case 5:
                buttonID = R.id.app_id6;
                textViewID = R.id.app_name6;
                break;
            case 6:
                buttonID = R.id.app_id7;
                textViewID = R.id.app_name7;
                break;
            case 7:
                buttonID = R.id.app_id8;
                textViewID = R.id.app_name8;
                break;
            case 8:
                buttonID = R.id.app_id9;
                textViewID = R.id.app_name9;
                break;
            case 9:
                buttonID = R.id.app_id10;
                textViewID = R.id.app_name10;
                break;
            case 10:
                buttonID = R.id.app_id11;
                textViewID = R.id.app_name11;
                break;
            case 11:
                buttonID = R.id.app_id12;
                textViewID = R.id.app_name12;
                break;
            case 12:
                buttonID = R.id.app_id13;
                textViewID = R.id.app_name13;
                break;
            case 13:
                buttonID = R.id.app_id14;
                textViewID = R.id.app_name14;
                break;
            case 14:
                buttonID = R.id.app_id15;
                textViewID = R.id.app_name15;
                break;
        }
        ImageButton button = ((ImageButton) findViewById(buttonID));
        final TextView textView = findViewById(textViewID);
        textView.setText(appName);
        // The cast assumes the button's direct parent in the layout is a RelativeLayout.
        RelativeLayout view = (RelativeLayout) button.getParent();
        view.setBackgroundResource(R.drawable.apps_bg_shape);
        // Setting the gif layout's height to 0 hides the loading animation once the first slot is
        // filled; later calls set the same value.
        gifLayout.getLayoutParams().height = 0;

        GetImageClass getImage = new GetImageClass(imageUrl, button);
        getImage.execute();
    }

    /**
     * Scales bm to fit inside newWidth x newHeight keeping its aspect ratio, using the smaller of
     * the two scale factors for both axes; it can enlarge as well as shrink. Example: 1000x500
     * into 300x300 gives factors 0.3 and 0.6, picks 0.3, and returns 300x150. Matching sizes skip
     * the math but still go through createScaledBitmap.
     */
    public Bitmap resizeImageToNewSize(Bitmap bm, int newWidth, int newHeight) {

        int width = bm.getWidth();
        int height = bm.getHeight();
        float targetWidth = newWidth;
        float targetHeight = newHeight;
        if ((height != newHeight) || (width != newWidth)) {

            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;

            if (scaleWidth < scaleHeight) {
                scaleHeight = scaleWidth;
            } else {
                scaleWidth = scaleHeight;
            }


            targetHeight = scaleHeight * height;
            targetWidth = scaleWidth * width;
        }
        // The int casts truncate, so a target of 539.9 becomes 539.
        return Bitmap.createScaledBitmap(bm, (int) targetWidth, (int) targetHeight, true);
    }


    /**
     * Backs the exit-feed grid from the parallel arrays: a position indexes appIds, appNames and
     * appImageUrls alike, and getCount is appIds.length, so it must only be attached after
     * ReadUrlTask has filled them.
     */
    public class ImageAdapter extends BaseAdapter {
        LayoutInflater inflater = null;
        private Context con;


        public ImageAdapter(Context context) {
            this.con = context;
        }

        @Override
        public int getCount() {
            return appIds.length;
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
            // Hides the logo as soon as any grid cell is bound.
            logoImage.setVisibility(View.INVISIBLE);
            View view = convertView;
            // Recycled cells skip inflation, but their child views are looked up again on every
            // call.
            if (view == null) {
                inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.gridimagelist, null);

            }

            Holder holder = new Holder();
            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout_shape);
            holder.imageView = (ImageView) view.findViewById(R.id.imageView1);
            holder.nameText = (TextView) view
                    .findViewById(R.id.textView1);


            holder.nameText.setText(appNames[position]);
            // The font asset is loaded again on every bind.
            android.graphics.Typeface customFont = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Cond.otf");
            // Change font of Text View
            holder.nameText.setTypeface(customFont);


            // Picasso loads the icon asynchronously, showing ad_logo until it arrives; fit() waits
            // for the ImageView's size and centerInside keeps the whole icon visible.
            Picasso.get()
                    .load(appImageUrls[position])
                    .placeholder(R.drawable.ad_logo)
                    .fit()
                    .centerInside()
                    .into(holder.imageView);


            return view;
        }

        /**
         * Groups a cell's image and name views; a new one is built on each getView call.
         */
        public class Holder {
            ImageView imageView;
            TextView nameText;

        }
    }


    /*   class to parse xml    */

    public class ReadUrlTask extends AsyncTask<String, Void, NodeList> {


        /**
         * Parses exitadd.xml from the private directory and allocates appIds, appNames and
         * appImageUrls with one slot per application element. The arrays are assigned on the
         * background thread and filled later in onPostExecute. On any failure nodeList stays null
         * and the arrays keep whatever they held before.
         */
        @Override
        protected NodeList doInBackground(String... strings) {

            NodeList nodeList = null;
            try {

                ContextWrapper cw = new ContextWrapper(getApplicationContext());

                File directory = cw.getDir("InvitationCardMaker", Context.MODE_PRIVATE);

                File mypath = new File(directory, "exitadd.xml");
                FileInputStream fis = new FileInputStream(mypath.getPath());
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();

                InputSource is = new InputSource(fis);
                Document doc;
                try {
                    doc = db.parse(is);
                } finally {
                    fis.close();
                }
                doc.getDocumentElement().normalize();

                NodeList nList = doc.getElementsByTagName("application");
                System.out.println("Node" + nList.getLength());

                appIds = new String[nList.getLength()];
                appNames = new String[nList.getLength()];
                appImageUrls = new String[nList.getLength()];

                nodeList = nList;


            } catch (Exception e) {

                System.out.println("XML Pasing Excpetion = " + e);

            }

            return nodeList;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(NodeList nodeList) {


            try {
                // Copies each element's first apkid, appname and imageurl text into the same index
                // of the three arrays. A missing tag or a null nodeList throws and is swallowed
                // before setAdapter, so the grid gets no new adapter.
                for (int temp = 0; temp < nodeList.getLength(); temp++) {
                    Element eElement = (Element) nodeList.item(temp);

                    NodeList value1 = (eElement.getElementsByTagName("apkid").item(0)).getChildNodes();
                    String apkid = value1.item(0).getNodeValue();

                    appIds[temp] = apkid;
                    System.out.println("+++++value1" + appIds.length);


                    NodeList value2 = (eElement.getElementsByTagName("appname").item(0)).getChildNodes();
                    String appname = value2.item(0).getNodeValue();

                    appNames[temp] = appname;
                    System.out.println("++++++value2" + appNames.length);

                    NodeList value3 = (eElement.getElementsByTagName("imageurl").item(0)).getChildNodes();
                    String imgurl = value3.item(0).getNodeValue();

                    appImageUrls[temp] = imgurl;
                    System.out.println("+++++++++++value3" + appImageUrls.length);

                }
                // All three arrays are non-null once allocated, so in practice the adapter is
                // attached whenever the loop completes.
                if (appIds != null && (appImageUrls != null) && (appNames != null))
                    appGrid.setAdapter(new ImageAdapter(MainActivity.this));

            } catch (Exception e) {


            }

        }

    }

    /**
     * Downloads the exit feed to exitadd.xml in the private directory, replacing any older copy.
     * It always returns null; ReadUrlTask, queued right after it, reads the file.
     */
    public class DownloadurlTask extends AsyncTask<String, Void, URLConnection> {


        @Override
        protected void onPreExecute() {

        }

        @Override
        protected URLConnection doInBackground(String... strings) {
            HttpURLConnection c = null;
            try {
                URL url = new URL(exitAdXmlUrl);


                c = (HttpURLConnection) url.openConnection();
                // The connection is made before the old file is deleted, so a failed connection
                // leaves the previous copy in place for ReadUrlTask to parse.
                c.connect();

                ContextWrapper cw = new ContextWrapper(getApplicationContext());

                File directory = cw.getDir("InvitationCardMaker", Context.MODE_PRIVATE);

                File mypath = new File(directory, "exitadd.xml");
                if (mypath.exists()) {
                    boolean deleted = mypath.delete();
                    System.out.println(deleted ? "file Deleted :" : "file not Deleted :");
                }
                mypath.createNewFile();
                // Streams the body in 1 KB chunks; try-with-resources closes both streams, and the
                // finally block disconnects even after an error.
                try (FileOutputStream fos = new FileOutputStream(mypath);
                     InputStream is = c.getInputStream()) {
                    c.getContentLength();
                    byte[] buffer = new byte[1024];
                    int len;

                    // read returns -1 at end of stream; a return of 0 would also end the copy.
                    while ((len = is.read(buffer)) > 0) {

                        fos.write(buffer, 0, len);

                    }
                }
            } catch (MalformedURLException e) {

                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (c != null)
                    c.disconnect();
            }


            return null;
        }

        @Override
        protected void onPostExecute(URLConnection urlConnection) {


        }
    }

    /*<<<<<<<<<<<<<<<<<<<<<< Async Task to Download XML file from Server>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>  */
    public class AsyncTask_ServerMainScreenApps extends AsyncTask<String, Void, URLConnection> {


        @Override
        protected void onPreExecute() {

        }

        /**
         * Downloads the first-screen feed to Demo_apps.xml with the same connect-before-delete
         * order, so a failed connection keeps the older file.
         */
        @Override
        protected URLConnection doInBackground(String... strings) {
            HttpURLConnection c = null;
            try {
                URL url = new URL(firstScreenXmlUrl);


                c = (HttpURLConnection) url.openConnection();
                c.connect();

                ContextWrapper cw = new ContextWrapper(getApplicationContext());

                File directory = cw.getDir("InvitationCardMaker", Context.MODE_PRIVATE);

                File mypath;
                mypath = new File(directory, "Demo_apps.xml");
                if (mypath.exists()) {
                    boolean deleted = mypath.delete();
                    System.out.println(deleted ? "******* file Deleted :" : "******* file not Deleted :");
                }

                mypath.createNewFile();
                try (FileOutputStream fos = new FileOutputStream(mypath);
                     InputStream is = c.getInputStream()) {
                    c.getContentLength();
                    byte[] buffer = new byte[1024];
                    int len;

                    while ((len = is.read(buffer)) > 0) {

                        fos.write(buffer, 0, len);

                    }
                }
            } catch (MalformedURLException e) {

                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (c != null)
                    c.disconnect();
            }


            return null;
        }

        /**
         * Starts the parser whatever the download's outcome; it reads whatever Demo_apps.xml now
         * holds, or ends in its catch block if no file exists.
         */
        @Override
        protected void onPostExecute(URLConnection urlConnection) {

            AsyncTaskRunnerNewImages taskRunnerNewImages = new AsyncTaskRunnerNewImages();
            taskRunnerNewImages.execute();

        }


    }

    /**
     * Entry point from onCreate when online: its background step queues both feed chains,
     * first-screen icons through LoadIMages and the exit grid through parseUrl, then hides the
     * moreApps text.
     */
    public class LoadAdAndImagesFromInternet extends AsyncTask<String, String, String> {
        @SuppressLint("WrongThread")
        @Override
        protected String doInBackground(String... params) {

            LoadIMages();
            parseUrl();


            moreAppsText.setVisibility(View.INVISIBLE);
            return null;
        }
    }

}
