/*
 * Lets the user restyle an image that arrives as a directory path. The image can get one of twenty
 * fixed photo filters, an opacity change or a pass through the eraser screen, and the saved result
 * then goes back to the caller. The directory's temp_img.png is decoded into loadedBitmap. That
 * bitmap is resized once to the view's measured size and is the clean source every filter starts
 * from. Filters, opacity captures and eraser results all overwrite resultBitmap, which Done saves
 * as a PNG and returns as a file URI with result code 2. The eraser screen opens directly, after
 * an interstitial ad closes, or on the next resume if the ad was clicked, with adAllowed and
 * adClicked steering between these paths.
 */
package com.dalladex.invitationcardmaker;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.VignetteSubfilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Random;

/**
 * State is kept in fields shared by the click handlers, the ad listener and the lifecycle
 * callbacks rather than passed between them, so what Done saves depends on which handler last
 * wrote resultBitmap.
 */
public class EffectsActivity extends AppCompatActivity {

    ImageView imageView;
    /**
     * loadedBitmap is the unfiltered source, replaced when the eraser returns. drawnBitmap is a
     * fresh copy made for each filter, filteredBitmap is that filter's output, resultBitmap is
     * what Done saves, and screenshotBitmap is the view capture handed to the eraser.
     */
    Bitmap loadedBitmap, drawnBitmap, filteredBitmap, resultBitmap,screenshotBitmap;
    /**
     * selectedFilterButton starts as Filter1 and always points at the filter button that currently
     * carries the highlight background.
     */
    ImageButton effectsButton, opacityButton, selectedFilterButton, doneButton,eraserButton;
    TextView effectsTextView, opacityTextView,eraserTextView;
    SeekBar opacitySeekBar;
    HorizontalScrollView effectsScroll;
    ProgressDialog progressDialog;
    /**
     * Starts as the directory string received in onCreate, which is what the ad-driven eraser
     * launches pass on; saveBitmap later replaces it with a file URI or null.
     */
    Uri imageUri = null;
    /**
     * Directory returned by saveToInternalStorage for the latest eraser capture; the eraser is
     * given this path and looks for temp_img.png inside it.
     */
    String savedImageDir;
    /**
     * Only the pre-Lollipop branch of saveBitmap writes this, holding the last PNG it created.
     */
    File tempFile;
    /**
     * Sent with every EraserActivity launch and matched in onActivityResult, so results from other
     * requests are ignored.
     */
    private int Request_Code = 200;


    static {
        // The photofilters library runs processFilter in native code, so its library must be
        // loaded before any Filter is used; the static block does this once when the class loads.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * adAllowed is cleared just before the eraser is launched and set again in every onResume, so
     * at most one ad is shown per visit to this screen. adClicked defers the eraser launch from
     * onAdClosed to onResume.
     */
    boolean adAllowed = true, adClicked = false;
    /**
     * Created and first loaded in onCreate, then reloaded each time it closes.
     */
    private InterstitialAd mInterstitialAd_effects;

    /**
     * Asks the media scanner about a path built from the external storage root, the folder name
     * and the last segment of fpath. When the scan completes it deletes the returned MediaStore
     * row, if any, and then deletes fdelete whether or not a row was found.
     */
    private void deletImages(final Context context, String fpath, final File fdelete) {
        // Keeps only the text after the last slash, e.g. "/a/b/c.png" becomes "c.png"; with no
        // slash, lastIndexOf gives -1 and the whole string is kept.
        fpath = fpath.substring(fpath.lastIndexOf("/") + 1);
        Log.i("fpath", fpath);
        try {
            MediaScannerConnection.scanFile(context,
                    new String[]{Environment.getExternalStorageDirectory().toString() + "/Invitation Card Maker" + fpath},
                    null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            if (uri != null) {
                                context.getContentResolver().delete(uri, null, null);
                            }
                            // Runs inside the scan callback, so the file is removed only after the
                            // scan has reported back.
                            fdelete.delete();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Empties the app cache directory through deleteDir. Any exception is swallowed, so a partial
     * deletion is silent.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }


    /**
     * Depth-first delete. A directory is removed only after all its children are, and null or a
     * path that is neither file nor directory returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            // list() can return null for a directory that cannot be read; the loop then throws,
            // and the exception propagates to the caller.
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                // Stops at the first child that fails, so later siblings and the directory itself
                // are left in place.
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
     * Writes the bitmap as a full-quality PNG into the app-private directory and returns the
     * directory path, not the file path. Readers append "temp_img.png" themselves, and each call
     * overwrites the previous file.
     */
    static String saveToInternalStorage(Context context, Bitmap bitmapImage){
        ContextWrapper cw = new ContextWrapper(context.getApplicationContext());
        // app-private directory holding the temporary image
        File directory = cw.getDir("Invitation Card Maker", Context.MODE_PRIVATE);
        File mypath=new File(directory,"temp_img.png");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The path is returned even when the write failed, so a caller can only detect failure by
        // the file being missing or unreadable.
        return directory.getAbsolutePath();
    }



    /**
     * Rebuilds drawnBitmap from loadedBitmap on every call. Each filter therefore starts from the
     * unfiltered image rather than stacking on the last one.
     */
    public void GetOrizinalImage() {
        imageView.setImageBitmap(loadedBitmap);
        Drawable mDrawable = imageView.getDrawable();
        // A new ARGB_8888 bitmap sized to the drawable's intrinsic size, so the filter below works
        // on a separate mutable bitmap and not on loadedBitmap itself.
        drawnBitmap = Bitmap.createBitmap(mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(drawnBitmap);
        mDrawable.draw(canvas);
    }


    /**
     * Dispatches on the tapped filter button's id. Every case restores the original into
     * drawnBitmap, applies one sub-filter, shows the output, stores it as resultBitmap and moves
     * the highlight to the tapped button. An id that matches no case leaves everything unchanged.
     */
    public void applyFilter(View v) {
        switch (v.getId()) {
            case R.id.Filter1:
                GetOrizinalImage();
                Filter filter1 = new Filter();
                filter1.addSubFilter(new SaturationSubfilter(2.3f));
                filteredBitmap = filter1.processFilter(drawnBitmap);
                resultBitmap=filteredBitmap;
                System.out.println("Filter_1 Bitmap " + resultBitmap);
                imageView.setImageBitmap(filteredBitmap);
                // Colour 0 is fully transparent, removing the highlight from the previously
                // selected button before the new one is looked up and highlighted.
                selectedFilterButton.setBackgroundColor(0);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter1);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter2:
                GetOrizinalImage();
                Filter filter2 = new Filter();
                // The photofilters ColorOverlaySubfilter takes an overlay depth and then red,
                // green and blue fractions, so this and the other overlay cases differ only in
                // tint.
                filter2.addSubFilter(new ColorOverlaySubfilter(100, .7f, 0f, 1.0f));
                filteredBitmap = filter2.processFilter(drawnBitmap);
                System.out.println("Filter_1 Bitmap " + resultBitmap);
                imageView.setImageBitmap(filteredBitmap);
                resultBitmap=filteredBitmap;
                selectedFilterButton.setBackgroundColor(0);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter2);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter3:
                GetOrizinalImage();
                Filter filter3 = new Filter();
                filter3.addSubFilter(new ColorOverlaySubfilter(100, .2f, .2f, 0.0f));
                filteredBitmap = filter3.processFilter(drawnBitmap);
                imageView.setImageBitmap(filteredBitmap);
                resultBitmap=filteredBitmap;
                selectedFilterButton.setBackgroundColor(0);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter3);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter4:
                GetOrizinalImage();
                Filter filter4 = new Filter();
                filter4.addSubFilter(new ContrastSubfilter(1.2f));
                filteredBitmap = filter4.processFilter(drawnBitmap);
                imageView.setImageBitmap(filteredBitmap);
                resultBitmap=filteredBitmap;
                selectedFilterButton.setBackgroundColor(0);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter4);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter5:
                GetOrizinalImage();
                Filter filter5 = new Filter();
                filter5.addSubFilter(new BrightnessSubfilter(30));
                filteredBitmap = filter5.processFilter(drawnBitmap);
                imageView.setImageBitmap(filteredBitmap);
                resultBitmap=filteredBitmap;
                selectedFilterButton.setBackgroundColor(0);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter5);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter6:
                GetOrizinalImage();
                Filter filter6 = new Filter();
                filter6.addSubFilter(new ColorOverlaySubfilter(100, .0f, .4f, 1f));
                filteredBitmap = filter6.processFilter(drawnBitmap);
                imageView.setImageBitmap(filteredBitmap);
                resultBitmap=filteredBitmap;
                selectedFilterButton.setBackgroundColor(0);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter6);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter7:
                GetOrizinalImage();
                Filter filter7 = new Filter();
                filter7.addSubFilter(new ColorOverlaySubfilter(100, .5f, .5f, 0.5f));
                filteredBitmap = filter7.processFilter(drawnBitmap);
                imageView.setImageBitmap(filteredBitmap);
                resultBitmap=filteredBitmap;
                selectedFilterButton.setBackgroundColor(0);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter7);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter8:
                GetOrizinalImage();
                Filter filter8 = new Filter();
                filter8.addSubFilter(new ColorOverlaySubfilter(100, .1f, 1f, .8f));
                filteredBitmap = filter8.processFilter(drawnBitmap);
                imageView.setImageBitmap(filteredBitmap);
                resultBitmap=filteredBitmap;
                selectedFilterButton.setBackgroundColor(0);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter8);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter9:
                GetOrizinalImage();
                Filter filter9 = new Filter();
                filter9.addSubFilter(new ColorOverlaySubfilter(100, .3f, .5f, .0f));
                filteredBitmap = filter9.processFilter(drawnBitmap);
                imageView.setImageBitmap(filteredBitmap);
                resultBitmap=filteredBitmap;
                selectedFilterButton.setBackgroundColor(0);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter9);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter10:
                GetOrizinalImage();
                Filter filter10 = new Filter();
                filter10.addSubFilter(new ColorOverlaySubfilter(100, .8f, .0f, .50f));
                filteredBitmap = filter10.processFilter(drawnBitmap);
                imageView.setImageBitmap(filteredBitmap);
                resultBitmap=filteredBitmap;
                selectedFilterButton.setBackgroundColor(0);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter10);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter11:
                GetOrizinalImage();
                Filter filter11 = new Filter();
                filter11.addSubFilter(new ColorOverlaySubfilter(100, 1f, 0.5f, 0.0f));
                filteredBitmap = filter11.processFilter(drawnBitmap);
                imageView.setImageBitmap(filteredBitmap);
                resultBitmap=filteredBitmap;
                selectedFilterButton.setBackgroundColor(0);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter11);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter12:
                GetOrizinalImage();
                Filter filter12 = new Filter();
                filter12.addSubFilter(new ColorOverlaySubfilter(100, 0.0f, 0f, 1f));
                filteredBitmap = filter12.processFilter(drawnBitmap);
                imageView.setImageBitmap(filteredBitmap);
                resultBitmap=filteredBitmap;
                selectedFilterButton.setBackgroundColor(0);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter12);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter13:
                GetOrizinalImage();
                Filter filter13 = new Filter();
                filter13.addSubFilter(new ColorOverlaySubfilter(100, 1f, 0.5f, 0.00f));
                filteredBitmap = filter13.processFilter(drawnBitmap);
                imageView.setImageBitmap(filteredBitmap);
                resultBitmap=filteredBitmap;
                selectedFilterButton.setBackgroundColor(0);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter13);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter14:
                GetOrizinalImage();
                Filter filter14 = new Filter();
                filter14.addSubFilter(new ColorOverlaySubfilter(100, .3f, 0.0f, 0.8f));
                filteredBitmap = filter14.processFilter(drawnBitmap);
                imageView.setImageBitmap(filteredBitmap);
                resultBitmap=filteredBitmap;
                selectedFilterButton.setBackgroundColor(0);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter14);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter15:
                GetOrizinalImage();
                Filter filter15 = new Filter();
                // VignetteSubfilter needs a context for its vignette resource; 200 is the alpha
                // passed to it.
                filter15.addSubFilter(new VignetteSubfilter(getApplicationContext(), 200));
                filteredBitmap = filter15.processFilter(drawnBitmap);
                imageView.setImageBitmap(filteredBitmap);
                resultBitmap=filteredBitmap;
                selectedFilterButton.setBackgroundColor(0);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter15);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter16:
                GetOrizinalImage();
                Filter filter16 = new Filter();
                // Tone curve knots map input to output levels. With (0,0), (100,159) and
                // (255,255), a mid-tone of 100 comes out at 159 while black and white stay fixed,
                // which brightens the middle range.
                Point p[] = new Point[3];
                p[0] = new Point(0, 0);
                p[1] = new Point(100, 159);
                p[2] = new Point(255, 255);
                // Only the first, combined curve is supplied, and the per-channel red, green and
                // blue curves are passed as null.
                filter16.addSubFilter(new ToneCurveSubfilter(p, null, null, null));
                filteredBitmap = filter16.processFilter(drawnBitmap);
                imageView.setImageBitmap(filteredBitmap);
                resultBitmap=filteredBitmap;
                selectedFilterButton.setBackgroundColor(0);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter16);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter17:
                GetOrizinalImage();
                Filter filter17 = new Filter();
                filter17.addSubFilter(new ColorOverlaySubfilter(100, .8f, 0.0f, 0.0f));
                filteredBitmap = filter17.processFilter(drawnBitmap);
                imageView.setImageBitmap(filteredBitmap);
                resultBitmap=filteredBitmap;
                selectedFilterButton.setBackgroundColor(0);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter17);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter18:
                GetOrizinalImage();
                Filter filter18 = new Filter();
                filter18.addSubFilter(new ColorOverlaySubfilter(100, 0.0f, 0.6f, 0.0f));
                filteredBitmap = filter18.processFilter(drawnBitmap);
                imageView.setImageBitmap(filteredBitmap);
                resultBitmap=filteredBitmap;
                selectedFilterButton.setBackgroundColor(0);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter18);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter19:
                GetOrizinalImage();
                Filter filter19 = new Filter();
                Point[] p2 = new Point[3];
                p2[0] = new Point(0, 0);
                // Same shape as the Filter16 curve but steeper: input 100 maps to 200, lifting
                // mid-tones further.
                p2[1] = new Point(100, 200);
                p2[2] = new Point(255, 255);
                filter19.addSubFilter(new ToneCurveSubfilter(p2, null, null, null));
                filteredBitmap = filter19.processFilter(drawnBitmap);
                imageView.setImageBitmap(filteredBitmap);
                resultBitmap=filteredBitmap;
                selectedFilterButton.setBackgroundColor(0);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter19);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter20:
                GetOrizinalImage();
                Filter filter20 = new Filter();
                // Same saturation sub-filter as Filter1 with a larger factor, 4.3 against 2.3.
                filter20.addSubFilter(new SaturationSubfilter(4.3f));
                filteredBitmap = filter20.processFilter(drawnBitmap);
                imageView.setImageBitmap(filteredBitmap);
                resultBitmap=filteredBitmap;
                selectedFilterButton.setBackgroundColor(0);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter20);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
        }
    }

    /**
     * Resets all three tool buttons and labels to the unselected colour; each tool handler calls
     * this first and then colours only its own button.
     */
    public void changeDefaultColors() {
        eraserButton.setColorFilter(getResources().getColor(R.color.unselected));
        eraserTextView.setTextColor(getResources().getColor(R.color.unselected));
        effectsButton.setColorFilter(getResources().getColor(R.color.unselected));
        effectsTextView.setTextColor(getResources().getColor(R.color.unselected));
        opacityButton.setColorFilter(getResources().getColor(R.color.unselected));
        opacityTextView.setTextColor(getResources().getColor(R.color.unselected));
    }

    /**
     * Requests finalization and garbage collection; the JVM may treat these as hints.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Paint alpha runs from 0 to 255; 128 gives about half opacity. A mutable source is drawn
     * over in place and returned. An immutable one is copied first.
     */
    public Bitmap getOpactityBitmap(Bitmap source, int alpha) {
        // The isMutable check decides whether the source is drawn over in place or a mutable
        // ARGB_8888 copy is made first, because a Canvas can only wrap a mutable bitmap.
        Bitmap bmOut;
        if (source.isMutable()) {
            bmOut = source;
        } else {
            bmOut = source.copy(Bitmap.Config.ARGB_8888, true);
        }
        Canvas canvas1 = new Canvas(bmOut);
        // Drawing a fully transparent colour in the default source-over mode does not alter
        // existing pixels, so bmOut keeps its content under the draw that follows.
        canvas1.drawARGB(0, 0, 0, 0);

        Paint paint = new Paint();
        paint.setAlpha(alpha);
        // The source is drawn at the given alpha at the origin over bmOut, blending a faded copy
        // onto what is already there.
        canvas1.drawBitmap(source, 0, 0, paint);
        return bmOut;
    }
    
    /**
     * Captures the image view as a bitmap of its drawing-cache size. Because ImageView's
     * setAlpha(int) applies to the drawn image, the capture includes the opacity the slider set.
     */
    public Bitmap getScreenShot(){
    	View view = this.findViewById(R.id.effects_imageView);
      view.setDrawingCacheEnabled(true);
      
      //create a bitmap screen capture
      Bitmap foreground = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        // The cache copy above is used only for its dimensions; the pixels come from drawing the
        // view afresh into this blank bitmap.
        Bitmap main = Bitmap.createBitmap(foreground.getWidth(), foreground.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(main);
        // view.draw renders the view's own content at the canvas origin, independent of where it
        // sits on screen.
        view.draw(canvas);
        return main;
    }

    /**
     * Takes screenshots of a <code>{@link android.view.View View}</code> from
     * its drawing cache.
     */
    public class Screenshot {

        /**
         * Takes a screenshot of the view given.
         * 
         * @param view
         *        - the <code>View</code> to create a <code>Bitmap</code>
         *        screenshot of.
         * @return The <code>Bitmap</code> of the <code>View</code> it was given
         *         to make a screenshot of.
         */
        public Bitmap takescreenshot(View view) {
            // Enable drawing cache.
            view.setDrawingCacheEnabled(true);
            // The true argument asks for the cache to be built at full scale rather than at the
            // view's compatibility scale.
            view.buildDrawingCache(true);

            // Create screenshot from drawing cache.
            Bitmap bm = Bitmap.createBitmap(view.getDrawingCache());
            // Disable drawing cache again as it is no longer needed.
            view.setDrawingCacheEnabled(false);

            // Return the screenshot.
            return bm;
        }

        /**
         * Takes a screenshot of the root view of the window from the
         * <code>View</code> given.
         * 
         * @param view
         *        - the <code>View</code> to create a <code>Bitmap</code>
         *        screenshot of its root view.
         * @return The <code>Bitmap</code> of the root view of the
         *         <code>View</code> it was given.
         */
        public Bitmap takescreenshotOfRootView(View view) {
            // getRootView walks up to the top of the view hierarchy, so the bitmap covers the
            // whole window content rather than the given view alone.
            return takescreenshot(view.getRootView());
        }
    }

    /**
     * Returns true when the front task's top activity belongs to another package. An empty task
     * list counts as not backgrounded.
     */
    public boolean isApplicationSentToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the one at the front.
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
     * Builds the interstitial, starts loading it at once and installs the listener that reloads it
     * and opens the eraser after it closes. Whether an ad is ready is checked later with isLoaded
     * in the eraser handler.
     */
    public void loadAdmobFullScreenAd() {
        mInterstitialAd_effects = new InterstitialAd(this);
        mInterstitialAd_effects.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // The request registers a test device through MyApplicationClass.hashCode.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(MyApplicationClass.hashCode).build();
        mInterstitialAd_effects.loadAd(adRequest);
        mInterstitialAd_effects.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClicked() {
                // Recorded so onAdClosed skips the launch and onResume opens the eraser once the
                // user returns from the ad's destination.
                adClicked = true;
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                // A fresh request is issued on every close, so a later eraser tap can find a
                // loaded ad again.
                AdRequest adRequest = new AdRequest.Builder().addTestDevice(MyApplicationClass.hashCode).build();
                mInterstitialAd_effects.loadAd(adRequest);
                // After a click the launch moves to onResume; returning here prevents opening the
                // eraser twice.
                if (adClicked) {
                    return;
                }
                try {
                    // The eraser is not opened while another app is in front.
                    if (!isApplicationSentToBackground(EffectsActivity.this)) {
                        adAllowed = false;
                        Intent intent = new Intent(EffectsActivity.this, EraserActivity.class);
                        // This path passes imageUri's text, which until saveBitmap runs is the
                        // directory string received in onCreate, not savedImageDir.
                        intent.putExtra("image_Uri", imageUri.toString());
                        startActivityForResult(intent, Request_Code);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only responses to the eraser request code are handled.
        if (requestCode == Request_Code) {
            // Code 2 is the success code; any other code keeps the current image.
            if (resultCode == 2) {
                String result = data.getStringExtra("erase_image");
                try {
                    File f = new File(result, "temp_img.png");
                    try (FileInputStream in = new FileInputStream(f)) {
                        // On an IOException loadedBitmap keeps its previous value; a file that
                        // exists but cannot be decoded yields null.
                        loadedBitmap = BitmapFactory.decodeStream(in);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView.setImageBitmap(loadedBitmap);
                // The eraser's output becomes what Done saves, replacing any filter or opacity
                // result, and becomes the new source for later filters.
                resultBitmap=loadedBitmap;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_effects);
        // Loading starts before any view setup, giving the ad time to arrive before the eraser is
        // tapped.
        loadAdmobFullScreenAd();
        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.EffctsLayout);
        imageView = (ImageView) findViewById(R.id.effects_imageView);
        doneButton = (ImageButton) findViewById(R.id.done_effect);
        effectsButton = (ImageButton) findViewById(R.id.effects_imageButton);
        opacityButton = (ImageButton) findViewById(R.id.opacity_imageButton);
        effectsTextView = (TextView) findViewById(R.id.effects_textView);
        opacityTextView = (TextView) findViewById(R.id.opacity_textView);
        effectsScroll = (HorizontalScrollView) findViewById(R.id.effectsScroll);
        opacitySeekBar = (SeekBar) findViewById(R.id.opacity_seekBar);
        // Filter1 starts highlighted so the first filter tap has a previous button to clear.
        selectedFilterButton = (ImageButton) findViewById(R.id.Filter1);
        eraserButton = (ImageButton) findViewById(R.id.eraser_imageButton);
        eraserTextView = (TextView) findViewById(R.id.eraser_textView);

        final Screenshot screenshot = new Screenshot();

        eraserButton.setColorFilter(getResources().getColor(R.color.unselected));
        eraserTextView.setTextColor(getResources().getColor(R.color.unselected));
        doneButton.setColorFilter(getResources().getColor(R.color.text_color_black));
        effectsButton.setColorFilter(getResources().getColor(R.color.text_color_black));
        opacityButton.setColorFilter(getResources().getColor(R.color.unselected));
        opacityTextView.setTextColor(getResources().getColor(R.color.unselected));

        // The launching screen must supply "image_Uri"; if the extras are missing, getExtras
        // returns null and the next line throws.
        Bundle bundle = getIntent().getExtras();
        final String imagePath = bundle.getString("image_Uri");
        // Uri.parse accepts a plain path string, and its toString gives the same text back for the
        // ad-driven eraser launches.
        imageUri = Uri.parse(imagePath);
        try {
            // image_Uri names a directory, and the image inside it is always called temp_img.png.
            File f = new File(imagePath, "temp_img.png");
            try (FileInputStream in = new FileInputStream(f)) {
                loadedBitmap = BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        imageView.setImageBitmap(loadedBitmap);
        resultBitmap = loadedBitmap;

        // Measured sizes are only known once layout has run, so the resize waits for the first
        // pre-draw pass.
        imageView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        // Removing the listener first makes the resize run once, not on every
                        // frame.
                        imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Only loadedBitmap is replaced; the view keeps showing the unscaled
                        // bitmap until a filter or eraser result is set. Example: a 1000x500 image
                        // in an 800x800 view becomes 800x400.
                        loadedBitmap = resizeImageToNewSize(loadedBitmap, imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
                        return true;
                    }
                });
        // Toggles the filter strip and always hides the opacity slider, so only one tool panel is
        // open at a time.
        effectsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                changeDefaultColors();
                effectsButton.setColorFilter(getResources().getColor(R.color.selected_color));
                effectsTextView.setTextColor(getResources().getColor(R.color.selected_color));
                opacitySeekBar.setVisibility(LinearLayout.INVISIBLE);
                // GONE matches neither branch, so the strip only toggles between INVISIBLE and
                // VISIBLE.
                if (effectsScroll.getVisibility() == LinearLayout.INVISIBLE) {
                    effectsScroll.setVisibility(LinearLayout.VISIBLE);
                } else if (effectsScroll.getVisibility() == LinearLayout.VISIBLE) {
                    effectsScroll.setVisibility(LinearLayout.INVISIBLE);
                    effectsButton.setColorFilter(getResources().getColor(R.color.unselected));
                    effectsTextView.setTextColor(getResources().getColor(R.color.unselected));
                }
            }
        });

        // Toggles the opacity slider and always hides the filter strip; the button is coloured
        // selected only while the slider is shown.
        opacityButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changeDefaultColors();
                // changeDefaultColors above already greyed the effects button, so hiding its strip
                // here keeps icon and panel in step.
                effectsScroll.setVisibility(LinearLayout.INVISIBLE);
                if (opacitySeekBar.getVisibility() == LinearLayout.INVISIBLE) {
                    opacityButton.setColorFilter(getResources().getColor(R.color.selected_color));
                    opacityTextView.setTextColor(getResources().getColor(R.color.selected_color));
                    opacitySeekBar.setVisibility(LinearLayout.VISIBLE);
                } else if (opacitySeekBar.getVisibility() == LinearLayout.VISIBLE) {
                    opacitySeekBar.setVisibility(LinearLayout.INVISIBLE);
                    opacityButton.setColorFilter(getResources().getColor(R.color.unselected));
                    opacityTextView.setTextColor(getResources().getColor(R.color.unselected));
                }
            }
        });
        // Captures the current view, stores it privately and opens the eraser on it, either at
        // once or after an interstitial. The progress dialog covers the delayed work.
        eraserButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changeDefaultColors();
                eraserButton.setColorFilter(getResources().getColor(R.color.selected_color));
                eraserTextView.setTextColor(getResources().getColor(R.color.selected_color));
                progressDialog = ProgressDialog.show(EffectsActivity.this, "Please Wait", "Image is processing");
                // The capture and save run 1700 ms later on the main thread; the dialog is
                // dismissed at the end of run whichever branch was taken.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Capturing the view rather than using resultBitmap means the eraser
                        // receives the image as currently displayed, including the opacity.
                        screenshotBitmap = getScreenShot();
                        // Always writes temp_img.png in the private directory; savedImageDir
                        // receives the directory path that the eraser is given.
                        savedImageDir = saveToInternalStorage(EffectsActivity.this, screenshotBitmap);
                        try {
                            // If the user left the app during the delay, the capture is discarded
                            // instead of launching anything.
                            if (isApplicationSentToBackground(EffectsActivity.this)) {
                                final File savedFile = new File(savedImageDir, "temp_img.png");
                                new AsyncTask<Void, Void, Void>() {
                                    protected Void doInBackground(Void... params) {
                                        String temp = savedImageDir;
                                        // The delete runs off the main thread; the second attempt
                                        // applies only if the file still exists after the first.
                                        savedFile.delete();
                                        if (savedFile.exists()) {
                                            savedFile.delete();
                                        }
                                        // Scans the directory path with no callback, only
                                        // notifying the media scanner.
                                        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{
                                                    temp}, null,
                                                null);

                                        return null;
                                    }
                                }.execute();
                            } else {
                                // The ad is shown only when loaded and not already used on this
                                // visit; onAdClosed or onResume then opens the eraser.
                                if (mInterstitialAd_effects.isLoaded() && adAllowed) {
                                    mInterstitialAd_effects.show();
                                } else {
                                    // Cleared here so that no ad is shown again until onResume
                                    // sets adAllowed again after the eraser returns.
                                    adAllowed = false;
                                    Intent intent = new Intent(EffectsActivity.this, EraserActivity.class);
                                    // This direct path passes the freshly saved directory, unlike
                                    // the ad paths, which pass imageUri.
                                    intent.putExtra("image_Uri", savedImageDir);
                                    startActivityForResult(intent, Request_Code);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after both branches, so the eraser button is greyed again whether
                        // or not anything was launched.
                        eraserButton.setColorFilter(getResources().getColor(R.color.unselected));
                        eraserTextView.setTextColor(getResources().getColor(R.color.unselected));
                        progressDialog.dismiss();
                    }
                }, 1700);

            }
        });

        // Opacity is shown live while the slider moves, but resultBitmap is updated only when the
        // touch ends.
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override

            public void onStopTrackingTouch(SeekBar seekBar) {
                // Bakes the on-screen opacity into a new bitmap so Done saves the faded image; a
                // later filter tap replaces it with the filter output.
                Bitmap screenImage = getScreenShot();
                resultBitmap = screenImage;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // keep the image at least slightly visible
                int opactity = progress >= 20 ? seekBar.getProgress() : 20;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Example: progress 5 shows with alpha 20, progress 60 with alpha 60; on
                    // versions before Jelly Bean nothing changes.
                    imageView.setAlpha(opactity);
                }
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                progressDialog = ProgressDialog.show(EffectsActivity.this, "Please Wait", "Image is processing");
                // saveBitmap replaces imageUri with the new file, so it must run before the extras
                // below are filled. A null or recycled result leaves the previous imageUri in
                // place; a failed write leaves it null, and the screen closes without a result.
                saveBitmap(resultBitmap);
                System.out.println("done Bitmap " + resultBitmap);
                System.out.println("@@@@@$$$$$ erase savedImageUri " + imageUri);
                Intent intent = new Intent();
                // Without an imageUri no result is set, so the caller receives its default result
                // code.
                if (imageUri != null) {
                    intent.putExtra("erase_image", imageUri.toString());
                    intent.putExtra("StringPath", imageUri.toString());
                    setResult(2, intent);
                }
                progressDialog.dismiss();
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the cache before releasing the bitmaps.
        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        // Each bitmap field is recycled and nulled; resultBitmap may be the same object as
        // filteredBitmap or loadedBitmap.
        if (loadedBitmap != null) {
            loadedBitmap.recycle();
            loadedBitmap = null;
        }
        if (drawnBitmap != null) {
            drawnBitmap.recycle();
            drawnBitmap = null;
        }
        if (filteredBitmap != null) {
            filteredBitmap.recycle();
            filteredBitmap = null;
        }
        if (resultBitmap != null) {
            resultBitmap.recycle();
            resultBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Set on every resume, which re-enables the ad after returning from the eraser or the ad.
        adAllowed = true;
        // The deferred launch from a clicked ad happens here, once the user is back in this app.
        if(adClicked) {
            try {
                if (!isApplicationSentToBackground(EffectsActivity.this)) {
                    // Both flags are cleared before launching so the next resume does not launch
                    // again.
                    adClicked = false;
                    adAllowed = false;
                    Intent intent = new Intent(EffectsActivity.this, EraserActivity.class);
                    intent.putExtra("image_Uri", imageUri.toString());
                    startActivityForResult(intent, Request_Code);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onResume();
    }

    /**
     * Scales uniformly by the smaller of the two ratios so the result fits inside width by height.
     * Example: 1000x500 into 800x800 gives ratios 0.8 and 1.6, takes 0.8, and produces 800x400.
     */
    public Bitmap resizeImageToNewSize(Bitmap bitmap, int width, int height) {
        Bitmap BitmapOrg = bitmap;

        int originalWidth = BitmapOrg.getWidth();
        int originalHeight = BitmapOrg.getHeight();
        float newWidth = width;
        float newHeight = height;

        // scale uniformly so the image fits inside the target size
        float widhtScale, heightScale;

        // When the sizes already match, both stay at their targets and the bitmap is rescaled to
        // its own size.
        if ((originalHeight != height) || (originalWidth != width)) {
            widhtScale = newWidth / originalWidth;
            heightScale = newHeight / originalHeight;

            // On a tie the else branch runs, which has the same effect.
            if (widhtScale < heightScale) {
                heightScale = widhtScale;
            } else {
                widhtScale = heightScale;
            }
            // The float results are truncated to ints below, so 333.9 becomes 333.
            newHeight = originalHeight * heightScale;
            newWidth = originalWidth * widhtScale;
        }

        // A target of 0 gives a scale of 0 and a zero-size request, which createScaledBitmap
        // rejects with an exception.
        return Bitmap.createScaledBitmap(BitmapOrg, (int) newWidth, (int) newHeight, true);
    }

    /**
     * Above API 19 the file goes to the app-specific external Pictures folder with one of 40
     * random names. Older versions use shared external storage with one of 1000 names. Name
     * collisions overwrite the earlier file. In both branches the file is registered with
     * MediaStore and imageUri is updated; a failed write sets imageUri to null instead.
     */
    public void saveBitmap(Bitmap bitmap) {
        ContentValues values;
        // KITKAT is API 19, so this branch covers API 20 and above.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            File file = new File(getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/Invitation Card Maker/Temp");
            Random generator = new Random();
            int n = 40;
            // nextInt(40) returns 0 to 39, giving names from "Invitation Card Maker0.png" to
            // "Invitation Card Maker39.png".
            n = generator.nextInt(n);
            String fname = "Invitation Card Maker" + n + ".png";
            // A null or recycled bitmap returns before any file or imageUri is touched.
            if (null == bitmap || bitmap.isRecycled()) {
                return;
            }

            if (!file.exists()) {
                file.mkdirs();
            }
            File fImage = new File(file, fname);
            // An existing file with the same name is deleted and recreated empty; the stream below
            // truncates it in any case.
            if (fImage.exists() && fImage.delete()) {
                try {
                    fImage.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // try-with-resources closes the stream whether or not compress succeeds.
            try (FileOutputStream fileOutputStream = new FileOutputStream(fImage)) {
                // compress returning false is turned into an exception so the catch clears
                // imageUri the same way as a stream error.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                    throw new IOException("not written: " + fImage);
                }
            } catch (Exception e) {
                imageUri = null;
                return;
            } finally {
            }

            // TITLE, MIME_TYPE and DATA are the three values, matching the initial capacity.
            values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "Temp");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.DATA, fImage.getAbsolutePath());

            // The result is a file URI for the absolute path, which Done passes back under both
            // extra keys.
            imageUri = Uri.fromFile(fImage.getAbsoluteFile());

        } else {

            if (null == bitmap || bitmap.isRecycled()) {
                return;
            }

            // Shared external storage, unlike the app-specific folder used on newer versions.
            File path = new File(Environment.getExternalStorageDirectory() + "/Invitation Card Maker/Temp");
            path.mkdirs();

            Random generator = new Random();
            int n = 1000;
            n = generator.nextInt(n);
            // Example: n = 7 gives "temp_7.png"; n ranges from 0 to 999.
            String fname = String.format("%s_%d.png", "temp", n);
            tempFile = new File(path, fname);
            // Same write and failure handling as the newer branch, with the file kept in tempFile.
            try (FileOutputStream fileOutputStream = new FileOutputStream(tempFile)) {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                    throw new IOException("not written: " + tempFile);
                }
            } catch (Exception e) {
                imageUri = null;
                return;
            } finally {
            }


            values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "temp");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.DATA, tempFile.getAbsolutePath());

            imageUri = Uri.fromFile(tempFile.getAbsoluteFile());

        }

        // Reached only after a successful write in either branch, adding a MediaStore row that
        // points at the saved PNG.
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

    }
}
