/*
 * Builds an editable invitation card from the texts, category and card position carried by the
 * starting intent. Each text edit tool goes either to the fixed card text named by clickedText or,
 * while isTextEditMode is true, to the selected added text in currentStickerText. Photos arrive
 * through onActivityResult from the gallery, the camera or the eraser screen, pass through the
 * crop view and toShapeBitmap, and become StickerView2 views; grid stickers become StickerView1
 * views. Saving draws relativeLayout_details into a bitmap with getScreenShot, writes it with
 * saveBitmap, and then shows the interstitial or opens ShareImage with To_Share_Image. onCreate
 * must run before any handler, since it assigns the static text views, the view lists, the
 * category prefixes and the listeners the handlers rely on.
 */
package com.dalladex.invitationcardmaker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import at.markushi.ui.CircleButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

/**
 * Editing screen for one invitation card. It shows a category background, lets the user drag and
 * restyle the fixed card texts, add free text, photos and stickers, and save the result. Many
 * views are held in static fields, so they point at the most recently created instance.
 *
 * The static TextViews and clickedText are shared at class level, so they outlive any one
 * instance and must be assigned before the lookup methods below read them. The three counters
 * are static too, and are set back to zero in onDestroy.
 */
public class InvitationActivity extends AppCompatActivity {

    /**
     * Request code for the camera permission asked for by the camera button.
     * onRequestPermissionsResult reacts to this code: it dismisses the snackbar when the
     * permission is now granted, or shows a persistent snackbar that links to the app's settings
     * when it is not.
     */
    public static final int CAMERA_PERMISSIONS_REQUEST = 5;
    /**
     * Request code shared by both capture paths, Camera() and dispatchTakePictureIntent.
     * onActivityResult takes its camera branch when it sees this code together with RESULT_OK, and
     * then decides by API level where to read the picture from.
     */
    private static final int CAMERA_REQUEST = 1888;

    /**
     * Matches the preferences file name that onCreate opens as a literal string; the help overlay
     * flag "helpScreenOpened" is kept in that file.
     */
    public static final String MyPREFERENCES = "invitationCard";
    /**
     * Request code for the read storage check made by onCreate, the save button and openGallery. A
     * denied check issues the request and returns false, so the tap that triggered it does nothing
     * further.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;
    /**
     * Request code for the write storage check, made before the read check on the save button and
     * in openGallery. Both checks must return true in the same tap before a save or a gallery pick
     * goes ahead.
     */
    private static final int CHECK_PERMISSION_REQUEST_WRITE_STORAGE = 51;
    /**
     * Request code openGallery uses for the image picker; onActivityResult decodes the returned
     * uri into croppedBitmap2 and opens the crop screen through setCropImageViewShape.
     */
    private static final int IMAGE_GALLERY_REQUEST = 20;
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    /**
     * Request code for EffectsActivity, started from a photo sticker's onErase. onActivityResult
     * only reads this request's result when the result code is 2. Being a mutable static, it is
     * shared by every instance of the activity.
     */
    public static int Request_Code = 200;

    /**
     * Assigned when the instance is built, so it refers to the activity itself; frameClickListener
     * and ArrayButtonbg use it to look up drawables by name.
     */
    Context context = this;
    /**
     * Text size in sp last chosen on the size seek bar, worked out as progress + 10; for example,
     * progress 6 gives 16. Fixed texts receive this value, added text receives three times it.
     */
    int defaultTextSize = 16;
    /**
     * Shadow blur radius passed by the shadow colour calls and given to each new added text. The
     * shadow seek bar sets it to its progress, so progress 0 gives radius 0 and progress 5 gives
     * radius 5.
     */
    int shadowRadius = 1;
    /**
     * Holds the shadow colour read back from the target text inside the shadow seek bar listener,
     * so the colour can be reapplied unchanged with the new radius.
     */
    int defaultTextColor = Color.RED;

    static {
        // Runs once when the class is first loaded; if the native library cannot be found, loading
        // the class fails with UnsatisfiedLinkError and the activity cannot start at all.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * When true, the move step of the Given Time, From and From Name drag handlers is skipped, so
     * those texts are still selected and framed but stay where they are.
     */
    static boolean isActive;
    /**
     * Chooses the target of the text edit tools: true sends them to currentStickerText, false to
     * the fixed text named by clickedText. The add text button and an added text's onEdit set it;
     * setDefaultMethod, onTouchedrootLay, defaultcolorforTextviewtouch and the card's single click
     * clear it. gettextMethod writes nothing while it is true.
     */
    static boolean isTextEditMode = false;
    /**
     * Set while the card is shown in full-screen preview after a double click on the card area.
     * While it is true, the fixed-text touch handlers skip their selection and drag steps, the
     * double-tap editors stay closed and the sticker onEdit callbacks do nothing. onDestroy resets
     * it because, being static, it would otherwise carry into the next instance.
     */
    public static boolean isDoubleClicked;

    /**
     * Background image of the chosen frame. onCreate sizes it to the whole screen, leaving preview
     * shrinks it by bottomBarHeight, frame taps replace its drawable and onDestroy clears it.
     */
    ImageView previewImage;
    ImageView backgroundImage;
    ImageButton framesButton;
    TextView fontText;
    HorizontalScrollView shadowColorScroll;

    ImageButton newStickerButton;
    ImageButton cameraButton;
    TextView photoText;

    Button yesButton;
    Button noButton;

    TextView saveText;
    /**
     * Text entry dialog: textViewEdit opens it with a fixed text's content, while showTextForEdit
     * and a click on an added text open it with that added text.
     */
    DialogView_Window dialogView;

    /**
     * Outer root layout of the screen; onDestroy removes every child view from it.
     */
    RelativeLayout canvasLayout;
    RelativeLayout photoLayout;
    /**
     * Shows the photo being cropped. setCropImageViewShape fills and sizes it, the rotate button
     * turns it, and the done button reads the cropped result from it.
     */
    CropImageView cropImageView;

    /**
     * Drawable name prefix of the sticker actually added to the card. A grid tap at position p
     * loads stickerPrefix + (p + 1); for example, position 0 gives "sticker_1".
     */
    String stickerPrefix = "sticker_";
    Button yesDeleteButton;
    TextView categoryName;
    /**
     * Frame thumbnail buttons indexed by frame number from 1 to the frame count. Index 0 stays
     * null, so frameCount - cardPosition must be at least 1 to name a real button.
     */
    ImageButton[] bgButtons;
    ProgressDialog progressDialog;
    int frameIndex;
    /**
     * Index passed in as "position". The background drawable and the highlighted frame button are
     * both chosen as frameCount - cardPosition.
     */
    int cardPosition;
    /**
     * Compared with KITKAT by the camera button: KITKAT and older use the thumbnail capture in
     * Camera(), newer versions the file capture in dispatchTakePictureIntent.
     */
    int sdkVersion = android.os.Build.VERSION.SDK_INT;
    /**
     * Frame button picked last. frameClickListener replaces it and the sticker onEdit clears its
     * highlight; it stays null until the first frame tap, which is why both check it first.
     */
    ImageButton selectedButton;

    /**
     * Filled by onCreate with the bitmaps of drawables sticker0 to sticker49, fifty entries in
     * order, and cleared in onDestroy.
     */
    ArrayList<Bitmap> bitmapList = new ArrayList<Bitmap>();

    /**
     * Whether saveImage may show the interstitial before sharing. startNextIntent and saveImage's
     * no-ad path set it false, and onResume sets it true again, so the next save after coming back
     * may show an ad.
     */
    boolean canShowAd = true;
    /**
     * Set by onAdClicked. When the ad then closes, onAdClosed does not open the share screen;
     * onResume opens it once the user is back and clears this flag.
     */
    boolean adClicked = false;

    /**
     * Built once in onCreate, starting at 0:00 with the 12-hour clock; its listener writes the
     * chosen time into time_main_text after checking it against now.
     */
    TimePickerDialog timePickerDialog;
    /**
     * Built once in onCreate on today's date; its listener copies the chosen day into calendar and
     * calls updateLabel to write the date text.
     */
    DatePickerDialog datePicker;
    /**
     * Shared by the date listener and updateLabel: the listener sets year, month and day on it,
     * and updateLabel formats the result into date_main_text.
     */
    Calendar calendar;
    TextView timeText, fromText;
    ImageButton increaseLinesButton;
    /**
     * textSizeSeekBar drives the text size and shadowSeekBar the shadow radius of the current
     * target; lineBreakSeek only logs its progress.
     */
    SeekBar textSizeSeekBar, shadowSeekBar, lineBreakSeek;

    /**
     * Main tab bar. Touch resets give it weight sum 6, and the sticker button removes all of its
     * child views.
     */
    LinearLayout bottomBarLayout;
    /**
     * exitLayout is the leave confirmation that back opens when nothing else is showing;
     * helpLayout is the help overlay shown on launch until "helpScreenOpened" is stored.
     */
    RelativeLayout exitLayout, helpLayout;
    /**
     * Editor of the "invitationCard" preferences; editSharedPreferences writes the help flag
     * through it.
     */
    SharedPreferences.Editor preferencesEditor;
    SharedPreferences preferences;
    /**
     * Created and loaded by loadAdmobFullScreenAd during onCreate and loaded again each time it
     * closes. saveImage shows it only when canShowAd is true and isLoaded returns true.
     */
    InterstitialAd interstitialAd;

    //Sticker Variables
    private ArrayList<View> bitmapMViews;
    //Sticker Variables ends

    private Uri selectedImageUri = null;
    /**
     * Uri of the last saved card, set by saveBitmap and saveBitmapTemp. startNextIntent turns it
     * into a string, so a save must have set it before the share screen opens.
     */
    private Uri To_Share_Image;
    /**
     * Sticker (StickerView1) in edit state. setCurrentEdit and the sticker onEdit swap it, and the
     * reset paths call setInEdit(false) on it when it is not null.
     */
    private StickerView1 mCurrentView;
    /**
     * Photo sticker (StickerView2) in edit state. The eraser result in onActivityResult replaces
     * its bitmap and path, so a photo must be selected before the eraser returns.
     */
    private StickerView2 mCurrentView1;
    /**
     * Stickers in their stacking order. Its size caps added stickers at 5, and onTop moves a
     * touched entry to the end.
     */
    private ArrayList<View> mViews;
    /**
     * Added text views in the order kept by the added-text onTop callback.
     */
    private ArrayList<View> mViews1;
    /**
     * Drawable prefix of the grid thumbnails, which LoadImages numbers from 1. Position 0
     * therefore shows "sticker1" while the tap adds "sticker_1" built from stickerPrefix.
     */
    String stickerName = "sticker";
    /**
     * Running counts that cap added items: texts at 7, photos at 3. Being static, they are shared
     * by every instance of this activity and keep counting until onDestroy resets them.
     */
    public static int
            stickerCount = 0,
            imageCount = 0,
            textCount = 0;
    /**
     * contentLayout is the camera and gallery chooser; detailsLayout is the card area that holds
     * each added sticker, photo and text, and the layout getScreenShot draws.
     */
    RelativeLayout contentLayout, detailsLayout;
    LinearLayout buttonLayout, bottomLayout;
    /**
     * Bitmap of the sticker added last; each addStickerView replaces it and onDestroy recycles it.
     */
    Bitmap stickerBitmap;
    ImageButton saveButton;
    ImageButton[] stickerButtons;

    LinearLayout formatLayout;
    ImageButton galleryButton;
    /**
     * When true, a sticker's onEdit leaves the sticker tab black instead of tinting it with the
     * selected colour. A sticker deletion sets it.
     */
    public static boolean stickerTouched = false;
    TextView stickerText;
    /**
     * Added text in edit state. It receives the edit tools while isTextEditMode is true, and
     * setCurrentEdit(StickerTextView) hides the controls of the one it replaces.
     */
    StickerTextView currentStickerText;

    /**
     * Height in pixels kept free for the bottom bar: 60 dp times density, so density 3.0 gives
     * 180. Drag clamps subtract it from the card bounds and leaving preview shrinks the card by
     * it.
     */
    int bottomBarHeight;
    /**
     * Base angle for the rotate button, which passes rotationAngle + 90 to the crop view; with
     * rotationAngle at 0 that is 90.
     */
    int rotationAngle = 0;
    float scaleFactor;
    float lastX, lastY;
    String pendingImagePath = null;

    /**
     * Label of the card text the user last tapped, which names the field the edit tools act on.
     * Each text touch handler sets a fixed label ("Title", "Dear", "Name", "Message",
     * "Venue", "Venue_Details", "Date", "Given Date", "Time", "Given Time", "From", "From Name").
     * The switches below match it exactly and case-sensitively: "Venue_Details" uses an
     * underscore, while "Given Date" and "Given Time" use spaces.
     */
    public static String clickedText;
    /**
     * Fixed text touched last. The delete confirmation and textViewEdit act on it, so a fixed text
     * must have been touched before either is used.
     */
    public static TextView currentTextView;

    /**
     * Writes the given text into the fixed text named by clickedText, but only while
     * isTextEditMode is false. An unmatched label changes nothing, and a null clickedText throws
     * NullPointerException at the switch. Being static, it writes into the views of the most
     * recently created instance.
     */
    public static void gettextMethod(String s) {

        System.out.println("$$$$$ Hello" + s);

        if (isTextEditMode == false)
        {
            switch (clickedText) {
                case "Title":
                    title_main1.setText(s);
                    break;
                case "Name":
                    name_main1.setText(s);
                    break;
                case "Date":
                    date_main.setText(s);
                    break;
                case "Time":
                    time_main.setText(s);
                    break;
                case "Venue":
                    venue_main.setText(s);
                    break;
                case "Venue_Details":
                    venue_main_text.setText(s);
                    break;
                case "Given Date":
                    date_main_text.setText(s);
                    break;
                case "Given Time":
                    time_main_text.setText(s);
                    break;
                case "Message":
                    message_main.setText(s);
                    break;
                case "From":
                    from_main.setText(s);
                    break;
                case "From Name":
                    from_main_text.setText(s);
                    break;
                case "Dear":
                    dear_main1.setText(s);
                    break;
            }

        }
    }

    /**
     * Converts pixels to sp by dividing by the scaled density; for example 48 px at scaledDensity
     * 3.0 gives 16. The touch handlers store the result in MyApplicationClass.progress, which the
     * size button turns into seek bar progress.
     */
    public static float pixelsToSp(Context context, float px) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return px / scaledDensity;
    }

    /**
     * Moves the edit state from the previous sticker to the given one. The argument must not be
     * null, since setInEdit and the later onEdit calls go through mCurrentView.
     */
    private void setCurrentEdit(StickerView1 stickerView) {

        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        mCurrentView.setInEdit(true);
    }

    /**
     * Tracks the StickerView2 selection separately from the StickerView1 selection, so one of each can
     * be current.
     */
    private void setCurrentEdit(StickerView2 stickerView) {

        // A null previous selection is skipped, so the first photo added only gains the edit
        // state.
        if (mCurrentView1 != null) {
            mCurrentView1.setInEdit(false);
        }
        mCurrentView1 = stickerView;
        mCurrentView1.setInEdit(true);
    }

    /**
     * Decodes drawable res, wraps it in a new StickerView1 fitted to the screen and gives it
     * delete, edit and reorder callbacks. It is added to detailsLayout and mViews only when fewer
     * than 5 stickers are present; otherwise a toast appears and the view is left out of the card.
     * The grid is hidden in both cases.
     */
    private void addStickerView(int res) {
        currentSticker = new StickerView1(getApplicationContext());
        // currentSticker is overwritten by the next call, so the callbacks keep this call's view
        // in a final local and remove that exact view on delete.
        final StickerView1 sticker = currentSticker;
        stickerBitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), res);

        // The screen size is passed so the sticker view can fit the bitmap to the card.
        currentSticker.setBitmap(stickerBitmap, screenWidth, screenHeight);

        currentSticker.setOperationListener(new StickerView1.OperationListener() {
            @Override
            public void onDeleteClick() {

                // Deletion resets the tab colours, removes the view from both the list and the
                // layout, lowers stickerCount and sets stickerTouched, so later sticker edits
                // leave the sticker tab black.
                changeColors();
                mViews.remove(sticker);
                stickerCount--;
                detailsLayout.removeView(sticker);
                System.out.println("StickerCount" + stickerCount);
                stickerTouched = true;
                freeMemory();
            }

            @Override
            public void onEdit(StickerView1 stickerView) {

                // In preview mode a touch on a sticker changes nothing.
                if (isDoubleClicked == false) {
                    // Hides every text tool and clears all selections first, so the touched
                    // sticker ends up the only item in edit state.
                    setDefaultMethod();

                    // mCurrentView must be non-null here. The setCurrentEdit call in
                    // addStickerView sets it for the first sticker added.
                    mCurrentView.setInEdit(false);
                    mCurrentView = stickerView;
                    mCurrentView.setInEdit(true);
                    mCurrentView.bringToFront();

                    // stickerTouched chooses the tab tint: black once a sticker has been deleted,
                    // the selected colour otherwise.
                    if (stickerTouched) {

                        if (selectedButton != null) {
                            selectedButton.setBackgroundResource(0);

                        }
                        stickerButton.setColorFilter(getResources().getColor(R.color.text_color_black), PorterDuff.Mode.MULTIPLY);
                        stickerText.setTextColor(getResources().getColor(R.color.text_color_black));

                    } else {

                        if (selectedButton != null) {
                            selectedButton.setBackgroundResource(0);
                        }
                        stickerButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);
                        stickerText.setTextColor(getResources().getColor(R.color.selected_color));
                    }
                }
            }

            // Moves the touched sticker to the end of mViews unless it is already last; for
            // example [A, B, C] with A touched becomes [B, C, A]. Only the list order changes
            // here.
            @Override
            public void onTop(StickerView1 stickerView) {
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerView1 stickerTemp = (StickerView1) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
            }
        });
        // The cap counts views in mViews: with 4 present a fifth is added, with 5 present the
        // toast appears instead.
        if (mViews.size() < 5)
        {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            detailsLayout.addView(currentSticker, layoutParams);
            detailsLayout.setGravity(Gravity.CENTER);

            mViews.add(currentSticker);
            // stickerCount, which onCreate also sets to the grid size, goes up by one per added
            // sticker; the cap itself is read from mViews.size().
            stickerCount++;
            // Selecting the new sticker also sets mCurrentView, which the onEdit callback needs to
            // be non-null.
            setCurrentEdit(currentSticker);
        }
        else
        {
            Toast.makeText(getApplicationContext(), "Please remove some Stickers to add new One", Toast.LENGTH_LONG).show();
        }
        gridView.setVisibility(View.INVISIBLE);


    }

    // Shows the clicked frame on the preview and marks its button as selected
    View.OnClickListener frameClickListener = new View.OnClickListener() {
        // Clears the highlight of the button picked in onCreate and of the previous pick, so only
        // the tapped button keeps transparent_bg.
        @Override
        public void onClick(View view) {

            // Always uses the starting button, frameCount - cardPosition, so its highlight goes
            // away even when other buttons were tapped in between.
            bgButtons[frameCount - cardPosition].setBackgroundResource(0);
            if (selectedButton != null) {
                selectedButton.setBackgroundResource(0);
            }

            selectedButton = (ImageButton) view;
            selectedButton.setBackgroundResource(R.drawable.transparent_bg);
            Resources resources = context.getResources();
            // The button id is its frame number, so with categoryImagePrefix "wedding_" a tap on
            // button 7 loads drawable wedding_7. A name that matches nothing gives id 0.
            String nm = categoryImagePrefix + selectedButton.getId();
            int imageId = resources.getIdentifier(nm, "drawable",
                    context.getPackageName());

            previewImage.setImageResource(imageId);

            // After the image swap, finalization and garbage collection are requested and the
            // cache directory is emptied; none of this changes what is shown.
            Runtime.getRuntime().runFinalization();
            Runtime.getRuntime().gc();

            deleteCache(InvitationActivity.this);
            InvitationActivity.this.freeMemory();

        }
    };

    /**
     * Same reset as onTouchedrootLay, packaged as a touch listener that consumes every event by
     * returning true.
     */
    public View.OnTouchListener mTouchListener1 = new View.OnTouchListener() {
        @Override
        @SuppressLint("LongLogTag")
        public boolean onTouch(View view, MotionEvent event) {
            background_null();
            isTextEditMode = false;
            bottomBarLayout.setWeightSum(6.0F);
            deleteLayout.setVisibility(View.VISIBLE);
            helpLayout.setVisibility(View.GONE);
            decreaseRelativeLayout.setVisibility(View.GONE);
            invisibleTextViewLayouts();
            gridView.setVisibility(View.INVISIBLE);
            bottomBarLayout.setVisibility(View.INVISIBLE);
            formatLayout.setVisibility(View.INVISIBLE);
            fontScroll.setVisibility(View.INVISIBLE);
            colorScroll.setVisibility(View.INVISIBLE);
            textSizeSeekBar.setVisibility(View.INVISIBLE);
            shadowSeekBar.setVisibility(View.INVISIBLE);
            bgScroll.setVisibility(View.INVISIBLE);
            if (currentStickerText != null) {
                currentStickerText.setControlItemsHidden(true);
            }
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
            if (mCurrentView1 != null) {
                mCurrentView1.setInEdit(false);
            }
            changeColors();
            framesInvisible();
            return true;
        }
    };

    /**
     * Clears each selection and hides the text, sticker and frame panels; the card's double click
     * calls it on entering and on leaving preview. It also restores weight sum 6 with the delete
     * cell visible and the minus-lines cell gone.
     */
    private void onTouchedrootLay() {
        background_null();
        isTextEditMode = false;
        bottomBarLayout.setWeightSum(6.0F);
        deleteLayout.setVisibility(View.VISIBLE);
        helpLayout.setVisibility(View.GONE);
        decreaseRelativeLayout.setVisibility(View.GONE);
        invisibleTextViewLayouts();
        gridView.setVisibility(View.INVISIBLE);
        bottomBarLayout.setVisibility(View.INVISIBLE);
        formatLayout.setVisibility(View.INVISIBLE);
        fontScroll.setVisibility(View.INVISIBLE);
        colorScroll.setVisibility(View.INVISIBLE);
        textSizeSeekBar.setVisibility(View.INVISIBLE);
        shadowSeekBar.setVisibility(View.INVISIBLE);
        bgScroll.setVisibility(View.INVISIBLE);
        if (currentStickerText != null) {
            currentStickerText.setControlItemsHidden(true);
        }
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentView1 != null) {
            mCurrentView1.setInEdit(false);
        }
        changeColors();
        framesInvisible();
    }

    /**
     * Empties and removes the app cache directory through deleteDir; any exception is ignored, so
     * a partial delete leaves the rest in place.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth first: each child, then the directory itself. The first child that fails stops
     * the walk and returns false, leaving later children and the directory. A null path or one
     * that is neither file nor directory returns false. For example, a directory holding a and b
     * deletes a, then b, then itself.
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
     * Scans the copy in the external "Invitation Card Maker" folder that has the same file name as
     * fpath, and when the scan yields a media uri deletes that row; the given file is deleted in
     * the scan callback either way. For example, an fpath ending in "/Invitation_Card_Maker_5.png"
     * scans ".../Invitation Card Maker/Invitation_Card_Maker_5.png".
     */
    private void deletImages(final Context context, final String fpath, final File file) {
        String fName = fpath.substring(fpath.lastIndexOf("/") + 1);
        Log.i("fpath", fName);
        try {
            MediaScannerConnection.scanFile(context, new String[]{Environment.getExternalStorageDirectory().toString() + "/Invitation Card Maker/" + fName.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                    if (uri != null) {
                        context.getContentResolver().delete(uri, null, null);
                    }
                    file.delete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Uri imageUri;
    StickerView2 currentStickerView;
    String imageName;
    File cacheFile;
    String currentStickerPath;
    Snackbar snackbar;
    //Used by change background scrollview
    HorizontalScrollView bgScroll;
    ImageButton universalPickerButton, filterButton, filterButton2;
    RelativeLayout cropLayout;

    StickerView1 currentSticker;

    /**
     * Returns true below API 23 or when already granted. Otherwise it starts the permission
     * request under requestCode and returns false, so the caller stops and the user must tap again
     * after answering.
     */
    private boolean checkPermissionReadExtStorage(final int requestCode) {
        boolean result;
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                || (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)) {
            result = true;

        } else {
            result = false;
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    requestCode);
        }
        return result;
    }

    /**
     * Same pattern as the read check, for WRITE_EXTERNAL_STORAGE.
     */
    private boolean checkPermissionWriteExtStorage(final int requestCode) {
        boolean result;
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                || (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)) {
            result = true;

        } else {
            result = false;
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    requestCode);
        }
        return result;
    }

    /**
     * Same pattern for CAMERA; the camera button passes CAMERA_PERMISSIONS_REQUEST, the one code
     * onRequestPermissionsResult handles.
     */
    private boolean checkPermissioncamera(final int requestCode) {
        boolean result;
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                || (checkSelfPermission(Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED)) {
            result = true;

        } else {
            result = false;
            requestPermissions(new String[]{Manifest.permission.CAMERA},
                    requestCode);
        }
        return result;
    }

    private void dispatchTakePictureIntent() {
        // Starts a full-size capture into a file; when no camera app resolves the intent, or the
        // file cannot be created, nothing is launched.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
                System.out.println("#### photoFile " + photoFile);
            } catch (IOException ex) {
                // Error occurred while creating the File

            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority must match a FileProvider declared for this app or getUriForFile
                // throws IllegalArgumentException. The uri is kept in selectedImageUri because
                // onActivityResult reads the picture back from it, and onSaveInstanceState keeps
                // it across recreation.
                selectedImageUri = FileProvider.getUriForFile(this,
                        "com.dalladex.invitationcardmaker.fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, selectedImageUri);
                startActivityForResult(takePictureIntent, CAMERA_REQUEST);
            }
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The name is "JPEG_" plus the time stamp in yyyyMMdd_HHmmss and "_"; createTempFile adds
        // its own random digits before ".jpg", so two captures in the same second still get
        // different files.
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }

    /**
     * Sticker picker grid; LoadImages gives it its adapter and item listener, and back hides it
     * when it is visible.
     */
    GridView gridView;

    /**
     * Reads the "_data" column of the first row the resolver returns for uri, or returns null when
     * the cursor is null or empty. The cursor is closed in finally, also when
     * getColumnIndexOrThrow throws.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = { column };
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Writes the bitmap as PNG at quality 100 to temp_img.png in the app-private directory
     * "Invitation Card Maker", which getDir names with an "app_" prefix, and returns that
     * directory's path, not the file's. Each call overwrites the same file.
     */
    private String saveToInternalStorage(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());

        File directory = cw.getDir("Invitation Card Maker", Context.MODE_PRIVATE);
        File mypath = new File(directory, "temp_img" + ".png");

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
        return directory.getAbsolutePath();
    }

  /**
   * Typeface of the selected fixed text: it starts as Typeface.DEFAULT, applyFonts sets it, and
   * getFontType refreshes it from the target before the bold branch rebuilds from it.
   */
  Typeface currentTypeface;
  /**
   * Thumbnail drawable prefix without underscore, for example "wedding"; ArrayButtonbg loads
   * wedding1 to wedding30 with it, while frame taps load full images through categoryImagePrefix.
   */
  String categoryPrefix;
  /**
   * Highlighted shadow colour button. onCreate starts it at shadow_color1, and applyShadowColor
   * clears it before replacing it, so it must be set by then.
   */
  CircleButton selectedShadowColorButton;
  /**
   * Typeface of added text. A new text resets it to DEFAULT and applyFonts replaces it; the bold
   * button compares an added text's font with it by reference.
   */
  Typeface fontTypeface;
  ImageButton imageButton;
  /**
   * Photo being prepared: decoded from the gallery, camera or eraser result, fitted by
   * setCropImageViewShape and recycled by onDestroy.
   */
  Bitmap croppedBitmap2;
  /**
   * Directory path returned by saveToInternalStorage. CreateNewStickerView hands it to the new
   * photo sticker, and onErase falls back to it when the sticker has no path.
   */
  String savedImagePath;
  View.OnClickListener clickListener;

  /**
   * Hides the controls of the previous added text and shows them on the given one, which must not
   * be null.
   */
  private void setCurrentEdit(StickerTextView textSticker) {

    if (currentStickerText != null) {
      currentStickerText.setControlItemsHidden(true);
    }
    currentStickerText = textSticker;
    currentStickerText.setControlItemsHidden(false);
  }

  /**
   * Pins the title centred with a 10 px left and 88 px top margin; the card's double click calls
   * it when entering preview, and desetHeightOfText sets 58 px when leaving.
   */
  private void setHeightOfText() {
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    lp.setMargins(10, 88, 0, 0);
    lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    title_main1.setLayoutParams(lp);
  }

  /**
   * Formats calendar as "dd/MMM/yy" with US month names, giving a two-digit day, a three-letter
   * month and a two-digit year. The time listener formats today with the same pattern and locale
   * and compares the strings, so both must stay identical.
   */
  private void updateLabel() {
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yy", Locale.US);

    date_main_text.setText(sdf.format(calendar.getTime()));
    background_null();
    date_main_text.clearFocus();
  }

  /**
   * Builds one row of count thumbnail buttons inside bgScroll, numbered count down to 1 from left
   * to right, and highlights the one for cardPosition. The array gets count + 1 slots so a
   * button's number is also its index. bgScroll holds a single child, so this must run once per
   * instance.
   */
  public void ArrayButtonbg(final int count) {


    LinearLayout layout = new LinearLayout(this);

    layout.setOrientation(LinearLayout.HORIZONTAL);

    LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        (int) getResources().getDimension(R.dimen.height_frames));

    layout.setLayoutParams(parms);

    bgButtons = new ImageButton[count + 1];

    // Counting down puts the highest number first: for count 25 the buttons appear as 25, 24, ...,
    // 1.
    for (int i = count; i >= 1; i--) {

      // The thumbnail name is categoryPrefix + i with no underscore, for example "engagement3".
      int toLoad = context.getResources().getIdentifier(categoryPrefix + i, "drawable", context.getPackageName());

      bgButtons[i] = new ImageButton(getApplicationContext());

      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(

          (int) getResources().getDimension(R.dimen.width_frames),
          (int) getResources().getDimension(R.dimen.height_frames));


      bgButtons[i].setLayoutParams(layoutParams);

      // A fully transparent background, so only the highlight drawable marks a pick.
      bgButtons[i].setBackgroundColor(Color.parseColor("#00ffffff"));


      bgButtons[i].setPadding((int) getResources().getDimension(R.dimen.paddingleft),
          (int) getResources().getDimension(R.dimen.paddingtop),
          (int) getResources().getDimension(R.dimen.paddingright),
          (int) getResources().getDimension(R.dimen.paddingbottom));

      bgButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);

      bgButtons[i].setImageResource(toLoad);


      bgButtons[i].setOnClickListener(frameClickListener);

      // The view id is the button's number, so the shared frameClickListener can tell which background
      // was tapped.
      bgButtons[i].setId(i);

      // Marks one button as the current pick. For count 20 and cardPosition 5, button 15 gets the
      // transparent_bg background.
      if (i == count - cardPosition) {
        bgButtons[i].setBackgroundResource(R.drawable.transparent_bg);
      }

      layout.addView(bgButtons[i]);
    }
    // HorizontalScrollView accepts one direct child, so adding a second row would throw
    // IllegalStateException.
    bgScroll.addView(layout);
  }

  /**
   * Thumbnail capture without EXTRA_OUTPUT, used on KITKAT and older; the small bitmap comes back
   * in the "data" extra, which onActivityResult reads when the result carries no uri.
   */
  public void Camera() {

    Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // Results from the camera are told apart by CAMERA_REQUEST, which must stay different from
    // Request_Code.
    startActivityForResult(camera_intent, CAMERA_REQUEST);
  }

  /**
   * Opens the uri string through the content resolver, decodes it, stores the bitmap in
   * croppedBitmap2 and returns it; the stream is closed after decoding. A missing file only prints
   * the exception before decoding goes on.
   */
  public Bitmap ConevertBitmap(String uriString) {
    InputStream inputData = null;
    try {
      inputData = getContentResolver().openInputStream(Uri.parse(uriString));

    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }
    croppedBitmap2 = BitmapFactory.decodeStream(inputData);
    try {
      if (inputData != null) {
        inputData.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return croppedBitmap2;
  }

  /**
   * Wraps the bitmap in a new StickerView2 linked to savedImagePath, adds it to detailsLayout and
   * bitmapMViews, counts it in imageCount and selects it. savedImagePath must be set before the
   * call, since the view keeps it; the done button saves first and calls this next.
   */
  public void CreateNewStickerView(Bitmap bitmap) {

    final StickerView2 stickerView = new StickerView2(getApplicationContext(), savedImagePath);
    currentStickerView = stickerView;


    stickerView.setOperationListener(new StickerView2.OperationListener() {
      @Override
      public void onDeleteClick() {
        // Deletion removes the view from list and layout and lowers imageCount, freeing a slot
        // under the photo button's cap of 3.
        bitmapMViews.remove(stickerView);
        detailsLayout.removeView(stickerView);
        imageCount--;
        System.out.println("Image count" + imageCount);
      }

      @Override
      public void onEdit(StickerView2 stickerView) {
        // In preview mode photo edits are ignored; otherwise the other selections are cleared and
        // this photo is selected and raised above its siblings.
        if (!isDoubleClicked) {
          setDefaultMethod();
          mCurrentView1.setInEdit(false);
          mCurrentView1 = stickerView;
          mCurrentView1.setInEdit(true);
          mCurrentView1.bringToFront();
          mCurrentView1.bringToFront();
        }

      }

      @Override
      public void onErase() {
        // The sticker's own path wins; savedImagePath is only the fallback when it is null.
        String filePathOfImage = stickerView.filePath;
        System.out.println("$$$$$$$$$$$$$$$$$ filePathOfImage " + filePathOfImage);
        if (filePathOfImage == null) {
          filePathOfImage = savedImagePath;
        }

        imageUri = Uri.parse(filePathOfImage);
        if (!imageUri.toString().contains("file://")) {
          imageUri = Uri.parse("file://" + imageUri);
        }
        try {
          if (!isApplicationSentToBackground(InvitationActivity.this)) {
            Intent intent = new Intent(InvitationActivity.this, EffectsActivity.class);
            // temp_img.png holds the photo saved last, so this sticker's own picture is saved first.
            intent.putExtra("image_Uri", saveToInternalStorage(stickerView.mBitmap));
            // The result comes back through onActivityResult under Request_Code, where only result
            // code 2 is read.
            startActivityForResult(intent, Request_Code);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onTop(StickerView2 stickerView) {
        // Same reordering as the sticker onTop, applied to bitmapMViews.
        int position = bitmapMViews.indexOf(stickerView);
        if (position == bitmapMViews.size() - 1) {
          return;
        }
        StickerView2 stickerTop = (StickerView2) bitmapMViews.remove(position);
        bitmapMViews.add(bitmapMViews.size(), stickerTop);
      }
    });

    // The photo sticker fills the whole card area and draws its bitmap inside those bounds.
    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.MATCH_PARENT

    );
    detailsLayout.addView(stickerView, params1);
    imageCount++;
    System.out.println("Image count" + imageCount);
    // bitmapMViews holds the photo stickers in stacking order; onTop and onDeleteClick keep it in
    // step with the layout.
    bitmapMViews.add(stickerView);
    // Selection happens before setBitmap, so the view is already in edit state when its bitmap
    // arrives.
    setCurrentEdit(stickerView);
    currentStickerView.setBitmap(bitmap);
  }

  /**
   * Fills the grid with noOfImages thumbnails named imagePrefix plus 1 to noOfImages, and on a tap
   * at position p adds sticker drawable namePrefix + (p + 1). With onCreate's arguments, 94 cells
   * show sticker1 to sticker94 and position 0 adds sticker_1.
   */
  public void LoadImages(final String namePrefix, String imagePrefix, int noOfImages) {

    gridView.setAdapter(new ImageStickerAdapter(this, noOfImages, imagePrefix));

    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        int toLoad = getApplicationContext().getResources().getIdentifier
            (namePrefix + (position + 1), "drawable", getApplicationContext().getPackageName());

        addStickerView(toLoad);
        gridView.setVisibility(View.INVISIBLE);
        Runtime.getRuntime().runFinalization();
        // After adding, finalization, collection and a cache wipe are requested; the card itself
        // is not touched by these.
        Runtime.getRuntime().gc();
        deleteCache(InvitationActivity.this);
        freeMemory();

      }
    });
  }

  /**
   * Maps the tapped font button, font0 to font38, to its asset file and applies it; any other id
   * returns without change. Each mapping matches the preview font setFontPreviews puts on the same
   * button, so the preview shows the result.
   */
  public void applyFonts(View view) {

    String font;

    switch (view.getId()) {

      case R.id.font0:
        font = "fonts/ALGER.TTF";
        break;
      case R.id.font1:
        font = "fonts/arialbd.ttf";
        break;
      case R.id.font2:
        font = "fonts/remachinescript_personal_use.ttf";
        break;
      case R.id.font3:
        font = "fonts/arizonia_regular_0.ttf";
        break;
      case R.id.font4:
        font = "fonts/bernhc.TTF";
        break;
      case R.id.font5:
        font = "fonts/proxima.OTF";
        break;
      case R.id.font6:
        font = "fonts/brushsci.TTF";
        break;
      case R.id.font7:
        font = "fonts/castelar.TTF";
        break;
      case R.id.font8:
        font = "fonts/dancingScript-Regular.otf";
        break;

      case R.id.font9:
        font = "fonts/forte.TTF";
        break;
      case R.id.font10:
        font = "fonts/harangton.TTF";
        break;
      case R.id.font11:
        font = "fonts/rage.TTF";
        break;
      case R.id.font12:
        font = "fonts/misteral.TTF";
        break;
      case R.id.font13:
        font = "fonts/magnet.TTF";
        break;
      case R.id.font14:
        font = "fonts/showg.TTF";
        break;
      case R.id.font15:
        font = "fonts/BOD_B.TTF";
        break;
      case R.id.font16:
        font = "fonts/BOD_BI.TTF";
        break;
      case R.id.font17:
        font = "fonts/BOD_BLAR.TTF";
        break;
      case R.id.font18:
        font = "fonts/BOD_CB.TTF";
        break;
      case R.id.font19:
        font = "fonts/BOD_CBI.TTF";
        break;
      case R.id.font20:
        font = "fonts/BOD_CI.TTF";
        break;
      case R.id.font21:
        font = "fonts/BOD_CR.TTF";
        break;
      case R.id.font22:
        font = "fonts/BOD_I.TTF";
        break;
      case R.id.font23:
        font = "fonts/BOD_R.TTF";
        break;
      case R.id.font24:
        font = "fonts/BACK_TO_BLACK_DEMO_REGULAR.TTF";
        break;
      case R.id.font25:
        font = "fonts/CalendaryHands_PERSONAL_USE_ONLY.ttf";
        break;
      case R.id.font26:
        font = "fonts/GIGI.TTF";
        break;
      case R.id.font27:
        font = "fonts/Hugs & Kisses xoxo Demo.ttf";
        break;
      case R.id.font28:
        font = "fonts/Mathlete-Bulky.otf";
        break;
      case R.id.font29:
        font = "fonts/MTCORSVA.TTF";
        break;
      case R.id.font30:
        font = "fonts/mtscriptcapitals.ttf";
        break;
      case R.id.font31:
        font = "fonts/NIAGENG.TTF";
        break;
      case R.id.font32:
        font = "fonts/SCRIPTBL.TTF";
        break;
      case R.id.font33:
        font = "fonts/SNAP____.TTF";
        break;
      case R.id.font34:
        font = "fonts/Sofia-Regular.otf";
        break;
      case R.id.font35:
        font = "fonts/MyriadPro-Cond.otf";
        break;
      case R.id.font36:
        font = "fonts/VINERITC.TTF";
        break;
      case R.id.font37:
        font = "fonts/VIVALDII.TTF";
        break;
      case R.id.font38:
        font = "fonts/VLADIMIR.TTF";
        break;
      default:
        return;

    }

    applyFonts(font);
  }

  /**
   * Loads the font asset and applies it with NORMAL style: to the added text while isTextEditMode
   * is true, otherwise to the fixed text named by clickedText through settingFontStyle.
   */
  public void applyFonts(String font) {

    fontTypeface = Typeface.createFromAsset(getAssets(), font);

    currentTypeface = Typeface.createFromAsset(getAssets(), font);

    if (isTextEditMode) {
      currentStickerText.setFontFace(fontTypeface, Typeface.NORMAL);
    } else {
      settingFontStyle(currentTypeface, Typeface.NORMAL);
    }

  }

  /**
   * Applies the colour with the current shadowRadius to the active target, then moves the
   * highlight from the previous shadow button to the one with the given id.
   */
  public void applyShadowColor(int a, int r, int g, int b, int id) {

    if (isTextEditMode) {
      currentStickerText.setShadowColor(Color.argb(a, r, g, b), shadowRadius);
    } else {
      setTextShadowColor(a, r, g, b, shadowRadius);
    }


    // Clears the highlight on the previously chosen button, then highlights the new one.
    // selectedShadowColorButton must be set before the first call, and id must belong to a
    // CircleButton.
    selectedShadowColorButton.setBackgroundColor(Color.TRANSPARENT);
    // The id must belong to a CircleButton or the cast throws ClassCastException.
    selectedShadowColorButton = (CircleButton) findViewById(id);

    selectedShadowColorButton.setBackgroundResource(R.drawable.shape_effect_btn);

  }

  /**
   * Same as the ARGB overload, for a hex string that Color.parseColor turns into a colour.
   */
  public void applyShadowColor(String color, int id) {
    if (isTextEditMode) {
      currentStickerText.setShadowColor(Color.parseColor(color), shadowRadius);
    } else {
      setParseTextShadowColor(color, shadowRadius);
    }


    selectedShadowColorButton.setBackgroundColor(Color.TRANSPARENT);

    selectedShadowColorButton = (CircleButton) findViewById(id);

    selectedShadowColorButton.setBackgroundResource(R.drawable.shape_effect_btn);

  }

  /**
   * Turns the tapped shadow button into an ARGB quadruple or a hex string and passes it to the
   * matching overload; an unknown id does nothing. For example shadow_color3 calls
   * applyShadowColor(255, 255, 0, 0, R.id.shadow_color3).
   */
  public void applyShadowColor(View view) {

    int a = 0, r = 0, g = 0, b = 0, id;

    String color = "";

    switch (view.getId()) {

      case R.id.shadow_color1:
        a = 255;
        r = 176;
        g = 23;
        b = 31;
        id = R.id.shadow_color1;
        applyShadowColor(a, r, g, b, id);
        break;
      case R.id.shadow_color2:
        a = 255;
        r = 255;
        g = 255;
        b = 0;
        id = R.id.shadow_color2;
        applyShadowColor(a, r, g, b, id);
        break;
      case R.id.shadow_color3:
        a = 255;
        r = 255;
        g = 0;
        b = 0;
        id = R.id.shadow_color3;
        applyShadowColor(a, r, g, b, id);
        break;
      case R.id.shadow_color4:
        a = 255;
        r = 0;
        g = 255;
        b = 255;
        id = R.id.shadow_color4;
        applyShadowColor(a, r, g, b, id);
        break;
      case R.id.shadow_color5:
        color = "#1A37DF";
        id = R.id.shadow_color5;
        applyShadowColor(color, id);
        break;
      case R.id.shadow_color6:
        color = "#ff00ff";
        id = R.id.shadow_color6;
        applyShadowColor(color, id);
        break;
      case R.id.shadow_color7:
        a = 255;
        r = 142;
        g = 56;
        b = 142;
        id = R.id.shadow_color7;
        applyShadowColor(a, r, g, b, id);
        break;
      case R.id.shadow_color8:
        a = 255;
        r = 113;
        g = 113;
        b = 198;
        id = R.id.shadow_color8;
        applyShadowColor(a, r, g, b, id);
        break;
      case R.id.shadow_color9:
        a = 255;
        r = 142;
        g = 142;
        b = 56;
        id = R.id.shadow_color9;
        applyShadowColor(a, r, g, b, id);

        break;
      case R.id.shadow_color10:
        a = 255;
        r = 198;
        g = 113;
        b = 113;
        id = R.id.shadow_color10;
        applyShadowColor(a, r, g, b, id);
        break;
      case R.id.shadow_color11:
        a = 255;
        r = 255;
        g = 165;
        b = 0;
        id = R.id.shadow_color11;
        applyShadowColor(a, r, g, b, id);
        break;

      case R.id.shadow_color12:
        color = "#2e9f83";
        id = R.id.shadow_color12;
        applyShadowColor(color, id);
        break;
      case R.id.shadow_color13:
        color = "#666633";
        id = R.id.shadow_color13;
        applyShadowColor(color, id);
        break;
      case R.id.shadow_color14:
        color = "#ffcc66";
        id = R.id.shadow_color14;
        applyShadowColor(color, id);
        break;
      case R.id.shadow_color15:
        color = "#006699";
        id = R.id.shadow_color15;
        applyShadowColor(color, id);
        break;
      case R.id.shadow_color16:
        color = "#f58996";
        id = R.id.shadow_color16;
        applyShadowColor(color, id);
        break;

      case R.id.shadow_color17:
        color = "#900c3e";
        id = R.id.shadow_color17;
        applyShadowColor(color, id);
        break;
      case R.id.shadow_color18:
        color = "#FFFFFF";
        id = R.id.shadow_color18;
        applyShadowColor(color, id);
        break;
      case R.id.shadow_color19:
        color = "#000000";
        id = R.id.shadow_color19;
        applyShadowColor(color, id);
        break;

    }


  }

    // Handling of text formatting buttons, text colour and background changes, and resetting
    // the text editing state.

    public static TextView title_main1;
    /**
     * These static fields hold the twelve fixed card texts and are assigned in onCreate; the
     * static gettextMethod reaches them without an instance, so they refer to the views of the
     * latest instance.
     */
    public static TextView message_main;
    public static TextView venue_main;
    public static TextView venue_main_text;
    public static TextView date_main;
    public static TextView time_main;
    public static TextView from_main;
    public static TextView from_main_text;
    public static TextView dear_main1;
    public static TextView name_main1;
    public static TextView date_main_text;
    public static TextView time_main_text;

   /**
    * Delete cell of the text bar: visible under weight sum 6 for fixed texts, gone under weight
    * sum 5 for added text.
    */
   RelativeLayout deleteLayout;

    TextView addTextText;
    TextView framesText;

    ImageButton addTextButton;
    ImageButton stickerButton;

    ImageButton photoButton;

    ImageButton boldButton;

    ImageButton underlineButton;

    /**
     * Stores true under the key. apply schedules the write and commit writes the same change again
     * at once; onCreate reads "helpScreenOpened" to decide whether to show the help overlay.
     */
    public void editSharedPreferences(String editorkey) {
        preferencesEditor.putBoolean(editorkey, true);
        preferencesEditor.apply();
        preferencesEditor.commit();
    }

    /**
     * Puts the main tabs (save, frames, sticker, add text, photo) back to black, so the tab tapped
     * next can be tinted as selected on its own.
     */
    public void changeColors() {
        saveButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        framesButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);

        saveText.setTextColor(Color.BLACK);
        framesText.setTextColor(Color.BLACK);

        stickerButton.setColorFilter(Color.BLACK);
        stickerText.setTextColor(Color.BLACK);


        // text color changes
        addTextText.setTextColor(Color.BLACK);
        addTextButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        photoButton.setColorFilter(Color.BLACK);
        photoText.setTextColor(Color.BLACK);

    }

    /**
     * Each format button first clears the tint of all five, tints itself, and then acts on the
     * added text when isTextEditMode is true or on the fixed text named by clickedText otherwise.
     * Unknown ids do nothing.
     */
    public  void apply_format(View view ){
        int id = view.getId();
        switch (id) {

           case  R.id.bold: {
               resetButtonColor1();
               boldButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);
               if (isTextEditMode) {
                   System.out.println("!!!!! addontext font if condition"+ fontTypeface + "addontext fontype" + currentStickerText.getFontType());
                   // This is a reference comparison: BOLD is passed only when the sticker
                   // already uses the very same fontTypeface object, and NORMAL otherwise.
                   if (currentStickerText.getFontType() == fontTypeface) {
                       System.out.println("!!!!! addontext font if condition");
                       currentStickerText.setFontFace(fontTypeface, Typeface.BOLD);
                   } else {
                       System.out.println("!!!!! addontext font else condition");
                       currentStickerText.setFontFace(fontTypeface, Typeface.NORMAL);
                   }
                   } else {
                   // Plain text gets BOLD; any other style is rebuilt as NORMAL from
                   // currentTypeface, which makes the button toggle.
                   if (getFontType().getStyle() == Typeface.NORMAL) {
                       // getFontType in the test above has just stored the target's typeface in
                       // currentTypeface, so bold is applied to the face the text already uses.
                       setFontFace(currentTypeface,Typeface.BOLD);
                   } else {
                       // Typeface.create with NORMAL gives the plain variant of the current family
                       // for the reset.
                       setFontFace(Typeface.create(currentTypeface,Typeface.NORMAL), Typeface.NORMAL);
                   }
               }
               break;
           }

           case    R.id.underline: {
               resetButtonColor1();
               underlineButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);
               if (isTextEditMode){
                   // Added text toggles its underline itself; fixed text goes through
                   // setUnderline.
                   currentStickerText.setUnderline();
               }else{
                   setUnderline();
               }
               break;
           }

           case        R.id.right_align: {
               resetButtonColor1();
               rightAlignButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);
               if (isTextEditMode) {
                currentStickerText.setText_Allignment(Gravity.RIGHT);
               } else {
                   // Alignment of a fixed text is applied as the view's gravity through
                   // currentView.
                   currentView(Gravity.RIGHT);
               }
               break;
           }

           case       R.id.center_align: {
               resetButtonColor1();
               centerAlignButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);
               if (isTextEditMode) {
                   currentStickerText.setText_Allignment(Gravity.CENTER);
               } else {
                   currentView(Gravity.CENTER);
               }
               break;
           }

            case      R.id.leftAlign: {
                resetButtonColor1();
                leftAlignButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);
                if (isTextEditMode) {
                currentStickerText.setText_Allignment(Gravity.LEFT);
            } else {
                currentView(Gravity.LEFT);
            }
            break;
        }


        }
    }

    /**
     * Sets the gravity of the fixed text named by clickedText; an unknown label returns, and a
     * null label throws at the switch.
     */
    public void currentView(int gravity) {
        String content = clickedText;
        TextView current;
        switch (content) {
            case "Title":
                current = title_main1;
                break;
            case "Dear":
                current = dear_main1;
                break;
            case "Name":
                current = name_main1;
                break;
            case "Message":
                current = message_main;
                break;
            case "Venue":
                current = venue_main;
                break;
            case "Venue_Details":
                current = venue_main_text;
                break;
            case "Date":
                current = date_main;
                break;
            case "Given Date":
                current = date_main_text;
                break;
            case "Time":
                current = time_main;
                break;
            case "Given Time":
                current = time_main_text;
                break;
            case "From":
                current = from_main;
                break;
            case "From Name":
                current = from_main_text;
                break;
            default:
                return;
        }
        current.setGravity(gravity);
    }


    /// textview position and property changing

    public void desetHeightOfText(){
        // The title goes back to a 58 px top margin, centred, when leaving preview.
        RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParam.setMargins(10, 58, 0, 0);
        titleParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        title_main1.setLayoutParams(titleParam);

    }
    /**
     * Maps the tapped colour button to an ARGB quadruple or a hex string and applies it through
     * setSetBackgrounButtonColor or setSetBackgrounButtonParseColor, which also move the
     * highlight. Both hex arguments are the same string, one used for added text and one for fixed
     * text. Unknown ids do nothing.
     */
    public void applycolor(View view){
        int id = view.getId();
        switch (id) {

        case  R.id.color_new:
        setSetBackgrounButtonParseColor(R.id.color_new,"#047159","#047159");
        break;

            case     R.id.color2_new:
                setSetBackgrounButtonParseColor(R.id.color2_new,"#041f71","#041f71");
                break;

            case     R.id.color2:
                setSetBackgrounButtonColor(R.id.color2, 255, 255, 255, 0);
                break;

            case      R.id.color3:
                setSetBackgrounButtonColor(R.id.color3, 255, 255, 0, 0);
                break;

            case       R.id.color4:
                setSetBackgrounButtonColor(R.id.color4, 255, 0, 255, 255);
                break;

            case      R.id.color5:
                setSetBackgrounButtonParseColor(R.id.color5,"#1A37DF","#1A37DF");
                break;

            case        R.id.color6:
                setSetBackgrounButtonColor(R.id.color6, 255, 255, 0, 255);
                break;

            case       R.id.color7:
                setSetBackgrounButtonColor(R.id.color7, 255, 142, 56, 142);
                break;

            case      R.id.color9:
                setSetBackgrounButtonColor(R.id.color9, 255, 142, 142, 56);
                break;


            case     R.id.color8:
                setSetBackgrounButtonColor(R.id.color8, 255, 113, 113, 198);
                break;

            case     R.id.color10:
                setSetBackgrounButtonColor(R.id.color10, 255, 198, 113, 113);
                break;

           case R.id.color1_indian_red:
                setSetBackgrounButtonColor(R.id.color1_indian_red, 255, 176, 23, 31);
                break;

            case   R.id.color11:
                setSetBackgrounButtonColor(R.id.color11, 255, 255, 165, 0);
                break;

                case  R.id.color12:
                setSetBackgrounButtonParseColor(R.id.color12,"#2e9f83","#2e9f83");
                break;

                case R.id.color13:
                setSetBackgrounButtonParseColor(R.id.color13,"#666633","#666633");
                break;

                case R.id.color14:
                setSetBackgrounButtonParseColor(R.id.color14,"#ffcc66","#ffcc66");
                break;

                case R.id.color15:
                setSetBackgrounButtonParseColor(R.id.color15,"#006699","#006699");
                break;

                case R.id.color17:
                setSetBackgrounButtonParseColor(R.id.color17,"#f58996","#f58996");
                break;

                case R.id.color18:
                setSetBackgrounButtonParseColor(R.id.color18,"#900c3e","#900c3e");
                break;

               case R.id.color19:
                setSetBackgrounButtonParseColor(R.id.color19,"#FFFFFF","#FFFFFF");
                break;


               case R.id.color20:
                setSetBackgrounButtonParseColor(R.id.color20,"#000000","#000000");
                break;

        }
    }




    /**
     * Removes the edit frame from all twelve fixed texts; touch handlers call it before framing
     * the touched one.
     */
    public void background_null() {
        title_main1.setBackgroundResource(0);
        dear_main1.setBackgroundResource(0);
        name_main1.setBackgroundResource(0);
        message_main.setBackgroundResource(0);
        venue_main.setBackgroundResource(0);
        venue_main_text.setBackgroundResource(0);
        date_main.setBackgroundResource(0);
        date_main_text.setBackgroundResource(0);
        time_main.setBackgroundResource(0);
        time_main_text.setBackgroundResource(0);
        from_main.setBackgroundResource(0);
        from_main_text.setBackgroundResource(0);
    }

    // set default color for textviews
    public void defaultcolorforTextviewtouch() {
        // Runs at the start of each fixed-text touch: leaves added-text mode, clears tints,
        // panels, frames and selections, and sets the text bar to weight 6 with delete shown and
        // the line buttons hidden. The message handler then raises the weight to 8 and shows the
        // line buttons.
        changeColors();
        bottomLayout.setWeightSum(6);

        deleteLayout.setVisibility(View.VISIBLE);
        increaseRelativeLayout.setVisibility(View.GONE);
        decreaseRelativeLayout.setVisibility(View.GONE);
        bgScroll.setVisibility(View.INVISIBLE);
        isTextEditMode = false;
        resetButtonColor();
        resetButtonColor1();
        invisibleTextViewLayouts();
        background_null();
       gridView.setVisibility(View.INVISIBLE);
        // Also clears the highlight of the shape button on the crop screen; onCreate sets
        // selectedShapeButton, so it is not null here.
        selectedShapeButton.setBackgroundColor(Color.TRANSPARENT);

        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (currentStickerText != null) {
            currentStickerText.setControlItemsHidden(true);
        }
        if (mCurrentView1 != null) {
            mCurrentView1.setInEdit(false);
        }

    }

    /**
     * Sets one colour on all twelve fixed texts; onCreate calls it with the category colour, and a
     * malformed hex makes Color.parseColor throw IllegalArgumentException.
     */
    public void applyTextColor(String color) {

            title_main1.setTextColor(Color.parseColor(color));
            dear_main1.setTextColor(Color.parseColor(color));
            name_main1.setTextColor(Color.parseColor(color));
            message_main.setTextColor(Color.parseColor(color));
            venue_main.setTextColor(Color.parseColor(color));
            venue_main_text.setTextColor(Color.parseColor(color));
            date_main.setTextColor(Color.parseColor(color));
            date_main_text.setTextColor(Color.parseColor(color));
            time_main.setTextColor(Color.parseColor(color));
            time_main_text.setTextColor(Color.parseColor(color));
            from_main.setTextColor(Color.parseColor(color));
            from_main_text.setTextColor(Color.parseColor(color));

    }

    /**
     * Shows each font button, font0 to font38, in its own typeface, using the same asset per
     * button as applyFonts.
     */
    public void setFontPreviews(){
        // ################## Font Types
        Typeface typeface0 = Typeface.createFromAsset(this.getAssets(),"fonts/ALGER.TTF");
        ((TextView)findViewById(R.id.font0)).setTypeface(typeface0);

        Typeface typeface1 = Typeface.createFromAsset(this.getAssets(),"fonts/arialbd.ttf");
        ((TextView)findViewById(R.id.font1)).setTypeface(typeface1);

        Typeface typeface2 = Typeface.createFromAsset(this.getAssets(),"fonts/remachinescript_personal_use.ttf");
        ((TextView)findViewById(R.id.font2)).setTypeface(typeface2);

        Typeface typeface3 = Typeface.createFromAsset(this.getAssets(),"fonts/arizonia_regular_0.ttf");
        ((TextView)findViewById(R.id.font3)).setTypeface(typeface3);

        Typeface typeface4 = Typeface.createFromAsset(this.getAssets(),"fonts/bernhc.TTF");
        ((TextView)findViewById(R.id.font4)).setTypeface(typeface4);

        Typeface typeface5 = Typeface.createFromAsset(this.getAssets(),"fonts/proxima.OTF");
        ((TextView)findViewById(R.id.font5)).setTypeface(typeface5);

        Typeface typeface6 = Typeface.createFromAsset(this.getAssets(),"fonts/brushsci.TTF");
        ((TextView)findViewById(R.id.font6)).setTypeface(typeface6);

        Typeface typeface7 = Typeface.createFromAsset(this.getAssets(),"fonts/castelar.TTF");
        ((TextView)findViewById(R.id.font7)).setTypeface(typeface7);

        Typeface typeface8 = Typeface.createFromAsset(this.getAssets(),"fonts/dancingScript-Regular.otf");
        ((TextView)findViewById(R.id.font8)).setTypeface(typeface8);

        Typeface typeface9 = Typeface.createFromAsset(this.getAssets(),"fonts/forte.TTF");
        ((TextView)findViewById(R.id.font9)).setTypeface(typeface9);

        Typeface typeface10 = Typeface.createFromAsset(this.getAssets(),"fonts/harangton.TTF");
        ((TextView)findViewById(R.id.font10)).setTypeface(typeface10);

        Typeface typeface11 = Typeface.createFromAsset(this.getAssets(),"fonts/rage.TTF");
        ((TextView)findViewById(R.id.font11)).setTypeface(typeface11);

        Typeface typeface12 = Typeface.createFromAsset(this.getAssets(),"fonts/misteral.TTF");
        ((TextView)findViewById(R.id.font12)).setTypeface(typeface12);

        Typeface typeface13 = Typeface.createFromAsset(this.getAssets(),"fonts/magnet.TTF");
        ((TextView)findViewById(R.id.font13)).setTypeface(typeface13);

        Typeface typeface14 = Typeface.createFromAsset(this.getAssets(),"fonts/showg.TTF");
        ((TextView)findViewById(R.id.font14)).setTypeface(typeface14);

        Typeface typeface15 = Typeface.createFromAsset(this.getAssets(),"fonts/BOD_B.TTF");
        ((TextView)findViewById(R.id.font15)).setTypeface(typeface15);

        Typeface typeface16 = Typeface.createFromAsset(this.getAssets(),"fonts/BOD_BI.TTF");
        ((TextView)findViewById(R.id.font16)).setTypeface(typeface16);

        Typeface typeface17 = Typeface.createFromAsset(this.getAssets(),"fonts/BOD_BLAR.TTF");
        ((TextView)findViewById(R.id.font17)).setTypeface(typeface17);

        Typeface typeface18 = Typeface.createFromAsset(this.getAssets(),"fonts/BOD_CB.TTF");
        ((TextView)findViewById(R.id.font18)).setTypeface(typeface18);

        Typeface typeface19 = Typeface.createFromAsset(this.getAssets(),"fonts/BOD_CBI.TTF");
        ((TextView)findViewById(R.id.font19)).setTypeface(typeface19);

        Typeface typeface20 = Typeface.createFromAsset(this.getAssets(),"fonts/BOD_CI.TTF");
        ((TextView)findViewById(R.id.font20)).setTypeface(typeface20);

        Typeface typeface21 = Typeface.createFromAsset(this.getAssets(),"fonts/BOD_CR.TTF");
        ((TextView)findViewById(R.id.font21)).setTypeface(typeface21);


        Typeface typeface22 = Typeface.createFromAsset(this.getAssets(),"fonts/BOD_I.TTF");
        ((TextView)findViewById(R.id.font22)).setTypeface(typeface22);

        Typeface typeface23 = Typeface.createFromAsset(this.getAssets(),"fonts/BOD_R.TTF");
        ((TextView)findViewById(R.id.font23)).setTypeface(typeface23);

        Typeface typeface24 = Typeface.createFromAsset(this.getAssets(),"fonts/BACK_TO_BLACK_DEMO_REGULAR.TTF");
        ((TextView)findViewById(R.id.font24)).setTypeface(typeface24);

        Typeface typeface25 = Typeface.createFromAsset(this.getAssets(),"fonts/CalendaryHands_PERSONAL_USE_ONLY.ttf");
        ((TextView)findViewById(R.id.font25)).setTypeface(typeface25);

        Typeface typeface26 = Typeface.createFromAsset(this.getAssets(),"fonts/GIGI.TTF");
        ((TextView)findViewById(R.id.font26)).setTypeface(typeface26);

        Typeface typeface27 = Typeface.createFromAsset(this.getAssets(),"fonts/Hugs & Kisses xoxo Demo.ttf");
        ((TextView)findViewById(R.id.font27)).setTypeface(typeface27);

        Typeface typeface28 = Typeface.createFromAsset(this.getAssets(),"fonts/Mathlete-Bulky.otf");
        ((TextView)findViewById(R.id.font28)).setTypeface(typeface28);

        Typeface typeface29 = Typeface.createFromAsset(this.getAssets(),"fonts/MTCORSVA.TTF");
        ((TextView)findViewById(R.id.font29)).setTypeface(typeface29);

        Typeface typeface30 = Typeface.createFromAsset(this.getAssets(),"fonts/mtscriptcapitals.ttf");
        ((TextView)findViewById(R.id.font30)).setTypeface(typeface30);

        Typeface typeface31 = Typeface.createFromAsset(this.getAssets(),"fonts/NIAGENG.TTF");
        ((TextView)findViewById(R.id.font31)).setTypeface(typeface31);

        Typeface typeface32 = Typeface.createFromAsset(this.getAssets(),"fonts/SCRIPTBL.TTF");
        ((TextView)findViewById(R.id.font32)).setTypeface(typeface32);

        Typeface typeface33 = Typeface.createFromAsset(this.getAssets(),"fonts/SNAP____.TTF");
        ((TextView)findViewById(R.id.font33)).setTypeface(typeface33);

        Typeface typeface34 = Typeface.createFromAsset(this.getAssets(),"fonts/Sofia-Regular.otf");
        ((TextView)findViewById(R.id.font34)).setTypeface(typeface34);

        Typeface typeface35 = Typeface.createFromAsset(this.getAssets(),"fonts/MyriadPro-Cond.otf");
        ((TextView)findViewById(R.id.font35)).setTypeface(typeface35);

        Typeface typeface36 = Typeface.createFromAsset(this.getAssets(),"fonts/VINERITC.TTF");
        ((TextView)findViewById(R.id.font36)).setTypeface(typeface36);

        Typeface typeface37 = Typeface.createFromAsset(this.getAssets(),"fonts/VIVALDII.TTF");
        ((TextView)findViewById(R.id.font37)).setTypeface(typeface37);

        Typeface typeface38 = Typeface.createFromAsset(this.getAssets(),"fonts/VLADIMIR.TTF");
        ((TextView)findViewById(R.id.font38)).setTypeface(typeface38);
    }

    /**
     * Hides the frame thumbnail row and nothing else.
     */
    public void framesInvisible(){
        bgScroll.setVisibility(View.INVISIBLE);
    }

    /**
     * Only requests finalization and collection; the runtime may ignore both, and nothing is
     * released directly here.
     */
    public void freeMemory(){
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Returns the typeface of the fixed text named by clickedText and also stores it in the field
     * currentTypeface. A null or unknown label returns null and leaves the field unchanged, and
     * the bold button then calls getStyle on that null.
     */
    public Typeface getFontType(){
        Typeface currentTypeface=null;
        if(clickedText!=null){
            switch (clickedText){
                case "Title":currentTypeface=title_main1.getTypeface();
                    this.currentTypeface=title_main1.getTypeface();
                    break;
                case "Name":currentTypeface=name_main1.getTypeface();
                    this.currentTypeface=name_main1.getTypeface();
                    break;
                case "Dear":currentTypeface=dear_main1.getTypeface();
                    this.currentTypeface=dear_main1.getTypeface();
                    break;
                case "Message":currentTypeface=message_main.getTypeface();
                    this.currentTypeface=message_main.getTypeface();
                    break;
                case "Date":currentTypeface=date_main.getTypeface();
                    this.currentTypeface=date_main.getTypeface();
                    break;
                case "Given Date":currentTypeface=date_main_text.getTypeface();
                    this.currentTypeface=date_main_text.getTypeface();
                    break;
                case "Time":currentTypeface=time_main.getTypeface();
                    this.currentTypeface=time_main.getTypeface();
                    break;
                case "Given Time":currentTypeface=time_main_text.getTypeface();
                    this.currentTypeface=time_main_text.getTypeface();
                    break;
                case "Venue":currentTypeface=venue_main.getTypeface();
                    this.currentTypeface=venue_main.getTypeface();
                    break;
                case "Venue_Details":currentTypeface=venue_main_text.getTypeface();
                    this.currentTypeface=venue_main_text.getTypeface();
                    break;
                case "From":currentTypeface=from_main.getTypeface();
                    this.currentTypeface=from_main.getTypeface();
                    break;
                case "From Name":currentTypeface=from_main_text.getTypeface();
                    this.currentTypeface=from_main_text.getTypeface();
                    break;


            }
        }

        return currentTypeface;
    }

    /**
     * The drawing cache copy only supplies width and height; the returned bitmap is a fresh
     * ARGB_8888 canvas the layout draws itself onto, holding the card with its stickers, photos
     * and texts at the layout's measured size.
     */
    public Bitmap getScreenShot(){

        View layout=findViewById(R.id.relativeLayout_details);
        layout.setDrawingCacheEnabled(true);
        Bitmap b=layout.getDrawingCache();
        Bitmap newbmp = Bitmap.createBitmap(b);
        layout.setDrawingCacheEnabled(false);
        Bitmap b2=Bitmap.createBitmap(newbmp.getWidth(),newbmp.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(b2);
        layout.draw(canvas);

        return b2;
    }

    /**
     * Shadow colour of the fixed text named by clickedText, or 0 for an unknown label; a null
     * label throws at the switch.
     */
    public int getTextShadowColor(){
        int textShadowColor=0;
        switch (clickedText){
            case "Title":textShadowColor=title_main1.getShadowColor();
                break;
            case "Name":textShadowColor=name_main1.getShadowColor();
                break;
            case "Dear":textShadowColor=dear_main1.getShadowColor();
                break;
            case "Message":textShadowColor=message_main.getShadowColor();
                break;
            case "Date":textShadowColor=date_main.getShadowColor();
                break;
            case "Given Date":textShadowColor=date_main_text.getShadowColor();
                break;
            case "Time":textShadowColor=time_main.getShadowColor();
                break;
            case "Given Time":textShadowColor=time_main_text.getShadowColor();
                break;
            case "Venue":textShadowColor=venue_main.getShadowColor();
                break;
            case "Venue_Details":textShadowColor=venue_main_text.getShadowColor();
                break;
            case "From":textShadowColor=from_main.getShadowColor();
                break;
            case "From Name":textShadowColor=from_main_text.getShadowColor();
                break;
        }

        return textShadowColor;
    }

    /**
     * Hides the six text tool panels: format row, colour row, font row, shadow colours, size seek
     * bar and shadow seek bar.
     */
    public void invisibleTextViewLayouts(){
        formatLayout.setVisibility(View.INVISIBLE);
        colorScroll.setVisibility(View.INVISIBLE);
        fontScroll.setVisibility(View.INVISIBLE);
        shadowColorScroll.setVisibility(View.INVISIBLE);
        textSizeSeekBar.setVisibility(View.INVISIBLE);
        shadowSeekBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Asks for the top activity of the first running task and returns true when it belongs to
     * another package; an empty task list returns false. The camera launch, the eraser, the
     * settings link, the crop work and the share screen are skipped while this returns true.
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
     * Creates the interstitial, loads it with the test device from MyApplicationClass, and sets a
     * listener that loads the next ad whenever this one closes. Closing without a click opens the
     * share screen straight away; after a click the share screen waits for onResume.
     */
    public void loadAdmobFullScreenAd(){
        interstitialAd=new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest=new AdRequest.Builder().addTestDevice(MyApplicationClass.hashCode).build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                System.out.println("^^^^^^ ADclosed");
                super.onAdClosed();
                AdRequest adRequest=new AdRequest.Builder().addTestDevice(MyApplicationClass.hashCode).build();
                interstitialAd.loadAd(adRequest);
                // The click took the user out of the app, so onResume opens the share screen when
                // they come back.
                if(adClicked){
                    System.out.println("^^^^^^ ADclosed -- adopend");

                }else{
                    try {
                        // The share screen is not opened while another app's activity is on top.
                        if(!isApplicationSentToBackground(InvitationActivity.this)){
                            startNextIntent();
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    System.out.println("^^^^^^ ADclosed  -  adnotopened");
                }
            }

            @Override
            public void onAdLoaded() {
                System.out.println("^^^^^^ onAdLoaded  admob");

                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                System.out.println("^^^^^^ onAdFailedToLoad  admob");
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                System.out.println("^^^^^^ onAdLeftApplication  admob");
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                System.out.println("^^^^^^ onAdOpened  admob");
                super.onAdOpened();
            }

            @Override
            public void onAdClicked() {
                // Read by onAdClosed to hold the share screen back and by onResume to open it.
                adClicked=true;
                System.out.println("^^^^^^ onAdLoaded  onAdClicked");

                super.onAdClicked();
            }
        });
    }

    /**
     * Moves the shape highlight from the previous button to the tapped one; view must be an
     * ImageButton.
     */
    public void selectShapeButton(View view){
        if (selectedShapeButton != null) {
            selectedShapeButton.setBackgroundColor(Color.parseColor("#00ffffff"));
        }
        selectedShapeButton = (ImageButton) view;
        selectedShapeButton.setBackgroundResource(R.drawable.transparent_bg);
    }

    /**
     * Handles three results. The eraser (Request_Code with result code 2) replaces the selected
     * photo's bitmap. A gallery pick decodes the chosen image and opens the crop screen. A camera
     * capture decodes the returned uri, the thumbnail or the stored selectedImageUri, depending on
     * the API level, and opens the crop screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==Request_Code){
            if(resultCode==2){

                // The eraser returns the edited image as a uri string under "erase_image".
                String stringExtra = data.getStringExtra("erase_image");
                System.out.println("@@@@@$$$$$ On Activity Result "+stringExtra);
                croppedBitmap2 =ConevertBitmap(stringExtra);
                System.out.print("@@@@@$$$$$ String Path "+stringExtra);
                this.mCurrentView1.setBitmap(this.croppedBitmap2);
                // Saves the erased bitmap to temp_img.png and gives the sticker that path, so a
                // later erase on this photo starts from the erased image.
                this.savedImagePath = saveToInternalStorage(this.croppedBitmap2);
                this.mCurrentView1.setPath(this.savedImagePath);
                this.cropLayout.setVisibility(View.INVISIBLE);
                this.contentLayout.setVisibility(View.INVISIBLE);
            }
        }else if(requestCode==IMAGE_GALLERY_REQUEST && resultCode==RESULT_OK){
            Uri selectedImageUri = data.getData();

            // A pick that returns no uri is ignored.
            if(selectedImageUri==null){
                return;
            }

            try {
                InputStream imageStream = null;

                try {
                    imageStream = getContentResolver().openInputStream(selectedImageUri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                // Decoding errors land in the catch and show the toast; a null bitmap is stopped
                // later by setCropImageViewShape's size check.
                croppedBitmap2 = BitmapFactory.decodeStream(imageStream);
                if (imageStream != null) {
                    imageStream.close();
                }
                setCropImageViewShape();
                System.out.println("********************");
                contentLayout.setVisibility(View.INVISIBLE);

            } catch (Exception e) {
                Toast.makeText(InvitationActivity.this, "Incompatable Image", Toast.LENGTH_SHORT).show();
            }
        }else if(requestCode==CAMERA_REQUEST && resultCode==RESULT_OK){
            System.out.println("#### selectedImageUri"+selectedImageUri);

            // API 19 and lower take this path; since <= KITKAT is tested first, the >= KITKAT
            // branch below only sees API 20 and above.
            if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.KITKAT){
                Uri selectedImageUri = data.getData();
                System.out.println("#### uri "+selectedImageUri);
                try {
                    if (selectedImageUri != null) {
                        InputStream imageStream = null;
                        try {
                            imageStream = getContentResolver().openInputStream(selectedImageUri);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        croppedBitmap2 = BitmapFactory.decodeStream(imageStream);
                        if (imageStream != null) {
                            imageStream.close();
                        }
                    }else{
                        // With no uri, the camera result is the thumbnail Bitmap in the "data"
                        // extra, which is what Camera() asks for.
                        Bitmap  OriginalImage=(Bitmap)data.getExtras().get("data");
                        croppedBitmap2 = OriginalImage;
                        System.out.println("#### OriginalImage "+OriginalImage);
                    }

                    setCropImageViewShape();
                    contentLayout.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    Toast.makeText(InvitationActivity.this, "Incompatible image", Toast.LENGTH_SHORT).show();
                }
            }else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
             // newer versions read the camera output from the uri stored when the capture started
             Uri selectedImageUri = this.selectedImageUri;
             // Uses the uri stored when the capture started, which onRestoreInstanceState brings
             // back if the activity was recreated meanwhile.
             System.out.println("#### selectedImageUri "+this.selectedImageUri);
             if(selectedImageUri!=null){
                 try {
                     InputStream imageStream = null;
                     try {
                         imageStream = getContentResolver().openInputStream(selectedImageUri);
                     } catch (FileNotFoundException e) {
                         e.printStackTrace();
                     }
                     croppedBitmap2 = BitmapFactory.decodeStream(imageStream);
                     if (imageStream != null) {
                         imageStream.close();
                     }
                     setCropImageViewShape();
                     contentLayout.setVisibility(View.INVISIBLE);
                 } catch(Exception e) {
                     // A failed read also closes the crop screen.
                     cropLayout.setVisibility(View.INVISIBLE);
                     Toast.makeText(InvitationActivity.this, "Incompatible image try and catch", Toast.LENGTH_SHORT).show();
                 }
             }else {
                 Toast.makeText(InvitationActivity.this, "No camera uri", Toast.LENGTH_SHORT).show();
             }
         }
        }

    }

    /**
     * Back closes the topmost layer: first the photo chooser, crop screen and help overlay
     * together, then the sticker grid, and only when none of them is visible the exit
     * confirmation. Closing the first group also stores "helpScreenOpened".
     */
    @Override
    public void onBackPressed() {
        if(snackbar!=null){
            snackbar.dismiss();
        }

        if(contentLayout.getVisibility() == View.VISIBLE || cropLayout.getVisibility() == View.VISIBLE ||helpLayout.getVisibility() == View.VISIBLE){

            photoButton.setColorFilter(Color.BLACK);
            photoText.setTextColor(Color.BLACK);
            contentLayout.setVisibility(View.INVISIBLE);
            cropLayout.setVisibility(View.INVISIBLE);
            helpLayout.setVisibility(View.INVISIBLE);
            editSharedPreferences("helpScreenOpened");

        }else if(gridView.getVisibility() == View.VISIBLE){

                gridView.setVisibility(View.INVISIBLE);
                stickerButton.setColorFilter(getResources().getColor(R.color.text_color_black), PorterDuff.Mode.MULTIPLY);
                stickerText.setTextColor(getResources().getColor(R.color.text_color_black));

        }else{
            exitLayout.setVisibility(View.VISIBLE);
        }
    }

//------------------------------------------
    int originalMessageWidth;
    /**
     * Display density, used to turn 60 dp into bottomBarHeight pixels.
     */
    float density;
    /**
     * Minute text padded to two digits by the time listener; for example minute 5 gives "05".
     */
    String minuteText;

    /**
     * Full-image drawable prefix with underscore, for example "wedding_"; frame taps and onCreate
     * append the frame number to it.
     */
    String categoryImagePrefix;
    /**
     * Number of frames in the category: 30 for Wedding and 25 for the rest, including a name that
     * matches no case.
     */
    int frameCount;
    /**
     * Measured size of the card area, recorded once after its first layout.
     */
    int detailsWidth, detailsHeight;

    /**
     * Highlighted shape on the crop screen; onCreate starts it at the circle, matching the default
     * circle mask.
     */
    ImageButton selectedShapeButton;
    ImageButton closeHelpButton;
    CircleButton colorCircleButton;

    //Used by align controls
    HorizontalScrollView colorScroll;
    /**
     * Font picker row toggled by the font button.
     */
    HorizontalScrollView fontScroll;

    //Align controls ends

    //Add_Text Edit Control Buttons
    RelativeLayout increaseRelativeLayout, decreaseRelativeLayout;

    /**
     * Offset from the finger to the view's position, taken on ACTION_DOWN and added to raw
     * coordinates on each move so the view does not jump under the finger. For example a view at x
     * 100 touched at raw x 150 gives startX -50; moving the finger to 200 puts the view at 150.
     */
    float startX, startY;

    //Align Text text variables
    TextView formatText;
    TextView colorText;
    TextView textSizeText;
    TextView shadowText;
    //Align Text text variables ends

    RelativeLayout deleteConfirmLayout;
    /**
     * Help image; tapping it closes the overlay and stores "helpScreenOpened".
     */
    ImageView helpImage;
    Button noDeleteButton;

    /**
     * Display size in pixels, set in onCreate and refreshed by setCropImageViewShape.
     */
    int screenWidth, screenHeight;

    /**
     * Drawable id of the starting frame, 0 when the name matches no drawable.
     */
    int frameImageId;
    /**
     * Masked photo from the crop screen, recycled in onDestroy.
     */
    Bitmap croppedBitmap;

    /**
     * todayDate is today in the date text format and currentdateString is the date text itself;
     * the time listener compares them.
     */
    String todayDate, currentdateString;

    /**
     * Tells single clicks from double clicks on one view. A click within 300 ms of the previous
     * single click counts as a double. The first click of every pair has already run onSingleClick by the
     * time the second arrives.
     */
    public abstract class DoubleClickListener implements View.OnClickListener {
        /**
         * Window in milliseconds. Clicks at 1000 and 1200 ms are 200 apart, under 300, so the
         * second is a double; clicks at 1000 and 1350 ms are two singles.
         */
        private static final long DOUBLE_CLICK_TIME_DELTA = 300L;
        long lastClickTime = 0L;

        @Override
        public void onClick(View view) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastClickTime < DOUBLE_CLICK_TIME_DELTA) {
                onDoubleClick(view);
                lastClickTime = 0L;
            } else {
                onSingleClick(view);
                // Only a single click becomes the reference for the next. After a double the
                // reference stays cleared, so a third quick click starts a new pair.
                lastClickTime = currentTimeMillis;
            }
        }

        public abstract void onDoubleClick(View v);

        public abstract void onSingleClick(View v);
    }

    /**
     * Wires the screen in order: window and layout, permission requests, ads, help overlay, intent
     * data, view lookups, date and time dialogs, fixed texts, screen metrics, category frames,
     * sticker grid, and last the touch and click listeners. The intent must carry extras including
     * "Date", "Time" and "category_name", or the calls on those values throw.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must come before setContentView; requesting a window feature after the content is set
        // throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_invitation);

        // The same request codes as the save button checks with before saving.
        checkPermissionWriteExtStorage(CHECK_PERMISSION_REQUEST_WRITE_STORAGE);

        // Both requests are made at launch; the save button and openGallery check again before
        // acting.
        checkPermissionReadExtStorage(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);

        // The listed id marks one device as a test device for ad requests made through MobileAds.
        List<String> testDeviceId = Arrays.asList("4893C8BE4D91DB69857F736BBEE1FA4C");

        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceId).build();

        MobileAds.setRequestConfiguration(configuration);
        // The ad starts loading at launch so that it may be ready by the first save.
        loadAdmobFullScreenAd();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        helpLayout = (RelativeLayout) findViewById(R.id.helpLayout);
        helpImage = (ImageView) findViewById(R.id.helpImage);
        closeHelpButton = (ImageButton) findViewById(R.id.close_help);
        gridView = (GridView) findViewById(R.id.stickers_gridview);

        // Same file name as MyPREFERENCES.
        preferences = getSharedPreferences("invitationCard", MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        // Applying and committing an editor that holds no changes writes nothing new.
        preferencesEditor.apply();
        preferencesEditor.commit();
        // The help overlay shows on every launch until "helpScreenOpened" reads true.
        boolean helpScreenOpened = preferences.getBoolean("helpScreenOpened", false);

        // The overlay stays hidden once "helpScreenOpened" has been stored by a close or a back
        // press.
        if (helpScreenOpened){
            helpLayout.setVisibility(View.INVISIBLE);

        }
        else
            helpLayout.setVisibility(View.VISIBLE);


        helpImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                helpLayout.setVisibility(View.INVISIBLE);

                editSharedPreferences("helpScreenOpened");

            }
        });


        closeHelpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                helpLayout.setVisibility(View.INVISIBLE);

                editSharedPreferences("helpScreenOpened");

            }
        });


        // getExtras must not be null and must hold "Date" and "Time", since those values are
        // compared with "" below.
        Bundle bundle = getIntent().getExtras();

        String title_string = bundle.getString("Title");
        String message_string = bundle.getString("Message");
        String from_string = bundle.getString("From");
        String name_string = bundle.getString("To");
        String venue_string = bundle.getString("Venue");
        String date_string = bundle.getString("Date");
        String time_string = bundle.getString("Time");

        System.out.println("title_string"+title_string);
        Intent intent = getIntent();
        // Defaults to 0, which selects frame frameCount, the leftmost thumbnail.
        cardPosition=intent.getIntExtra("position",0);
        System.out.println("uwuwuwuwuwuwuwuwuwuwftorhg12"+cardPosition);
        // Publishes this instance through a static field of MyApplicationClass.
        MyApplicationClass.img_effect = this;
        title_main1 = (TextView) findViewById(R.id.title_main);
        name_main1 = (TextView) findViewById(R.id.name_main);
        dear_main1 = (TextView) findViewById(R.id.dear);
        message_main = (TextView) findViewById(R.id.message_main);
        venue_main = (TextView) findViewById(R.id.venue_main);
        venue_main_text = (TextView) findViewById(R.id.venue_main_text);
        date_main = (TextView) findViewById(R.id.date_main);
        date_main_text = (TextView) findViewById(R.id.date_main_text);
        time_main = (TextView) findViewById(R.id.time_main);
        time_main_text = (TextView) findViewById(R.id.time_main_text);
        from_main = (TextView) findViewById(R.id.from_main);
        from_main_text = (TextView) findViewById(R.id.from_main_text);

        bottomLayout=(LinearLayout)findViewById(R.id.linear_modifytextButton);
        dialogView = new DialogView_Window(this);

        formatButton = (ImageButton) findViewById(R.id.font_alligment);
        formatLayout= (LinearLayout) findViewById(R.id.format_allignment);
        formatText = (TextView) findViewById(R.id.format_text);

        textColorButton = (ImageButton) findViewById(R.id.changeColor);
        colorScroll = (HorizontalScrollView) findViewById(R.id.color_test);
        colorText = (TextView) findViewById(R.id.color_text);

        // The indian red button starts highlighted among the text colours, and
        // setSetBackgrounButton* clears it on the first colour pick.
        colorCircleButton=(CircleButton)findViewById(R.id.color1_indian_red);
        selectedColorButton = colorCircleButton;
        selectedShadowColorButton = (CircleButton) findViewById(R.id.shadow_color1);


        textSizeButton = (ImageButton) findViewById(R.id.Text_size);
        textSizeText = (TextView) findViewById(R.id.textSize_text);
        textSizeSeekBar = (SeekBar) findViewById(R.id.textOpacoty_seek);
        lineBreakSeek=(SeekBar) findViewById(R.id.linebreak_seek) ;
        shadowSeekBar = (SeekBar) findViewById(R.id.seek_shadowColor);


        shadowButton = (ImageButton) findViewById(R.id.shadow_btnID);
        shadowColorScroll = (HorizontalScrollView) findViewById(R.id.shadow_color_test);
        shadowText = (TextView) findViewById(R.id.shadow_text);


        fontButton = (ImageButton) findViewById(R.id.font_changing);
        fontScroll = (HorizontalScrollView) findViewById(R.id.font_test);
        fontText = (TextView) findViewById(R.id.font_text);


        stickerButton = (ImageButton) findViewById(R.id.sticker);
        stickerText = (TextView) findViewById(R.id.sticker_text);


        RelativeLayout stickerLayout = (RelativeLayout) findViewById(R.id.rel_grid);
        RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.rootRelative);
        detailsLayout= (RelativeLayout) findViewById(R.id.relativeLayout_details);
        HorizontalScrollView stickerScrollView = (HorizontalScrollView) findViewById(R.id.scrollView_stickers);


        bottomBarLayout = (LinearLayout) findViewById(R.id.linear);
        framesButton = (ImageButton) findViewById(R.id.selectsuitbutton);
        framesText = (TextView) findViewById(R.id.frames_text);
        bgScroll= (HorizontalScrollView) findViewById(R.id.bgScrollView_general);

        previewImage = (ImageView) findViewById(R.id.top);


        buttonLayout= (LinearLayout) findViewById(R.id.buttonlayout1);


        addTextButton = (ImageButton) findViewById(R.id.add_text);
        addTextText = (TextView) findViewById(R.id.add_text_text);

        mViews1 = new ArrayList<View>();
        photoButton = (ImageButton) findViewById(R.id.photo);
        photoText = (TextView) findViewById(R.id.photo_text);


        contentLayout = (RelativeLayout) findViewById(R.id.rel_CG);

        cropLayout= (RelativeLayout) findViewById(R.id.Crop_Activity);

        cropImageView = (CropImageView) findViewById(R.id.CropImageView);

        cameraButton = (ImageButton) findViewById(R.id.camera);

        galleryButton = (ImageButton) findViewById(R.id.gallery);

        saveButton = (ImageButton) findViewById(R.id.shareimagebutton);
        saveText = (TextView) findViewById(R.id.save_text);
        canvasLayout = (RelativeLayout) findViewById(R.id.rootRelative_root);


        noButton = (Button) findViewById(R.id.no);
        yesButton = (Button) findViewById(R.id.yes);
        exitLayout = (RelativeLayout) findViewById(R.id.exit_layout);

        // currentTypeface starts as the default face, so bold can be applied before any font is
        // picked.
        currentTypeface = Typeface.DEFAULT;

        deleteLayout = (RelativeLayout) findViewById(R.id.delete_RLayout);
        increaseRelativeLayout = (RelativeLayout) findViewById(R.id.increaseLine_RLayout);
        decreaseRelativeLayout = (RelativeLayout) findViewById(R.id.decreaseLine_RLayout);
        deleteButton = (ImageButton) findViewById(R.id.delete_ib);
        increaseLinesButton = (ImageButton) findViewById(R.id.increseLines_ib);
        decreaseLinesButton = (ImageButton) findViewById(R.id.decreseLines_ib);
        deleteText = (TextView) findViewById(R.id.delete_textView);
        increaseLinesText = (TextView) findViewById(R.id.increaseLines_textView);
        decreaseLinesText = (TextView) findViewById(R.id.decreaseLines_textView);


        deleteConfirmLayout = (RelativeLayout) findViewById(R.id.delete_isLayout);
        yesDeleteButton = (Button) findViewById(R.id.yes_delete);
        noDeleteButton = (Button) findViewById(R.id.no_delete);


        String currentSelectedString = preferences.getString("currentSelectedString", "");
        System.out.println("!@#!@#" + currentSelectedString);

        calendar = Calendar.getInstance();
        // Copies the picked day into calendar and writes it into the date text through
        // updateLabel.
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };


        // Opens on today's date; the date text touch later sets its minimum to now.
        datePicker = new DatePickerDialog(InvitationActivity.this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));


         // Turns the picked 24-hour time into "h:mm AM/PM" and writes it into time_main_text; when
         // the date text shows today, a time before now is refused with a toast. For example 14:05
         // gives HOUR 2, minute "05" and "PM", so "2:05 PM"; 0:30 gives "12:30 AM".
         timePickerDialog = new TimePickerDialog(InvitationActivity.this, new TimePickerDialog.OnTimeSetListener() {
             @Override
             public void onTimeSet(TimePicker timePicker, int hrs, int min) {


                 Calendar calendar = Calendar.getInstance();
                 Calendar current = Calendar.getInstance();
                 // This local calendar is today at the chosen time, so the comparison with now
                 // below stays on today's date.
                 calendar.set(Calendar.HOUR_OF_DAY, hrs);
                 calendar.set(Calendar.MINUTE, min);

                 String prefix = "";


                 // AM_PM follows HOUR_OF_DAY: hours 0 to 11 are AM, 12 to 23 are PM.
                 if (calendar.get(Calendar.AM_PM) == Calendar.AM) {
                     prefix = "AM";
                 } else if (calendar.get(Calendar.AM_PM) == Calendar.PM) {
                     prefix = "PM";
                 }

                 String timeSet;
                 if (calendar.get(Calendar.MINUTE) <= 9)
                     minuteText = "0" + calendar.get(Calendar.MINUTE);
                 else minuteText = "" + calendar.get(Calendar.MINUTE);


                 // Calendar.HOUR is 0 for both midnight and noon, which is shown as 12.
                 if (calendar.get(Calendar.HOUR) == 0) {
                     timeSet = "12";
                 } else timeSet = calendar.get(Calendar.HOUR) + "";


                 Calendar calendar1 = Calendar.getInstance();
                 // Same pattern and locale as updateLabel, so today's date matches the text the
                 // date picker writes.
                 SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yy", Locale.US);
                 todayDate = sdf.format(calendar1.getTime());
                 currentdateString=date_main_text.getText().toString();

                 System.out.println("$%^YTVdateString1__"+todayDate);
                 System.out.println("$%^YTVdateString___"+currentdateString);


                 // A time earlier than now is rejected when the chosen date is today
                 if (todayDate.equals(currentdateString)) {
                     // A time earlier than now on today's date is refused and the time text keeps
                     // its old value.
                     if (calendar.getTimeInMillis() < current.getTimeInMillis()) {
                         Toast.makeText(getApplicationContext(), "Invalid Time", Toast.LENGTH_LONG).show();

                     }else {
                         time_main_text.setText(timeSet + ":" + minuteText + " " + prefix);
                         time_main_text.clearFocus();

                     }

                 }
                 else {
                     time_main_text.setText(timeSet + ":" + minuteText + " " + prefix);
                     time_main_text.clearFocus();
                 }

                 background_null();

             }


         }, 0, 0, false);


        // LeftAlignment,   rightAlignment and centralAlignment buttons
        rightAlignButton = (ImageButton) findViewById(R.id.right_align);
        leftAlignButton = (ImageButton) findViewById(R.id.leftAlign);
        centerAlignButton = (ImageButton) findViewById(R.id.center_align);


        boldButton= (ImageButton) findViewById(R.id.bold) ;
        underlineButton= (ImageButton) findViewById(R.id.underline) ;

        // The default crop mask is the circle, matching the circle button highlighted further
        // down.
        MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.circle);

        bitmapMViews = new ArrayList<View>();


        // The "To" value gets a trailing comma; for example "Guests" becomes "Guests,".
        title_main1.setText(title_string);
        name_main1.setText(name_string+",");
        message_main.setText(message_string);
        venue_main_text.setText(venue_string);

        // An empty date shows the "Select Date" placeholder, which the date touch handler tests to
        // open the picker on the first touch.
        if (date_string.equals("")){

            System.out.println("Entered into date_string");

            date_main_text.setText("Select Date");
        }
        else
            date_main_text.setText(date_string);


        // "Select Time" is likewise the placeholder the time touch handler tests for.
        if (time_string.equals("")) {
            time_main_text.setText("Select Time");
        }
        else
            time_main_text.setText(time_string);


        from_main_text.setText(from_string);

//---------------------------------------------------------------------------
        //Initializing shadow seek
        shadowSeekBar.setProgress(1);


        // The returned typefaces are discarded; these calls only load the three fonts from assets
        // ahead of use.
        Typeface.createFromAsset(context.getAssets(), "fonts/BACK_TO_BLACK_DEMO_REGULAR.TTF");
        Typeface.createFromAsset(context.getAssets(), "fonts/ALGER.TTF");
        Typeface.createFromAsset(context.getAssets(), "fonts/arizonia_regular_0.ttf");


        // Tints the tab and text bar icons with the black resource colour at launch.
        framesButton.setColorFilter(getResources().getColor(R.color.text_color_black));
        addTextButton.setColorFilter(getResources().getColor(R.color.text_color_black));
        photoButton.setColorFilter(getResources().getColor(R.color.text_color_black));
        stickerButton.setColorFilter(getResources().getColor(R.color.text_color_black));
        saveButton.setColorFilter(getResources().getColor(R.color.text_color_black));


        deleteButton.setColorFilter(getResources().getColor(R.color.text_color_black));
        increaseLinesButton.setColorFilter(getResources().getColor(R.color.text_color_black));
        decreaseLinesButton.setColorFilter(getResources().getColor(R.color.text_color_black));


        cameraButton.setColorFilter(getResources().getColor(R.color.text_color_black));
        galleryButton.setColorFilter(getResources().getColor(R.color.text_color_black));


        // The circle is highlighted to match the default mask set above.
        selectedShapeButton = (ImageButton) findViewById(R.id.circle);
        selectedShapeButton.setBackgroundResource(R.drawable.transparent_bg);

        mViews = new ArrayList<View>();


        //Editing controls shared through SlideApplication
        SlideApplication.textOptionsLayout = bottomLayout;
        SlideApplication.subOptionsLayout1 = formatLayout;
        SlideApplication.subOptionsLayout2 = colorScroll;
        SlideApplication.subOptionsLayout5 = textSizeSeekBar;

        SlideApplication.subOptionsLayout4 = shadowColorScroll;
        SlideApplication.subOptionsLayout6 = shadowSeekBar;

        SlideApplication.subOptionsLayout3 = fontScroll;

        SlideApplication.otherTabLabel = stickerText;
        SlideApplication.textTabIcon = addTextButton;

        SlideApplication.mainOptionsLayout = buttonLayout;

        SlideApplication.textTabLabel = addTextText;

        setFontPreviews();


        // free_size starts highlighted in the selected colour, and tapping it sets the same colour
        // again.
        findViewById(R.id.free_size).setBackgroundColor(getResources().getColor(R.color.selected_color));

        findViewById(R.id.free_size).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.free_size).setBackgroundColor(getResources().getColor(R.color.selected_color));
            }
        });


        findViewById(R.id.rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes rotationAngle + 90 to the crop view; with rotationAngle at 0 that is 90
                // on each tap.
                int angle = rotationAngle + 90;
                if (rotationAngle == 360) {
                    rotationAngle = 0;
                }
                cropImageView.rotateImage(angle);
            }
        });


        // Shows a progress dialog and runs the crop one second later on the main thread, so the
        // dialog is up before the work. The crop is then masked, saved to temp_img.png, wrapped in
        // a photo sticker, and the crop screen closes.
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog = ProgressDialog.show(InvitationActivity.this, "Please Wait", "Image is processing");
                changeColors();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isApplicationSentToBackground(InvitationActivity.this)) {
                            croppedBitmap = cropImageView.getCroppedImage();

                            // Masking comes before saving, so the stored file and the sticker hold
                            // the same shaped image.
                            croppedBitmap = toShapeBitmap(croppedBitmap, InvitationActivity.this);
                            // savedImagePath must be set before CreateNewStickerView, which hands
                            // it to the new view.
                            savedImagePath = saveToInternalStorage(croppedBitmap);
                            CreateNewStickerView(croppedBitmap);
                            cropLayout.setVisibility(View.INVISIBLE);
                            progressDialog.dismiss();
                        } else {
                            progressDialog.dismiss();
                        }
                    }
                }, 1000L);
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitLayout.setVisibility(View.INVISIBLE);
            }
        });

        // Confirms leaving: hides the prompt, empties the cache and finishes the activity.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitLayout.setVisibility(View.INVISIBLE);


                Runtime.getRuntime().runFinalization();
                Runtime.getRuntime().gc();
                deleteCache(InvitationActivity.this);
                freeMemory();
                finish();
            }
        });


        deleteButton.setOnClickListener(new View.OnClickListener() {             //Shows the delete confirmation for the selected text
            @Override
            public void onClick(View view) {

                setDefaultMethod();
                deleteText.setTextColor(getResources().getColor(R.color.selected_color));
                deleteButton.setColorFilter(getResources().getColor(R.color.selected_color),  PorterDuff.Mode.MULTIPLY);
                deleteConfirmLayout.setVisibility(View.VISIBLE);
            }
        });


        // Clears the selected fixed text, removes its frame and hides it with GONE so it no longer
        // takes space, then hides the text bar. currentTextView must be set by an earlier touch.
        yesDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                deleteConfirmLayout.setVisibility(View.INVISIBLE);
                currentTextView.setText("");
                currentTextView.setBackgroundResource(0);
                currentTextView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.INVISIBLE);
            }
        });

        noDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteConfirmLayout.setVisibility(View.INVISIBLE);

            }
        });


        // Records the message's width after its first layout; the line buttons treat it as the
        // full width and half of it as the narrowest allowed.
        message_main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                message_main.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                originalMessageWidth = message_main.getMeasuredWidth();
               int height=message_main.getMeasuredHeight();
                System.out.println("##### linebreakProgress "+originalMessageWidth);
                System.out.println("##### message_height "+height);
            }
        });


        increaseLinesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                invisibleTextViewLayouts();


                resetButtonColor1();
                resetButtonColor();

                increaseLinesText.setTextColor(getResources().getColor(R.color.selected_color));


                increaseLinesButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);


                // Narrows the message by 100px, down to half of its original width
                if (message_main.getMeasuredWidth()>originalMessageWidth/2){

                    // For example, with an original width of 600: 600 becomes 500, then 400, then
                    // 300, which is half, and further taps keep 300.
                    int reduced=message_main.getMeasuredWidth()-100;
                    if (reduced<originalMessageWidth/2){

                        reduced = originalMessageWidth/2;
                    }


                    message_main.getLayoutParams().width=reduced;


                }
                else {
                    message_main.getLayoutParams().width=originalMessageWidth/2;

                }
                message_main.requestLayout();


            }
        });


        // This seek bar only logs its progress and the message width.
        lineBreakSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                System.out.println("@@@@@ Progress"+i);

                System.out.println("@@@@@ Message width"+message_main.getMeasuredWidth());


            }

            @Override
            public void onStartTrackingTouch( SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        decreaseLinesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                invisibleTextViewLayouts();
                resetButtonColor1();
                resetButtonColor();

                decreaseLinesText.setTextColor(getResources().getColor(R.color.selected_color));


                decreaseLinesButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);


                // Widens the message by 100px, up to its original width
                if (message_main.getMeasuredWidth()>originalMessageWidth){

                    message_main.getLayoutParams().width=originalMessageWidth;


                }
                else {
                    // For example, with an original width of 600: 300 becomes 400, then 500, then
                    // 600, and the cap keeps it there.
                    int increse=message_main.getMeasuredWidth()+100;
                    if (increse>originalMessageWidth){

                        increse= originalMessageWidth;
                    }

                    message_main.getLayoutParams().width=increse;

                }
                message_main.requestLayout();


            }
        });


        // Screen size in pixels, used for the card, the drag bounds, the crop fit and the
        // thumbnail sizes.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;


        density = getResources().getDisplayMetrics().density;
        // For example density 2.0 gives 120 px.
        bottomBarHeight = (int) (60.0f * density);


        // The card starts at full screen size; leaving preview later shrinks it by
        // bottomBarHeight.
        previewImage.getLayoutParams().width = screenWidth;
        previewImage.getLayoutParams().height = screenHeight;

        detailsLayout.getLayoutParams().width = screenWidth;
        detailsLayout.getLayoutParams().height = screenHeight;

        SlideApplication.bit_width = screenWidth;
        // Drag bounds: the screen height minus 60 px, so a 1920 px screen gives 1860; the drag
        // clamps subtract bottomBarHeight again.
        SlideApplication.bit_height = (screenHeight - 60);

        detailsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // gets called after layout has been done but before display
                // we can safely remove the listener to avoid memory leak
                detailsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);


                // here layoutView.getMeasuredXXX() methods return correct values
                detailsWidth = detailsLayout.getMeasuredWidth();
                // Only stored and logged here.
                detailsHeight = detailsLayout.getMeasuredHeight();
                System.out.println("@@@@@ Height in pixels root layout " + detailsHeight);
                System.out.println("@@@@@ width in pixels root layout " + detailsWidth);
            }
        });


        // A null name throws at the switch; a name matching no case leaves both prefixes null and
        // frameCount at 25.
        String category_name = getIntent().getStringExtra("category_name");

        frameCount = 25;

        switch (category_name) {

            // Wedding has 30 frames. For example cardPosition 4 picks wedding_26, and the same
            // number 26 is highlighted among the thumbnails.
            case "Wedding":
                categoryPrefix = "wedding";
                frameCount=30;
                categoryImagePrefix = "wedding_";

                // Each category sets a default text colour on all twelve fixed texts.
                applyTextColor("#1A37DF");
                // getIdentifier returns 0 when no drawable has that name. That happens, for
                // example, when cardPosition puts the number outside the category's frames.
                frameImageId=getApplicationContext().getResources().getIdentifier("wedding_"+(frameCount-cardPosition), "drawable", getApplicationContext().getPackageName());
                previewImage.setImageResource(frameImageId);


                break;


            case "Engagement":
                categoryPrefix = "engagement";
                categoryImagePrefix = "engagement_";
                applyTextColor("#1A37DF");
                frameCount=25;

                frameImageId=getApplicationContext().getResources().getIdentifier(categoryImagePrefix+(frameCount-cardPosition), "drawable", getApplicationContext().getPackageName());
                previewImage.setImageResource(frameImageId);

                break;

            case "NewYear":
                categoryPrefix = "new_year";
                categoryImagePrefix = "new_year_";
                applyTextColor("#ff00ff");
                frameCount=25;
                frameImageId=getApplicationContext().getResources().getIdentifier(categoryImagePrefix+(frameCount-cardPosition), "drawable", getApplicationContext().getPackageName());
                previewImage.setImageResource(frameImageId);

                break;

            case "BirthDay":
                categoryPrefix = "bday";
                categoryImagePrefix = "bday_";
                frameCount=25;
                applyTextColor("#ff00ff");

                frameImageId=getApplicationContext().getResources().getIdentifier(categoryImagePrefix+(frameCount-cardPosition), "drawable", getApplicationContext().getPackageName());
                previewImage.setImageResource(frameImageId);

                break;


            case "General":
                categoryPrefix = "general";
                categoryImagePrefix = "general_";
                applyTextColor("#B0171F");
                frameCount=25;

                frameImageId=getApplicationContext().getResources().getIdentifier(categoryImagePrefix+(frameCount-cardPosition), "drawable", getApplicationContext().getPackageName());
                previewImage.setImageResource(frameImageId);

                break;

            case "Aniversary":
                categoryPrefix = "aniversary";
                categoryImagePrefix = "aniversary_";
                applyTextColor("#B0171F");
                frameCount=25;

                frameImageId=getApplicationContext().getResources().getIdentifier(categoryImagePrefix+(frameCount-cardPosition), "drawable", getApplicationContext().getPackageName());
                previewImage.setImageResource(frameImageId);
                break;

            case "BabyShower":
                categoryPrefix = "baby";
                categoryImagePrefix = "baby_";
                applyTextColor("#041f71");
                frameCount=25;

                frameImageId=getApplicationContext().getResources().getIdentifier(categoryImagePrefix+(frameCount-cardPosition), "drawable", getApplicationContext().getPackageName());
                previewImage.setImageResource(frameImageId);
                break;


            case "HouseWarming":

                categoryPrefix = "house";
                categoryImagePrefix = "house_";
                applyTextColor("#047159");
                frameCount=25;

                frameImageId=getApplicationContext().getResources().getIdentifier(categoryImagePrefix+(frameCount-cardPosition), "drawable", getApplicationContext().getPackageName());
                previewImage.setImageResource(frameImageId);
                break;

            case "GetTogether":
                categoryPrefix = "get";
                frameCount=25;
                categoryImagePrefix = "get_";
                applyTextColor("#900c3e");
                frameImageId=getApplicationContext().getResources().getIdentifier(categoryImagePrefix+(frameCount-cardPosition), "drawable", getApplicationContext().getPackageName());
                previewImage.setImageResource(frameImageId);
                break;

            case "Party":
                categoryPrefix = "party";
                categoryImagePrefix = "party_";
                applyTextColor("#7171C6");
                frameCount=25;

                frameImageId=getApplicationContext().getResources().getIdentifier(categoryImagePrefix+(frameCount-cardPosition), "drawable", getApplicationContext().getPackageName());
                previewImage.setImageResource(frameImageId);

                break;

        }


        // Must run after the switch, since it reads categoryPrefix, cardPosition and frameCount.
        ArrayButtonbg(frameCount);
        Handler handler = new Handler();

        // Waits 500 ms so the thumbnails have been laid out and getLeft returns their real
        // position, then scrolls to the starting frame.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // frameCount - cardPosition must be a valid index into bgButtons.
                bgScroll.scrollTo(bgButtons[frameCount-cardPosition].getLeft(), 0);


            }
        }, 500);


        // Used as the grid size here, 94 thumbnails; the same static field then counts added
        // stickers.
        stickerCount = 94;
        stickerPrefix = "sticker_";
        stickerName = "sticker";


        LoadImages(stickerPrefix, stickerName, stickerCount);


        // A single click on the card clears each selection and hides all panels; a double click
        // toggles full-screen preview.
        detailsLayout.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                background_null();

                isTextEditMode=false;

                bottomLayout.setWeightSum(6);

                deleteLayout.setVisibility(View.VISIBLE);

                increaseRelativeLayout.setVisibility(View.GONE);

                decreaseRelativeLayout.setVisibility(View.GONE);


                invisibleTextViewLayouts();

                gridView.setVisibility(View.INVISIBLE);
                bottomLayout.setVisibility(View.INVISIBLE);
                formatLayout.setVisibility(View.INVISIBLE);
                colorScroll.setVisibility(View.INVISIBLE);
                fontScroll.setVisibility(View.INVISIBLE);
                textSizeSeekBar.setVisibility(View.INVISIBLE);
                shadowSeekBar.setVisibility(View.INVISIBLE);

                shadowColorScroll.setVisibility(View.INVISIBLE);


                if (currentStickerText != null) {
                    currentStickerText.setControlItemsHidden(true);
                }


                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }


                if (mCurrentView1 != null) {
                    mCurrentView1.setInEdit(false);
                }
                changeColors();

                framesInvisible();
            }

            @Override
            public void onDoubleClick(View v) {

                // Toggles full-screen preview of the card
                if (!isDoubleClicked) {
                    // Entering preview hides the tab bar, sizes the card to the full screen and
                    // moves the title down with setHeightOfText.
                    buttonLayout.setVisibility(View.GONE);
                    previewImage.getLayoutParams().height = screenHeight;
                    previewImage.getLayoutParams().width = screenWidth;
                    detailsLayout.getLayoutParams().height = screenHeight;
                    detailsLayout.getLayoutParams().width = screenWidth;
                    onTouchedrootLay();
                    setHeightOfText();
                    isDoubleClicked = true;
                } else
                {
                    // Leaving preview shrinks the card by bottomBarHeight, brings the tab bar back
                    // and restores the title margin.
                    previewImage.getLayoutParams().height = screenHeight - bottomBarHeight;
                    previewImage.getLayoutParams().width = screenWidth;
                    detailsLayout.getLayoutParams().height = screenHeight - bottomBarHeight;
                    detailsLayout.getLayoutParams().width = screenWidth;
                    buttonLayout.setVisibility(View.VISIBLE);
                    desetHeightOfText();
                    onTouchedrootLay();
                    isDoubleClicked = false;
                }
            }

        });
        // Loads sticker0 to sticker49 into bitmapList. Each drawable must exist, since an id of 0
        // makes getDrawable throw Resources.NotFoundException.
        for (int i=0;i<50;i++) {
            String name="sticker" + i;
            Bitmap imgBitmap;
            int id=getApplicationContext().getResources().getIdentifier(name, "drawable", getApplicationContext().getPackageName());
            imgBitmap=((BitmapDrawable)getResources().getDrawable(id)).getBitmap();
            bitmapList.add(imgBitmap);
        }


        // Each fixed text gets a listener like this: a touch selects it, frames it, shows the text
        // bar and stores its label, size and view; ACTION_DOWN records the drag offset and
        // ACTION_MOVE moves it inside the card. The gesture detector sees each event and opens the
        // edit dialog on a double tap.
        title_main1.setOnTouchListener(new View.OnTouchListener() {

            private GestureDetector gestureDetector = new GestureDetector(InvitationActivity.this, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // double tap fired.
                    if (!isDoubleClicked) {
                        textViewEdit();
                    }
                    return super.onDoubleTap(e);
                }
            });


            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // The title resets the bars before its preview check, so a touch on it in preview
                // still runs the reset.
                defaultcolorforTextviewtouch();
                if (!isDoubleClicked) {
                    addTextText.setTextColor(getResources().getColor(R.color.selected_color));
                    addTextButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);
                    bottomLayout.setVisibility(View.VISIBLE);
                    // The detector must receive both taps' events to recognise the double tap.
                    gestureDetector.onTouchEvent(event);
                    currentTextView = (TextView) view;
                    clickedText = "Title";
                    // Stored in sp for the size button, which sets the seek bar to this value
                    // minus 10.
                    MyApplicationClass.progress = (int) pixelsToSp(getApplicationContext(), title_main1.getTextSize());
                    title_main1.bringToFront();
                    title_main1.setBackgroundResource(R.drawable.edit_shape_text);

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startX = view.getX() - event.getRawX();
                            startY = view.getY() - event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:

                            // New position, kept inside the card
                            float a = event.getRawX() + startX;

                            // x and y are each kept inside their own range.
                            float b = event.getRawY() + startY;
                            // x is kept between 0 and bit_width - bottomBarHeight; for example
                            // 1080 - 120 allows x up to 960.
                            if (a <= 0) {
                                a = 0;
                            } else if (a > (SlideApplication.bit_width - bottomBarHeight)) {
                                a = SlideApplication.bit_width - bottomBarHeight;
                            }
                            if (b <= 0) {
                                b = 0;
                            } else if (b >= SlideApplication.bit_height - bottomBarHeight) {
                                b = SlideApplication.bit_height - bottomBarHeight;
                            }
                            System.out.println("X values is:" + a);
                            view.animate().x(a).y(b).setDuration(0).start();
                            break;
                        default:
                            // Other actions, such as ACTION_UP, return false after the selection
                            // steps above have run.
                            return false;
                    }
                }
                return true;
            }
        });
        //  Touch Event for Dear Text..
        dear_main1.setOnTouchListener(new View.OnTouchListener() {

            private GestureDetector gestureDetector = new GestureDetector(InvitationActivity.this, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // double tap fired.
                    if (!isDoubleClicked) {
                        textViewEdit();
                    }
                    return super.onDoubleTap(e);
                }
            });


            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (!isDoubleClicked) {
                    defaultcolorforTextviewtouch();
                    addTextText.setTextColor(getResources().getColor(R.color.selected_color));
                    addTextButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);
                    bottomLayout.setVisibility(View.VISIBLE);
                    gestureDetector.onTouchEvent(event);
                    // The label must match the "Dear" cases of the lookup switches exactly.
                    clickedText = "Dear";
                    currentTextView = (TextView) view;
                    MyApplicationClass.progress = (int) pixelsToSp(getApplicationContext(), dear_main1.getTextSize());
                    dear_main1.bringToFront();
                    dear_main1.setBackgroundResource(R.drawable.edit_shape_text);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startX = view.getX() - event.getRawX();
                            startY = view.getY() - event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:

                            float a = event.getRawX() + startX;

                            float b = event.getRawY() + startY;
                            if (a <= 0) {
                                a = 0;
                            } else if (a > (SlideApplication.bit_width - bottomBarHeight)) {
                                a = SlideApplication.bit_width - bottomBarHeight;
                            }
                            if (b <= 0) {
                                b = 0;
                            } else if (b >= SlideApplication.bit_height - bottomBarHeight) {
                                b = SlideApplication.bit_height - bottomBarHeight;
                            }
                            System.out.println("X values is:" + a);
                            view.animate().x(a).y(b).setDuration(0).start();
                            break;
                        default:
                            return false;
                    }
                }
                return true;
            }
        });
        //  Touch Event for Name Text..
        name_main1.setOnTouchListener(new View.OnTouchListener() {

            private GestureDetector gestureDetector = new GestureDetector(InvitationActivity.this, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // double tap fired.
                    if (!isDoubleClicked) {
                        textViewEdit();
                    }
                    return super.onDoubleTap(e);
                }
            });

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (!isDoubleClicked) {
                    defaultcolorforTextviewtouch();
                    addTextText.setTextColor(getResources().getColor(R.color.selected_color));
                    addTextButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);
                    bottomLayout.setVisibility(View.VISIBLE);
                    gestureDetector.onTouchEvent(event);
                    clickedText = "Name";
                    currentTextView = (TextView) view;
                    MyApplicationClass.progress = (int) pixelsToSp(getApplicationContext(), name_main1.getTextSize());
                    name_main1.bringToFront();
                    name_main1.setBackgroundResource(R.drawable.edit_shape_text);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startX = view.getX() - event.getRawX();
                            startY = view.getY() - event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:

                            float a = event.getRawX() + startX;

                            float b = event.getRawY() + startY;
                            if (a <= 0) {
                                a = 0;
                            } else if (a > (SlideApplication.bit_width - bottomBarHeight - bottomBarHeight)) {
                                a = SlideApplication.bit_width - bottomBarHeight - bottomBarHeight;
                            }
                            if (b <= 0) {
                                b = 0;
                            } else if (b >= SlideApplication.bit_height - bottomBarHeight - bottomBarHeight) {
                                b = SlideApplication.bit_height - bottomBarHeight - bottomBarHeight;
                            }
                            view.animate().x(a).y(b).setDuration(0).start();
                            break;
                        default:
                            return false;
                    }
                }
                return true;
            }
        });
        //  Touch Event for Message Text..
        message_main.setOnTouchListener(new View.OnTouchListener() {

            private GestureDetector gestureDetector = new GestureDetector(InvitationActivity.this, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // double tap fired.
                    if (!isDoubleClicked) {
                        textViewEdit();
                    }
                    return super.onDoubleTap(e);
                }
            });

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (!isDoubleClicked) {
                    defaultcolorforTextviewtouch();
                    // The message also shows the two line buttons, so the bar gets weight sum 8
                    // instead of 6.
                    bottomLayout.setWeightSum(8);
                    increaseRelativeLayout.setVisibility(View.VISIBLE);
                    decreaseRelativeLayout.setVisibility(View.VISIBLE);


                    bottomLayout.setVisibility(View.VISIBLE);
                    addTextText.setTextColor(getResources().getColor(R.color.selected_color));

                    addTextButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);
                    gestureDetector.onTouchEvent(event);
                    clickedText = "Message";
                    currentTextView = (TextView) view;
                    MyApplicationClass.progress = (int) pixelsToSp(getApplicationContext(), message_main.getTextSize());
                    System.out.println("text size on touch message_main "+MyApplicationClass.progress);

                    message_main.bringToFront();
                    message_main.setBackgroundResource(R.drawable.edit_shape_text);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startX = view.getX() - event.getRawX();
                            startY = view.getY() - event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:

                            float a = event.getRawX() + startX;

                            float b = event.getRawY() + startY;
                            if (a <= 0) {
                                a = 0;
                            } else if (a > (SlideApplication.bit_width - bottomBarHeight)) {
                                a = SlideApplication.bit_width - bottomBarHeight;
                            }
                            if (b <= 0) {
                                b = 0;
                            } else if (b >= (SlideApplication.bit_height - bottomBarHeight)) {
                                b = SlideApplication.bit_height - bottomBarHeight;
                            }
                            System.out.println("X values is:" + a);
                            view.animate().x(a).y(b).setDuration(0).start();
                            break;
                        default:
                            return false;
                    }
                }
                return true;
            }
        });
        //  Touch Event for Venue Text..
        venue_main.setOnTouchListener(new View.OnTouchListener() {

            private GestureDetector gestureDetector = new GestureDetector(InvitationActivity.this, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // double tap fired.
                    if (!isDoubleClicked) {
                        textViewEdit();
                    }
                    return super.onDoubleTap(e);
                }
            });


            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (!isDoubleClicked) {
                    defaultcolorforTextviewtouch();
                    bottomLayout.setVisibility(View.VISIBLE);
                    addTextText.setTextColor(getResources().getColor(R.color.selected_color));
                    addTextButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);
                    gestureDetector.onTouchEvent(event);
                    clickedText = "Venue";
                    currentTextView = (TextView) view;
                    MyApplicationClass.progress = (int) pixelsToSp(getApplicationContext(), venue_main.getTextSize());
                    venue_main.bringToFront();
                    venue_main.setBackgroundResource(R.drawable.edit_shape_text);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startX = view.getX() - event.getRawX();
                            startY = view.getY() - event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:

                            float a = event.getRawX() + startX;

                            float b = event.getRawY() + startY;
                            if (a <= 0) {
                                a = 0;
                            } else if (a > (SlideApplication.bit_width - bottomBarHeight)) {
                                a = SlideApplication.bit_width - bottomBarHeight;
                            }
                            if (b <= 0) {
                                b = 0;
                            } else if (b >= SlideApplication.bit_height - bottomBarHeight) {
                                b = SlideApplication.bit_height - bottomBarHeight;
                            }
                            view.animate().x(a).y(b).setDuration(0).start();
                            break;
                        default:
                            return false;
                    }
                }
                return true;
            }
        });
        //  Touch Event for Venue Details Text..
        venue_main_text.setOnTouchListener(new View.OnTouchListener() {

            private GestureDetector gestureDetector = new GestureDetector(InvitationActivity.this, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // double tap fired.
                    if (!isDoubleClicked) {
                        textViewEdit();
                    }
                    return super.onDoubleTap(e);
                }
            });

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (!isDoubleClicked) {
                    defaultcolorforTextviewtouch();
                    bottomLayout.setVisibility(View.VISIBLE);
                    addTextText.setTextColor(getResources().getColor(R.color.selected_color));
                    addTextButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);
                    gestureDetector.onTouchEvent(event);
                    clickedText = "Venue_Details";
                    currentTextView = (TextView) view;
                    MyApplicationClass.progress = (int) pixelsToSp(getApplicationContext(), venue_main_text.getTextSize());
                    venue_main_text.bringToFront();
                    venue_main_text.setBackgroundResource(R.drawable.edit_shape_text);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startX = view.getX() - event.getRawX();
                            startY = view.getY() - event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:

                            float a = event.getRawX() + startX;

                            float b = event.getRawY() + startY;
                            if (a <= 0) {
                                a = 0;
                            } else if (a > (SlideApplication.bit_width - bottomBarHeight)) {
                                a = SlideApplication.bit_width - bottomBarHeight;
                            }
                            if (b <= 0) {
                                b = 0;
                            } else if (b >= SlideApplication.bit_height - bottomBarHeight) {
                                b = SlideApplication.bit_height - bottomBarHeight;
                            }
                            view.animate().x(a).y(b).setDuration(0).start();
                            break;
                        default:
                            return false;
                    }
                }
                return true;
            }
        });
        //  Touch Event for Date Text..
        date_main.setOnTouchListener(new View.OnTouchListener() {

            private GestureDetector gestureDetector = new GestureDetector(InvitationActivity.this, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // double tap fired.
                    if (!isDoubleClicked) {
                        textViewEdit();
                    }
                    return super.onDoubleTap(e);
                }
            });

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                if (!isDoubleClicked) {
                    defaultcolorforTextviewtouch();
                    bottomLayout.setVisibility(View.VISIBLE);
                    addTextText.setTextColor(getResources().getColor(R.color.selected_color));
                    addTextButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);
                    gestureDetector.onTouchEvent(event);
                    clickedText = "Date";
                    currentTextView = (TextView) view;
                    MyApplicationClass.progress = (int) pixelsToSp(getApplicationContext(), date_main.getTextSize());
                    date_main.bringToFront();
                    date_main.setBackgroundResource(R.drawable.edit_shape_text);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startX = view.getX() - event.getRawX();
                            startY = view.getY() - event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:

                            float a = event.getRawX() + startX;

                            float b = event.getRawY() + startY;
                            if (a <= 0) {
                                a = 0;
                            } else if (a > (SlideApplication.bit_width - bottomBarHeight)) {
                                a = SlideApplication.bit_width - bottomBarHeight;
                            }
                            if (b <= 0) {
                                b = 0;
                            } else if (b >= SlideApplication.bit_height - bottomBarHeight) {
                                b = SlideApplication.bit_height - bottomBarHeight;
                            }
                            view.animate().x(a).y(b).setDuration(0).start();
                            break;
                        default:
                            return false;
                    }
                }
                return true;
            }
        });
        //  Touch Event for Given Date Text..
        date_main_text.setOnTouchListener(new View.OnTouchListener() {

            private GestureDetector gestureDetector = new GestureDetector(InvitationActivity.this, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // double tap fired.
                    if (!isDoubleClicked) {
                        // A double tap on the date hides the text bar and opens the date picker.
                        bottomLayout.setVisibility(View.INVISIBLE);
                        addTextText.setTextColor(Color.BLACK);
                        addTextButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
                        date_main_text.setBackgroundResource(0);

                        System.out.println("Entered into if");

                        // The minimum is now minus one second, so today stays selectable and
                        // earlier days are disabled.
                        datePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                        datePicker.show();

                        // The cancel button only clears focus from the time text.
                        datePicker.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_NEGATIVE)
                                    time_main_text.clearFocus();
                            }
                        });
                    }

                    return super.onDoubleTap(e);
                }
            });

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                if (!isDoubleClicked) {


                    defaultcolorforTextviewtouch();
                    // The date text clears all frames again before framing itself.
                    background_null();
                    gestureDetector.onTouchEvent(event);
                    clickedText = "Given Date";
                    currentTextView = (TextView) view;
                    MyApplicationClass.progress = (int) pixelsToSp(getApplicationContext(), date_main_text.getTextSize());
                    date_main_text.bringToFront();
                    date_main_text.setBackgroundResource(R.drawable.edit_shape_text);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startX = view.getX() - event.getRawX();
                            startY = view.getY() - event.getRawY();

                            // No date chosen yet: open the date picker straight away
                            if (!currentTextView.getText().toString().equals("Select Date")) {
                                // A date already set keeps the text bar for styling, while the
                                // placeholder opens the picker at once.
                                addTextText.setTextColor(getResources().getColor(R.color.selected_color));
                                addTextButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);
                                bottomLayout.setVisibility(View.VISIBLE);
                            } else {

                                bottomLayout.setVisibility(View.INVISIBLE);
                                addTextText.setTextColor(Color.BLACK);
                                addTextButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
                                date_main_text.setBackgroundResource(0);

                                System.out.println("Entered into if");

                                try {
                                    // A setMinDate failure is only printed, and the picker still
                                    // opens.
                                    datePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

                                } catch (Exception e) {
                                    e.printStackTrace();


                                }
                                datePicker.show();

                                datePicker.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_NEGATIVE)
                                            time_main_text.clearFocus();
                                    }
                                });
                            }
                            break;

                        case MotionEvent.ACTION_MOVE:

                            float a = event.getRawX() + startX;

                            float b = event.getRawY() + startY;
                            if (a <= 0) {
                                a = 0;
                            } else if (a > (SlideApplication.bit_width - bottomBarHeight)) {
                                a = SlideApplication.bit_width - bottomBarHeight;
                            }
                            if (b <= 0) {
                                b = 0;
                            } else if (b >= SlideApplication.bit_height - bottomBarHeight) {
                                b = SlideApplication.bit_height - bottomBarHeight;
                            }
                            view.animate().x(a).y(b).setDuration(0).start();
                            break;
                        default:
                            return false;
                    }
                }
                return true;
            }
        });
        //  Touch Event for Time Text..
        time_main.setOnTouchListener(new View.OnTouchListener() {
            private GestureDetector gestureDetector = new GestureDetector(InvitationActivity.this, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // double tap fired.
                    if (!isDoubleClicked) {
                        textViewEdit();
                    }
                    return super.onDoubleTap(e);
                }
            });

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (!isDoubleClicked) {
                    // This raw pixel value is replaced by the sp value a few lines below.
                    MyApplicationClass.progress = (int) time_main.getTextSize();
                    defaultcolorforTextviewtouch();
                    addTextText.setTextColor(getResources().getColor(R.color.selected_color));
                    addTextButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);

                    bottomLayout.setVisibility(View.VISIBLE);
                    gestureDetector.onTouchEvent(event);
                    clickedText = "Time";
                    currentTextView = (TextView) view;

                    MyApplicationClass.progress = (int) pixelsToSp(getApplicationContext(), time_main.getTextSize());
                    time_main.bringToFront();
                    time_main.setBackgroundResource(R.drawable.edit_shape_text);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startX = view.getX() - event.getRawX();
                            startY = view.getY() - event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:

                            float a = event.getRawX() + startX;

                            float b = event.getRawY() + startY;
                            if (a <= 0) {
                                a = 0;
                            } else if (a > (SlideApplication.bit_width - bottomBarHeight)) {
                                a = SlideApplication.bit_width - bottomBarHeight;
                            }
                            if (b <= 0) {
                                b = 0;
                            } else if (b >= SlideApplication.bit_height - bottomBarHeight) {
                                b = SlideApplication.bit_height - bottomBarHeight;
                            }
                            view.animate().x(a).y(b).setDuration(0).start();
                            break;
                        default:
                            return false;
                    }
                }
                return true;
            }
        });
        //  Touch Event for Given Time Text..
        time_main_text.setOnTouchListener(new View.OnTouchListener() {
            private GestureDetector gestureDetector = new GestureDetector(InvitationActivity.this, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // A double tap opens the time picker only when a time is already shown; with
                    // the placeholder, the first touch has already opened it.
                    if (!currentTextView.getText().toString().equals("Select Time")) {
                        if (!isDoubleClicked) {
                            bottomLayout.setVisibility(View.INVISIBLE);
                            addTextText.setTextColor(Color.BLACK);
                            addTextButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
                            timePickerDialog.show();
                            timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_NEGATIVE)
                                        time_main_text.clearFocus();
                                }
                            });
                        }
                    }
                    return super.onDoubleTap(e);
                }
            });

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (!isDoubleClicked) {
                    defaultcolorforTextviewtouch();
                    background_null();
                    gestureDetector.onTouchEvent(event);
                    clickedText = "Given Time";
                    currentTextView = (TextView) view;
                    MyApplicationClass.progress = (int) pixelsToSp(getApplicationContext(), time_main_text.getTextSize());
                    time_main_text.bringToFront();
                    time_main_text.setBackgroundResource(R.drawable.edit_shape_text);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startX = view.getX() - event.getRawX();
                            startY = view.getY() - event.getRawY();
                            // No time chosen yet: open the time picker straight away
                            if (currentTextView.getText().toString().equals("Select Time")) {
                                bottomLayout.setVisibility(View.INVISIBLE);
                                addTextText.setTextColor(Color.BLACK);
                                addTextButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
                                timePickerDialog.show();
                                timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_NEGATIVE)
                                            time_main_text.clearFocus();
                                    }
                                });
                            } else {
                                addTextText.setTextColor(getResources().getColor(R.color.selected_color));
                                addTextButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);
                                bottomLayout.setVisibility(View.VISIBLE);
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // While isActive is true the view is selected but not moved.
                            if (!isActive && !isActive) {
                                float a = event.getRawX() + startX;

                                float b = event.getRawY() + startY;
                                if (a <= 0) {
                                    a = 0;
                                } else if (a > (SlideApplication.bit_width - bottomBarHeight)) {
                                    a = SlideApplication.bit_width - bottomBarHeight;
                                }
                                if (b <= 0) {
                                    b = 0;
                                } else if (b >= SlideApplication.bit_height - bottomBarHeight) {
                                    b = SlideApplication.bit_height - bottomBarHeight;
                                }
                                view.animate().x(a).y(b).setDuration(0).start();
                                break;

                            } else
                                break;
                        default:
                            return false;
                    }
                }
                return true;
            }
        });
        //  Touch Event for From Text..
        from_main.setOnTouchListener(new View.OnTouchListener() {
            private GestureDetector gestureDetector = new GestureDetector(InvitationActivity.this, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // double tap fired.
                    if (!isDoubleClicked) {
                        textViewEdit();
                    }
                    return super.onDoubleTap(e);
                }
            });

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (!isDoubleClicked) {
                    defaultcolorforTextviewtouch();
                    bottomLayout.setVisibility(View.VISIBLE);
                    addTextText.setTextColor(getResources().getColor(R.color.selected_color));
                    addTextButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);
                    gestureDetector.onTouchEvent(event);
                    currentTextView = (TextView) view;
                    clickedText = "From";
                    MyApplicationClass.progress = (int) pixelsToSp(getApplicationContext(), from_main.getTextSize());
                    from_main.bringToFront();
                    from_main.setBackgroundResource(R.drawable.edit_shape_text);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startX = view.getX() - event.getRawX();
                            startY = view.getY() - event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (!isActive && !isActive) {
                                float a = event.getRawX() + startX;

                                float b = event.getRawY() + startY;
                                if (a <= 0) {
                                    a = 0;
                                } else if (a > (SlideApplication.bit_width - bottomBarHeight)) {
                                    a = SlideApplication.bit_width - bottomBarHeight;
                                }
                                if (b <= 0) {
                                    b = 0;
                                } else if (b >= SlideApplication.bit_height - bottomBarHeight) {
                                    b = SlideApplication.bit_height - bottomBarHeight;
                                }
                                view.animate().x(a).y(b).setDuration(0).start();
                                break;
                            } else
                                break;
                        default:
                            return false;
                    }
                }
                return true;
            }
        });
        //  Touch Event for From Name Text..
        from_main_text.setOnTouchListener(new View.OnTouchListener() {
            private GestureDetector gestureDetector = new GestureDetector(InvitationActivity.this, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // double tap fired.
                    if (!isDoubleClicked) {
                        textViewEdit();
                    }
                    return super.onDoubleTap(e);
                }
            });

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (!isDoubleClicked) {
                    defaultcolorforTextviewtouch();
                    bottomLayout.setVisibility(View.VISIBLE);

                    addTextText.setTextColor(getResources().getColor(R.color.selected_color));
                    addTextButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);
                    gestureDetector.onTouchEvent(event);
                    clickedText = "From Name";
                    currentTextView = (TextView) view;
                    MyApplicationClass.progress = (int) pixelsToSp(getApplicationContext(), from_main_text.getTextSize());
                    from_main_text.bringToFront();
                    from_main_text.setBackgroundResource(R.drawable.edit_shape_text);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startX = view.getX() - event.getRawX();
                            startY = view.getY() - event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (!isActive && !isActive) {
                                float a = event.getRawX() + startX;

                                float b = event.getRawY() + startY;
                                if (a <= 0) {
                                    a = 0;
                                } else if (a > (SlideApplication.bit_width - bottomBarHeight)) {
                                    a = SlideApplication.bit_width - bottomBarHeight;
                                }
                                if (b <= 0) {
                                    b = 0;
                                } else if (b >= SlideApplication.bit_height - bottomBarHeight) {
                                    b = SlideApplication.bit_height - bottomBarHeight;
                                }
                                view.animate().x(a).y(b).setDuration(0).start();
                                break;
                            } else
                                break;
                        default:
                            return false;
                    }
                }
                return true;
            }
        });
        //align buttons onclick events---------------------------------------------------------------------------------
        formatButton.setOnClickListener(new View.OnClickListener() {
            // Toggles the row with alignment, bold and underline and hides the other panels; the
            // format button's tint follows the row.
            @Override
            public void onClick(View Button) {

                resetButtonColor();
                resetButtonColor1();

                textSizeSeekBar.setVisibility(View.INVISIBLE);
                shadowColorScroll.setVisibility(View.INVISIBLE);
                fontScroll.setVisibility(View.INVISIBLE);
                colorScroll.setVisibility(View.INVISIBLE);
                shadowSeekBar.setVisibility(View.INVISIBLE);

                if (formatLayout.getVisibility() == View.INVISIBLE) {
                    formatLayout.setVisibility(View.VISIBLE);

                    formatText.setTextColor(getResources().getColor(R.color.selected_color));
                    formatButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);

                } else {

                    formatLayout.setVisibility(View.INVISIBLE);

                    formatText.setTextColor(Color.BLACK);
                    formatButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
                }

            }
        });


        textColorButton.setOnClickListener(new View.OnClickListener() {
            // Toggles the colour row and hides the other tool panels; the colour button's tint
            // follows the row.
            @Override
            public void onClick(View view) {


                resetButtonColor();
                textSizeSeekBar.setVisibility(View.INVISIBLE);
                shadowColorScroll.setVisibility(View.INVISIBLE);
                fontScroll.setVisibility(View.INVISIBLE);
                formatLayout.setVisibility(View.INVISIBLE);
                shadowSeekBar.setVisibility(View.INVISIBLE);


                if (colorScroll.getVisibility() == View.INVISIBLE) {
                    colorScroll.setVisibility(View.VISIBLE);
                    colorText.setTextColor(getResources().getColor(R.color.selected_color));
                    textColorButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);
                } else {
                    colorScroll.setVisibility(View.INVISIBLE);
                    colorText.setTextColor(Color.BLACK);
                    textColorButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
                }

            }
        });


        textSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                resetButtonColor();
                shadowColorScroll.setVisibility(View.INVISIBLE);
                fontScroll.setVisibility(View.INVISIBLE);
                colorScroll.setVisibility(View.INVISIBLE);
                formatLayout.setVisibility(View.INVISIBLE);
                shadowSeekBar.setVisibility(View.INVISIBLE);


                if (textSizeSeekBar.getVisibility() == View.INVISIBLE) {

                    // The seek bar shows the stored sp size minus 10; for example 26 sp gives
                    // progress 16, and the listener adds the 10 back.
                    textSizeSeekBar.setProgress(MyApplicationClass.progress - 10);

                    textSizeSeekBar.setVisibility(View.VISIBLE);
                    textSizeText.setTextColor(getResources().getColor(R.color.selected_color));
                    textSizeButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);
                } else {

                    textSizeSeekBar.setVisibility(View.INVISIBLE);
                    textSizeText.setTextColor(Color.BLACK);
                    textSizeButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
                }

            }
        });


        // Set before the listener below is attached, so it changes no text.
        textSizeSeekBar.setProgress(6);

//  Seek bar that resizes the font of the selected text.
        textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

                // For example progress 20 gives 30 sp on a fixed text and setTextSize(90) on added
                // text.
                defaultTextSize=progress+10;
                if (isTextEditMode){
                    currentStickerText.setTextSize(defaultTextSize*3);
                }

                else
                {settingTextSize(defaultTextSize);


                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        shadowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                resetButtonColor();
                textSizeSeekBar.setVisibility(View.INVISIBLE);
                fontScroll.setVisibility(View.INVISIBLE);
                colorScroll.setVisibility(View.INVISIBLE);
                formatLayout.setVisibility(View.INVISIBLE);


                if (shadowColorScroll.getVisibility() == View.INVISIBLE && shadowSeekBar.getVisibility() == View.INVISIBLE) {
                    shadowColorScroll.setVisibility(View.VISIBLE);
                    shadowSeekBar.setVisibility(View.VISIBLE);
                    shadowText.setTextColor(getResources().getColor(R.color.selected_color));
                    shadowButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);
                } else {
                    shadowColorScroll.setVisibility(View.INVISIBLE);
                    shadowSeekBar.setVisibility(View.INVISIBLE);
                    shadowText.setTextColor(Color.BLACK);
                    shadowButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);

                }

            }
        });


        // seekBar for Shadow Color of the Text..

        shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // The radius follows the progress directly.
                shadowRadius=i;


                if (isTextEditMode){
                    // The colour is read back and reapplied, so only the radius changes.
                    defaultTextColor=currentStickerText.getShadowColor();
                    currentStickerText.setShadowColor(defaultTextColor,shadowRadius);
                }
                 else
                { defaultTextColor=getTextShadowColor();
                    // getTextShadowColor has read the fixed text's current colour, so the same
                    // colour returns with the new radius.
                    setTextShadowLayer(defaultTextColor,shadowRadius);


                }


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        fontButton.setOnClickListener(new View.OnClickListener() {
            // Toggles the font row and hides the other panels; the font button's tint follows the
            // row.
            @Override
            public void onClick(View view) {


                resetButtonColor();
                textSizeSeekBar.setVisibility(View.INVISIBLE);
                shadowColorScroll.setVisibility(View.INVISIBLE);
                formatLayout.setVisibility(View.INVISIBLE);
                colorScroll.setVisibility(View.INVISIBLE);
                shadowSeekBar.setVisibility(View.INVISIBLE);


                if (fontScroll.getVisibility() == View.INVISIBLE) {


                    fontButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);
                    fontText.setTextColor(getResources().getColor(R.color.selected_color));
                    fontScroll.setVisibility(View.VISIBLE);
                } else if (fontScroll.getVisibility() == View.VISIBLE) {
                    fontButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);

                    fontScroll.setVisibility(View.INVISIBLE);
                    fontText.setTextColor(Color.BLACK);

                }
            }
        });


        cameraButton.setOnClickListener(new View.OnClickListener() {
            // Capture starts only with camera permission and the app in front; KITKAT and older
            // use the thumbnail capture, newer versions the file capture.
            @Override
            public void onClick(View view) {

                if (checkPermissioncamera(CAMERA_PERMISSIONS_REQUEST)) {
                    if (!isApplicationSentToBackground(InvitationActivity.this)) {
                        if (sdkVersion <= android.os.Build.VERSION_CODES.KITKAT) {
                            Camera();
                        } else {

                            dispatchTakePictureIntent();
                        }
                    }
                }

            }

        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            // Saves only when both storage checks pass; a tap that triggers a request saves
            // nothing. Selections are cleared and panels hidden first, so edit frames and sticker
            // controls are turned off before the card is drawn.
            @Override
            public void onClick(View view) {
                if (checkPermissionWriteExtStorage(CHECK_PERMISSION_REQUEST_WRITE_STORAGE)) {
                    if (checkPermissionReadExtStorage(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE)) {

                        setDefaultMethod();
                        saveButton.setColorFilter(getResources().getColor(R.color.selected_color));
                        saveText.setTextColor(getResources().getColor(R.color.selected_color));
                        if (mCurrentView != null) {
                            mCurrentView.setInEdit(false);
                        }

                        if (currentStickerText != null) {

                            currentStickerText.setControlItemsHidden(true);

                        }

                        if (mCurrentView1 != null) {
                            mCurrentView1.setInEdit(false);
                        }

                        gridView.setVisibility(View.INVISIBLE);
                        contentLayout.setVisibility(View.INVISIBLE);
                        invisibleTextViewLayouts();
                        framesInvisible();
                        // The tab tint reverts after 800 ms, while saveImage waits its own 1000 ms
                        // before saving.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                saveButton.setColorFilter(getResources().getColor(R.color.unselected));
                                saveText.setTextColor(getResources().getColor(R.color.unselected));
                            }
                        }, 800);


                        saveImage(view);

                    }
                }
            }
        });

        addTextButton.setOnClickListener(new View.OnClickListener() {
            // Switches the tools to added-text mode, resets the bars and adds a new text unless 7
            // are already present.
            @Override
            public void onClick(View view) {

                setDefaultMethod();
                bottomLayout.setWeightSum(5);


                deleteLayout.setVisibility(View.GONE);

                increaseRelativeLayout.setVisibility(View.GONE);

                decreaseRelativeLayout.setVisibility(View.GONE);
                gridView.setVisibility(View.INVISIBLE);


                isTextEditMode=true;

                resetButtonColor();
                resetButtonColor1();

                background_null();


                changeColors();
                invisibleTextViewLayouts();
                framesInvisible();
                colorCircleButton.setBackgroundColor(Color.TRANSPARENT);


                // A hidden text bar is shown; when it is already visible, the tab bar is made
                // visible instead.
                if (bottomLayout.getVisibility()==View.INVISIBLE)
                    bottomLayout.setVisibility(View.VISIBLE);
                else
                    buttonLayout.setVisibility(View.VISIBLE);


                addTextText.setTextColor(getResources().getColor(R.color.selected_color));
                addTextButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);

                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }

                // textCount counts added texts: with 6 present a seventh is added, with 7 the
                // toast appears.
                if (textCount >= 7) {
                    Toast.makeText(getApplicationContext(), "Please remove some text which u added to add more text", Toast.LENGTH_LONG).show();
                } else {
                    final StickerTextView newText = new StickerTextView(getApplicationContext());
                    // A new text starts with the placeholder, in black, with the default face, a
                    // black shadow at the current radius and size 40.
                    newText.setText("Double tap to edit");
                    newText.setTextColor(Color.BLACK);

                    fontTypeface = Typeface.DEFAULT;
                    newText.setFontFace(fontTypeface, Typeface.NORMAL);


                    newText.setShadowColor(Color.BLACK,shadowRadius);

                    newText.setTextSize(40);
                    newText.setOperationListener(new StickerView.OperationListener() {
                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public void onClick(MotionEvent event) {
                            // A click opens the edit dialog for this text.
                            dialogView.setUpdateText(newText);

                            dialogView.show();


                        }


                        @Override
                        public void onEdit(View.OnTouchListener v) {


                            // In preview mode an edit only logs.
                            if (isDoubleClicked)
                                System.out.println("entered##$%$#$%#@$");

                            else {


                                bottomLayout.setWeightSum(5);

                                deleteLayout.setVisibility(View.GONE);

                                increaseRelativeLayout.setVisibility(View.GONE);

                                decreaseRelativeLayout.setVisibility(View.GONE);


                                setDefaultMethod();
                                isTextEditMode=true;


                                resetButtonColor();
                                resetButtonColor1();

                                invisibleTextViewLayouts();
                                newText.bringToFront();
                                colorCircleButton.setBackgroundColor(Color.TRANSPARENT);

                                System.out.println("@@@@@ addtextboolean"+isTextEditMode);


                                changeColors();
                                framesInvisible();
                                addTextButton.bringToFront();

                                if (mCurrentView != null) {

                                    mCurrentView.setInEdit(false);

                                }


                                if (currentStickerText != null) {

                                    currentStickerText.setControlItemsHidden(true);

                                }


                                if (mCurrentView1 != null) {
                                    mCurrentView1.setInEdit(false);

                                }


                                // The touched text becomes the current one with its controls
                                // shown; the loops above hid every other selection.
                                currentStickerText = newText;


                                currentStickerText.setControlItemsHidden(false);

                                // Stored in sp for the size button, as for fixed texts.
                                MyApplicationClass.progress= (int) pixelsToSp(getApplicationContext(),currentStickerText.getTextSixe());

                                System.out.println("text size"+MyApplicationClass.progress);


                            }

                        }

                        // Reorders mViews1 the same way as the sticker onTop.
                        @Override
                        public void onTop(View.OnTouchListener Top) {
                            int position = mViews1.indexOf(newText);
                            if (position == mViews1.size() - 1) {
                                return;
                            }
                            StickerTextView textEntity = (StickerTextView) mViews1.remove(position);
                            mViews1.add(mViews1.size(), textEntity);

                        }


                    });


                    // The new text is 400 by 400 px, centred in the card.
                    final RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(400, 400);

                    rl.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                    detailsLayout.addView(newText, rl);

                    setCurrentEdit(newText);

                    // Counted after it is added, so the cap check sees it on the next tap.
                    textCount++;
                }
            }
        });


        framesButton.setOnClickListener(new View.OnClickListener() {
            // Clears selections and other panels and toggles the thumbnail row; only showing the
            // row tints the frames button.
            @Override
            public void onClick(View view) {
                background_null();


                if (currentStickerText != null) {

                    currentStickerText.setControlItemsHidden(true);

                }

                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }


                if (mCurrentView1 != null) {
                    mCurrentView1.setInEdit(false);


                }
                changeColors();

                bottomLayout.setVisibility(View.INVISIBLE);

                invisibleTextViewLayouts();

                gridView.setVisibility(View.INVISIBLE);

                if (bgScroll.getVisibility() == View.INVISIBLE) {
                    bgScroll.setVisibility(View.VISIBLE);
                    framesButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);
                    framesText.setTextColor(getResources().getColor(R.color.selected_color));
                } else {
                    bgScroll.setVisibility(View.INVISIBLE);
                }
            }
        });

        photoButton.setOnClickListener(new View.OnClickListener() {
            // Clears selections and opens the camera and gallery chooser unless 3 photos are
            // present; at the cap it shows a toast and greys the button.
            @Override
            public void onClick(View view) {
                changeColors();

                invisibleTextViewLayouts();


                resetButtonColor();
                resetButtonColor1();


                bgScroll.setVisibility(View.INVISIBLE);
                bottomLayout.setVisibility(View.INVISIBLE);
                background_null();

                gridView.setVisibility(View.INVISIBLE);
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);


                }


                if (currentStickerText != null) {

                    currentStickerText.setControlItemsHidden(true);

                }
                if (mCurrentView1 != null) {
                    mCurrentView1.setInEdit(false);
                }
                photoButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);
                photoText.setTextColor(getResources().getColor(R.color.selected_color));
                // imageCount counts photo stickers: with 2 present a third may be added, with 3
                // the toast appears.
                if (imageCount>=3){

                    Toast.makeText(getApplicationContext(),"Please remove someImages to add new One",Toast.LENGTH_LONG).show();


                    photoButton.setColorFilter(getResources().getColor(R.color.unselected), PorterDuff.Mode.MULTIPLY);
                    photoText.setTextColor(getResources().getColor(R.color.unselected));
                }

                else
                    contentLayout.setVisibility(View.VISIBLE);

            }
        });

        findViewById(R.id.close_photo_layout).setOnClickListener(new View.OnClickListener() {
            // Closes the chooser, drops any permission snackbar and puts the photo tab back to
            // black.
            @Override
            public void onClick(View view) {
                if (snackbar != null) {
                    snackbar.dismiss();
                }

                contentLayout.setVisibility(View.INVISIBLE);
                photoButton.setColorFilter(Color.BLACK);
                photoText.setTextColor(Color.BLACK);
            }
        });


        // button to modify stickers function to add stickers....
        stickerButton.setOnClickListener(new View.OnClickListener() {
            // Clears selections, removes the main tab bar's child views and toggles the sticker
            // grid; the sticker tab's tint follows the grid.
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {


                changeColors();
                framesInvisible();
                bottomLayout.setVisibility(View.INVISIBLE);

                invisibleTextViewLayouts();
                background_null();

                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }


                if (currentStickerText != null) {

                    currentStickerText.setControlItemsHidden(true);

                }

                if (mCurrentView1 != null) {
                    mCurrentView1.setInEdit(false);
                }


                // Removes every child view of bottomBarLayout.
                bottomBarLayout.removeAllViews();

                if (gridView.getVisibility() == View.INVISIBLE) {
                    gridView.setVisibility(View.VISIBLE);

                    stickerButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);
                    stickerText.setTextColor(getResources().getColor(R.color.selected_color));
                } else {
                    gridView.setVisibility(View.INVISIBLE);

                    stickerButton.setColorFilter(Color.BLACK);
                    stickerText.setTextColor(Color.BLACK);
                }

            }
        });

    }

    /**
     * Clears the view lists, recycles the bitmaps this class decoded, resets the static counters
     * and preview flag, empties the root layout and the cache, and calls the superclass last.
     */
    @Override
    protected void onDestroy() {


        if (snackbar != null)
            snackbar.dismiss();

        Runtime.getRuntime().gc();
        if (previewImage != null)
            previewImage.setImageResource(0);


        // The size checks only skip clearing lists that are already empty.
        if (mViews.size() != 0)
            mViews.clear();
        if (mViews1.size() != 0)
            mViews1.clear();
        if (bitmapMViews.size() != 0)
            bitmapMViews.clear();
        if (bitmapList.size() != 0)
            bitmapList.clear();

        // Recycled bitmaps are set to null so nothing draws them afterwards.
        if (croppedBitmap != null) {
            croppedBitmap.recycle();
            croppedBitmap = null;
        }
        if (stickerBitmap != null) {
            stickerBitmap.recycle();
            stickerBitmap = null;
        }
        if (croppedBitmap2 != null) {
            croppedBitmap2.recycle();
            croppedBitmap2 = null;
        }

        // The counters and the preview flag are reset before the canvas is cleared, so the next card starts from zero.
        stickerCount = 0;
        textCount = 0;
        imageCount = 0;
        isDoubleClicked = false;
        canvasLayout.removeAllViews();
        deleteCache(this);


        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        System.out.println("#$#$#$ OnDestroy invitationcard");
        super.onDestroy();

    }

    TextView decreaseLinesText;
    ImageButton decreaseLinesButton;
    ImageButton deleteButton;
    TextView increaseLinesText;
    TextView deleteText;
    ImageButton formatButton;
    ImageButton fontButton;
    ImageButton shadowButton;

    ImageButton rightAlignButton;
    ImageButton leftAlignButton;
    ImageButton centerAlignButton;




    String savedImagePath2;
    ImageButton textSizeButton;
    ImageButton textColorButton;



    /*
  Function overridden for onRequestPermissionsResult
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        // The current permission state is read instead of grantResults, so a cancelled request
        // with empty arrays still takes the else branch.
        if (requestCode == CAMERA_PERMISSIONS_REQUEST) {
            // Granted: any old snackbar is dropped. Denied: a persistent snackbar appears whose
            // ENABLE action opens this app's details page in the system settings.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                if (snackbar != null)
                    snackbar.dismiss();
            } else {

                Handler handler = new Handler();
                handler.removeMessages(0);
                // Indefinite, so it stays until back, the chooser's close button, openGallery, a
                // later grant or onDestroy dismisses it.
                snackbar = Snackbar.make(findViewById(android.R.id.content), "App Requires Camera Permissions Please Enable it", Snackbar.LENGTH_INDEFINITE)
                        .setAction("ENABLE", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The settings page opens only while this app is in front.
                                if (!isApplicationSentToBackground(InvitationActivity.this)) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.setData(Uri.parse("package:" + getPackageName()));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    InvitationActivity.this.startActivity(intent);
                                }
                            }
                        });
                snackbar.setActionTextColor(Color.RED);
                View sbView = snackbar.getView();
                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.WHITE);
                snackbar.show();

            }
        }

    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restores the camera output uri stored in onSaveInstanceState, so a capture that finished
        // while the activity was recreated can still be read.
        selectedImageUri = savedInstanceState
                .getParcelable("picUri");
    }

    /**
     * Re-enables the ad for the next save; if an ad was clicked, opens the share screen now that
     * the user is back and clears the flag.
     */
    @Override
    protected void onResume() {

        canShowAd = true;
        if (adClicked) {
            adClicked = false;
            try {
                if (!isApplicationSentToBackground(this)) {
                    startNextIntent();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onResume();

        System.out.println("#### OnResume invitation");

    }

    @Override
    protected void onPause() {



        super.onPause();
        System.out.println("#### OnPause invitation");

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Kept under "picUri" for onRestoreInstanceState.
        outState.putParcelable("picUri", selectedImageUri);

    }


    public void openGallery(View view) {
        // Dismisses the permission snackbar before any new request can show its dialog.
        if (snackbar != null) {
            snackbar.dismiss();
        }

        // The picker opens only when the write check and then the read check both pass.
        // Otherwise nothing is launched from here.
        if (!checkPermissionWriteExtStorage(CHECK_PERMISSION_REQUEST_WRITE_STORAGE)) {
        } else {

            if (!checkPermissionReadExtStorage(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE)) {
            } else {
                Intent intentGallery = new Intent(Intent.ACTION_PICK);
// Sets the type as image/*. This ensures only components of type image are selected
                intentGallery.setDataAndType(Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()), "image/*");
                intentGallery.setAction(Intent.ACTION_GET_CONTENT);
                intentGallery.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                // The picked image comes back through onActivityResult with IMAGE_GALLERY_REQUEST.
                startActivityForResult(intentGallery, IMAGE_GALLERY_REQUEST);

            }

        }
    }

    /**
     * Tints the eight text bar buttons and their eight labels black.
     */
    public void resetButtonColor() {
        formatButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        textSizeButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        textColorButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        fontButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        shadowButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        increaseLinesButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        decreaseLinesButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        deleteButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        formatText.setTextColor(Color.BLACK);
        colorText.setTextColor(Color.BLACK);
        fontText.setTextColor(Color.BLACK);
        textSizeText.setTextColor(Color.BLACK);
        shadowText.setTextColor(Color.BLACK);
        increaseLinesText.setTextColor(Color.BLACK);
        decreaseLinesText.setTextColor(Color.BLACK);
        deleteText.setTextColor(Color.BLACK);
    }


    /**
     * Tints the five format row buttons black.
     */
    public void resetButtonColor1() {
        rightAlignButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        leftAlignButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        centerAlignButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        boldButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        underlineButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Fits the bitmap inside newWidth by newHeight, keeping the aspect ratio and scaling up or
     * down by the smaller ratio. For example 4000x3000 into 1080x1800 has ratios 0.27 and 0.6, so
     * 0.27 gives 1080x810. When both sizes already match, the size is kept.
     */
    public Bitmap resizeImageToNewSize(Bitmap originalBitmap, int newWidth, int newHeight) {
        // Obtain the image's width and height
        int originalWidth = originalBitmap.getWidth();
        int originalHeight = originalBitmap.getHeight();
        // To hold the calculated dimensions
        float ratio = 0.0f;
        System.out.println("original image width ");

        // If both the requested dimensions are equal to the original dimensions, then no
        // scaling needs to be done
        if (originalHeight == newHeight && originalWidth == newWidth) {
        }
        // Otherwise scale by the smaller ratio so the aspect ratio is kept
        else {
            // The smaller ratio keeps both sides inside the box; for example 500x500 into
            // 1080x1800 scales by 2.16 to 1080x1080.
            float ratioWidth = (float) newWidth / originalWidth;
            float ratioHeight = (float) newHeight / originalHeight;
            if (ratioWidth < ratioHeight) {
                ratio = ratioWidth;
            } else {
                ratio = ratioHeight;
            }
            newHeight = (int) (originalHeight * ratio);
            newWidth = (int) (originalWidth * ratio);

        }
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(
                originalBitmap, newWidth, newHeight, true);
        return resizedBitmap;
    }

    public Uri saveBitmap(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            // A random number from 0 to 999 goes into the name, for example "Invitation Card
            // Maker417.png".
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "Invitation Card Maker" + new Random().nextInt(1000) + ".png");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Invitation Card Maker");
            // insert returns null when no entry can be made; requireNonNull then throws and the
            // catch returns null.
            To_Share_Image = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            try {
                // openOutputStream must return a FileOutputStream, or the cast throws and the
                // entry is deleted.
                FileOutputStream fos = (FileOutputStream) resolver.openOutputStream(Objects.requireNonNull(To_Share_Image));
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                Objects.requireNonNull(fos).close();
            } catch (Exception e) {
                e.printStackTrace();
                // Nothing was saved: the entry, if one was made, goes again and no uri is returned.
                if (To_Share_Image != null) {
                    resolver.delete(To_Share_Image, null, null);
                }
                To_Share_Image = null;
            }
            System.out.println("#### savedImageUri >Q " + To_Share_Image);
            return To_Share_Image;
        } else {
            if (bitmap != null && !bitmap.isRecycled()) {


                File dir = new File(Environment.getExternalStorageDirectory()
                        + "/Invitation Card Maker");

                if (!dir.exists()) {
                    // When the folder cannot be made, the write below fails and the method returns
                    // null.
                    dir.mkdirs();

                }
                File file;


                // The time in milliseconds gives each save a new name, so no earlier card is replaced.
                file = new File(dir, String.format("%s_%d.png", "Invitation_Card_Maker", System.currentTimeMillis()));


                // Remembered for deletImages, which saveImage calls when the app has gone to the
                // background after saving.
                savedImagePath2 = file.getPath();
                cacheFile = file;


                // A file with the same name is replaced, not appended to.
                if (file.exists()) {
                    // Runs only when a file of that name already exists.
                    if (file.delete()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                try {
                    FileOutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } catch (Exception e) {
                    // Nothing was saved, so nothing is registered and no uri is returned.
                    e.printStackTrace();
                    return null;
                }

                ContentValues values = new ContentValues(3);
                values.put(MediaStore.Images.Media.TITLE, "Invitation_Card_Maker");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                // DATA gives MediaStore the absolute path of the written file.
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());

                To_Share_Image = Uri.fromFile(file.getAbsoluteFile());

                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }

            return To_Share_Image;
        }
    }

    /**
     * The name is always temp_101.png, so each call overwrites the same temp file. A failed write
     * returns null; any other exception is swallowed, and the previous To_Share_Image is returned.
     */
    public Uri saveBitmapTemp(Bitmap bitmap) {
        try {
            if (bitmap != null && !bitmap.isRecycled()) {

                File dir = new File(Environment.getExternalStorageDirectory()
                        + "/Invitation Card Maker/Temp");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file;
                file = new File(dir, String.format("%s_%d.png", "temp", 101));
                if (file.exists()) {
                    if (file.delete()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } catch (Exception e) {
                    return null;
                }
                // Each call also inserts a MediaStore row for the same path.
                ContentValues values = new ContentValues(3);
                values.put(MediaStore.Images.Media.TITLE, "temp");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                To_Share_Image = Uri.fromFile(file.getAbsoluteFile());
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        } catch (Exception e) {
        }
        return To_Share_Image;
    }


    /**
     * Shows a progress dialog and, one second later on the main thread, draws and saves the card.
     * If the app is then in the background, the saved copy is deleted; if nothing was saved, a
     * toast appears; otherwise the ad shows when ready, else the share screen opens. The dialog
     * closes in each case.
     */
    public void saveImage(View view) {
        try {
            progressDialog = ProgressDialog.show(this, "Please Wait", "Image is saving");
            Handler handler = new Handler();
            // A one-slot array lets the runnable store the uri, since an anonymous class can only
            // read effectively final locals.
            final Uri[] uri = new Uri[1];
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    uri[0] = saveBitmap(getScreenShot());

                    saveButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
                    saveText.setTextColor(Color.BLACK);

                    try {
                        if (isApplicationSentToBackground(InvitationActivity.this)) {
                            new File(uri[0].getPath());
                            deletImages(InvitationActivity.this, savedImagePath2, cacheFile);

                        } else if (uri[0] == null) {
                            // Nothing was saved, so there is nothing to share.
                            Toast.makeText(InvitationActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
                        } else {
                            if (canShowAd && interstitialAd != null && interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            } else {
                                // canShowAd false also sends later saves straight to sharing until
                                // onResume sets it again.
                                canShowAd = false;
                                startNextIntent();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    progressDialog.dismiss();
                }
            }, 1000);
        } catch (Exception e) {
            progressDialog.dismiss();
        }


    }

    /**
     * Sets the crop mask from the tapped shape button, highlights that button and refreshes the
     * crop screen; an unknown id keeps the mask but still refreshes.
     */
    public void setBitmap(View view) {
        switch (view.getId()) {
            case R.id.square:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.square);
                selectShapeButton(view);
                break;
            case R.id.square_fade:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.square_feather);
                selectShapeButton(view);
                break;
            case R.id.square1:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.square1);
                selectShapeButton(view);
                break;
            case R.id.square1_fade:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.square1_feather);
                selectShapeButton(view);
                break;
            case R.id.circle:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.circle);
                selectShapeButton(view);
                break;
            case R.id.circle_fade:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.circle_feather);
                selectShapeButton(view);
                break;
            case R.id.circle1:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.circle1);
                selectShapeButton(view);
                break;
            case R.id.circle1_fade:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.circle1_feather);
                selectShapeButton(view);
                break;
            case R.id.circle2:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.circle2);
                selectShapeButton(view);
                break;
            case R.id.circle2_fade:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.circle2_feather);
                selectShapeButton(view);
                break;
            case R.id.heart:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.heart);
                selectShapeButton(view);
                break;
            case R.id.heart_fade:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.heart_feather);
                selectShapeButton(view);
                break;
            case R.id.diamond:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.diamond);
                selectShapeButton(view);
                break;
            case R.id.diamond_fade:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.diamond_feather);
                selectShapeButton(view);
                break;
            case R.id.drop:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.drop);
                selectShapeButton(view);
                break;
            case R.id.drop_fade:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.drop_feather);
                selectShapeButton(view);
                break;
            case R.id.star:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.star);
                selectShapeButton(view);
                break;
            case R.id.star_fade:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.star_feather);
                selectShapeButton(view);
                break;
            case R.id.cloud:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.cloud);
                selectShapeButton(view);
                break;
            case R.id.cloud_fade:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.cloud_feather);
                selectShapeButton(view);
                break;

        }
        // setCropImageViewShape fits croppedBitmap2 again; a bitmap already fitted keeps its size,
        // for example 1080x810 into 1080x1800 has ratio 1.0.
        setCropImageViewShape();
    }


    /**
     * Shows the crop screen when croppedBitmap2 is larger than 10 px each way: refreshes the
     * screen metrics, fits the bitmap into the screen minus the tab bar, sizes the crop view to it
     * and locks a square crop. Otherwise it shows a toast and leaves the crop screen as it was.
     */
    public void setCropImageViewShape() {
        if (croppedBitmap2 != null && croppedBitmap2.getWidth() > 10 && croppedBitmap2.getHeight() > 10) {
            cropLayout.setVisibility(View.VISIBLE);

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            density = getResources().getDisplayMetrics().density;
            bottomBarHeight = (int) (60.0f * density);

            croppedBitmap2 = resizeImageToNewSize(croppedBitmap2, screenWidth, screenHeight - bottomBarHeight);
            cropImageView.getLayoutParams().width = croppedBitmap2.getWidth();
            cropImageView.getLayoutParams().height = croppedBitmap2.getHeight();
            System.out.println("###################" + croppedBitmap2.getWidth() + " ### " + croppedBitmap2.getHeight());
            cropImageView.setImageBitmap(croppedBitmap2);
            // 5:5 with a fixed ratio keeps the crop box square.
            cropImageView.setAspectRatio(5, 5);
            cropImageView.setFixedAspectRatio(true);
            findViewById(R.id.free_size).setBackgroundColor(getResources().getColor(R.color.selected_color));


            // The below line change the shape of snippet
            cropImageView.setCropShape(CropImageView.CropShape.HEART);

            cropImageView.setGuidelines(CropImageView.Guidelines.OFF);
            System.out.println("********************");
        } else {

            Toast.makeText(getApplicationContext(), "Incompatable image..", Toast.LENGTH_SHORT).show();
            System.out.println("******************** return");
        }


    }

    CircleButton selectedColorButton;


    /**
     * Opens the edit dialog with the selected fixed text, trimmed; currentTextView must be set by
     * a touch first.
     */
    public void textViewEdit() {
        dialogView.setUpdateText(currentTextView.getText().toString().trim());
        dialogView.show();
    }

    /**
     * Same for added text; currentStickerText must not be null.
     */
    public void showTextForEdit() {
        dialogView.setUpdateText(currentStickerText);
        dialogView.show();
    }

    /**
     * Opens ShareImage with the saved uri as a string under "imageTosave-uri" and blocks the ad
     * until onResume.
     */
    public void startNextIntent() {
        Intent to_call_save_activity = new Intent(InvitationActivity.this, ShareImage.class);
        to_call_save_activity.putExtra("imageTosave-uri", To_Share_Image.toString());
        startActivity(to_call_save_activity);
        canShowAd = false;
    }

    /**
     * Shared reset before another tool takes over: leaves added-text mode, clears frames and
     * selections, hides the text panels and the grid, sets the tabs black and hides the frames
     * row.
     */
    public void setDefaultMethod() {
        background_null();
        isTextEditMode = false;
        invisibleTextViewLayouts();
        gridView.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibility(View.INVISIBLE);
        formatLayout.setVisibility(View.INVISIBLE);
        colorScroll.setVisibility(View.INVISIBLE);
        fontScroll.setVisibility(View.INVISIBLE);
        textSizeSeekBar.setVisibility(View.INVISIBLE);
        shadowSeekBar.setVisibility(View.INVISIBLE);
        shadowColorScroll.setVisibility(View.INVISIBLE);
        if (currentStickerText != null) {
            currentStickerText.setControlItemsHidden(true);
        }
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentView1 != null) {
            mCurrentView1.setInEdit(false);
        }
        changeColors();
        framesInvisible();
    }

    /**
     * Applies typeface and style to the fixed text named by clickedText; an unknown label does
     * nothing and a null label throws at the switch.
     */
    public void settingFontStyle(Typeface typeface, int textstyle) {
        switch (clickedText) {
            case "Message":
                message_main.setTypeface(typeface, textstyle);
                break;
            case "Date":
                date_main.setTypeface(typeface, textstyle);
                break;
            case "Time":
                time_main.setTypeface(typeface, textstyle);
                break;
            case "From":
                from_main.setTypeface(typeface, textstyle);
                break;
            case "Venue":
                venue_main.setTypeface(typeface, textstyle);
                break;
            case "Venue_Details":
                venue_main_text.setTypeface(typeface, textstyle);
                break;
            case "From Name":
                from_main_text.setTypeface(typeface, textstyle);
                break;
            case "Given Date":
                date_main_text.setTypeface(typeface, textstyle);
                break;
            case "Given Time":
                time_main_text.setTypeface(typeface, textstyle);
                break;
            case "Title":
                title_main1.setTypeface(typeface, textstyle);
                break;
            case "Dear":
                dear_main1.setTypeface(typeface, textstyle);
                break;
            case "Name":
                name_main1.setTypeface(typeface, textstyle);
        }
    }

    /**
     * Sets a parsed hex colour on the fixed text named by clickedText, with the same label rules
     * as settingFontStyle.
     */
    public void settingParseColor(String colistring) {
        switch (clickedText) {
            case "Message":
                message_main.setTextColor(Color.parseColor(colistring));
                break;
            case "Date":
                date_main.setTextColor(Color.parseColor(colistring));
                break;
            case "Time":
                time_main.setTextColor(Color.parseColor(colistring));
                break;
            case "From":
                from_main.setTextColor(Color.parseColor(colistring));
                break;
            case "Venue":
                venue_main.setTextColor(Color.parseColor(colistring));
                break;
            case "Venue_Details":
                venue_main_text.setTextColor(Color.parseColor(colistring));
                break;
            case "From Name":
                from_main_text.setTextColor(Color.parseColor(colistring));
                break;
            case "Given Date":
                date_main_text.setTextColor(Color.parseColor(colistring));
                break;
            case "Given Time":
                time_main_text.setTextColor(Color.parseColor(colistring));
                break;
            case "Title":
                title_main1.setTextColor(Color.parseColor(colistring));
                break;
            case "Dear":
                dear_main1.setTextColor(Color.parseColor(colistring));
                break;
            case "Name":
                name_main1.setTextColor(Color.parseColor(colistring));
        }
    }

    /**
     * Same as settingParseColor, with Color.argb components each in 0 to 255.
     */
    public void settingColor(int alpha, int r, int g, int b) {
        switch (clickedText) {
            case "Message":
                message_main.setTextColor(Color.argb(alpha, r, g, b));
                break;
            case "Date":
                date_main.setTextColor(Color.argb(alpha, r, g, b));
                break;
            case "Time":
                time_main.setTextColor(Color.argb(alpha, r, g, b));
                break;
            case "From":
                from_main.setTextColor(Color.argb(alpha, r, g, b));
                break;
            case "Venue":
                venue_main.setTextColor(Color.argb(alpha, r, g, b));
                break;
            case "Venue_Details":
                venue_main_text.setTextColor(Color.argb(alpha, r, g, b));
                break;
            case "From Name":
                from_main_text.setTextColor(Color.argb(alpha, r, g, b));
                break;
            case "Given Date":
                date_main_text.setTextColor(Color.argb(alpha, r, g, b));
                break;
            case "Given Time":
                time_main_text.setTextColor(Color.argb(alpha, r, g, b));
                break;
            case "Title":
                title_main1.setTextColor(Color.argb(alpha, r, g, b));
                break;
            case "Dear":
                dear_main1.setTextColor(Color.argb(alpha, r, g, b));
                break;
            case "Name":
                name_main1.setTextColor(Color.argb(alpha, r, g, b));
        }
    }

    /**
     * The size is in sp, the unit TextView.setTextSize uses by default; a null label does nothing.
     */
    public void settingTextSize(int plevelForProgress){
        if(clickedText != null) {
            switch (clickedText) {
                case "Message":
                    message_main.setTextSize(plevelForProgress);
                    break;
                case "Date":
                    date_main.setTextSize(plevelForProgress);
                    break;
                case "Time":
                    time_main.setTextSize(plevelForProgress);
                    break;
                case "From":
                    from_main.setTextSize(plevelForProgress);
                    break;
                case "Venue":
                    venue_main.setTextSize(plevelForProgress);
                    break;
                case "Venue_Details":
                    venue_main_text.setTextSize(plevelForProgress);
                    break;
                case "From Name":
                    from_main_text.setTextSize(plevelForProgress);
                    break;
                case "Given Date":
                    date_main_text.setTextSize(plevelForProgress);
                    break;
                case "Given Time":
                    time_main_text.setTextSize(plevelForProgress);
                    break;
                case "Title":
                    title_main1.setTextSize(plevelForProgress);
                    break;
                case "Dear":
                    dear_main1.setTextSize(plevelForProgress);
                    break;
                case "Name":
                    name_main1.setTextSize(plevelForProgress);
            }
        }
    }
    /**
     * Like settingFontStyle, except that a null label does nothing.
     */
    public void setFontFace(Typeface typeface, int textstyle) {
        if(clickedText != null) {
            switch (clickedText) {
                case "Message":
                    message_main.setTypeface(typeface, textstyle);
                    break;
                case "Date":
                    date_main.setTypeface(typeface, textstyle);
                    break;
                case "Time":
                    time_main.setTypeface(typeface, textstyle);
                    break;
                case "From":
                    from_main.setTypeface(typeface, textstyle);
                    break;
                case "Venue":
                    venue_main.setTypeface(typeface, textstyle);
                    break;
                case "Venue_Details":
                    venue_main_text.setTypeface(typeface, textstyle);
                    break;
                case "From Name":
                    from_main_text.setTypeface(typeface, textstyle);
                    break;
                case "Given Date":
                    date_main_text.setTypeface(typeface, textstyle);
                    break;
                case "Given Time":
                    time_main_text.setTypeface(typeface, textstyle);
                    break;
                case "Title":
                    title_main1.setTypeface(typeface, textstyle);
                    break;
                case "Dear":
                    dear_main1.setTypeface(typeface, textstyle);
                    break;
                case "Name":
                    name_main1.setTypeface(typeface, textstyle);
            }
        }
    }
    /**
     * Serves the sticker thumbnails: total_num cells, each cell's item and id equal to its
     * position, and images named prefix + (position + 1).
     */
    public class ImageStickerAdapter extends BaseAdapter {
        Context context;
        int total_num;
        String prefix;
        public ImageStickerAdapter(Context context, int total_number, String prefix_name) {
            this.context = context;
            total_num = total_number;
            prefix = prefix_name;
        }
        @Override
        public int getCount() {
            return total_num;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class Holder {
            ImageView imageView;
        }
        LayoutInflater inflater = null;
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when one is given, inflating gridimagelist only for new cells.
            if (convertView == null) {
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.gridimagelist, null);
            }
            // A fresh holder per call, used only to reach the image view.
            Holder holder = new Holder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
            System.out.println("!!!!!!!!!!!! position " + position);

            // Drawables are named prefix1, prefix2, ...
            int id = context.getResources().getIdentifier(prefix + (position + 1), "drawable", context.getPackageName());
            holder.imageView.setImageResource(id);
            // Cells are a quarter of the screen wide and an eighth high; for example 1080x1920
            // gives 270x240.
            holder.imageView.getLayoutParams().width = screenWidth/4;
            holder.imageView.getLayoutParams().height = screenHeight/8;
            return convertView;
        }
    }

    // Masks the given bitmap with the current shape bitmap scaled to its size.
    public Bitmap toShapeBitmap(Bitmap bmp, Context context) {

        // The output has the photo's size; the shape mask is stretched to match it.
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        System.out.println("width : " + width + "  height : " + height);
        Bitmap mask = MyApplicationClass.shape_bitmap_current;
        Bitmap scaledMask = Bitmap.createScaledBitmap(mask, width, height, true);
        int width2 = mask.getWidth();
        int height2 = mask.getHeight();
        System.out.println("width mask : " + width2 + "  height mask : " + height2);
        Bitmap output = Bitmap.createBitmap(scaledMask.getWidth(),scaledMask.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the photo's pixels only where the mask is opaque and scales them by its
        // alpha, so transparent mask areas become transparent and feathered edges fade out.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        canvas.drawBitmap(bmp, 0, 0, null);

        canvas.drawBitmap(scaledMask, 0, 0, maskPaint);
        maskPaint.setXfermode(null);
        return output;
    }

    /**
     * Colours the active target with ARGB, then moves the highlight from the previous colour
     * button to resid, which must be a CircleButton.
     */
    public void setSetBackgrounButtonColor(int resid, int opacity, int red, int green, int blue){
        if(isTextEditMode){
            currentStickerText.setTextColor(Color.argb(opacity, red, green, blue));
        }else
            settingColor(opacity, red, green, blue);
        selectedColorButton.setBackgroundColor(Color.TRANSPARENT);
        selectedColorButton = (CircleButton) findViewById(resid);
        selectedColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
    }
    /**
     * Hex version: colorstring goes to added text, SettingColorString to the fixed text.
     */
    public void setSetBackgrounButtonParseColor(int resid, String colorstring , String SettingColorString){
        if(isTextEditMode){
            currentStickerText.setTextColor(Color.parseColor(colorstring));
        }else
            settingParseColor(SettingColorString);
        selectedColorButton.setBackgroundColor(Color.TRANSPARENT);
        selectedColorButton = (CircleButton) findViewById(resid);
        selectedColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
    }
    /**
     * Sets a shadow with zero offset, so it spreads evenly around the glyphs, and returns the
     * colour it was given.
     */
    public int setTextShadowLayer(int shadowcolor, int blur){
        switch(clickedText){
            case "Venue":
                venue_main.setShadowLayer(blur, 0, 0, shadowcolor);
                break;
            case "Date":
                date_main.setShadowLayer(blur, 0, 0, shadowcolor);
                break;
            case "Time":
                time_main.setShadowLayer(blur, 0, 0, shadowcolor);
                break;
            case "Title":
                title_main1.setShadowLayer(blur, 0, 0, shadowcolor);
                break;
            case "Dear":
                dear_main1.setShadowLayer(blur, 0, 0, shadowcolor);
                break;
            case "Name":
                name_main1.setShadowLayer(blur, 0, 0, shadowcolor);
                break;
            case "Message":
                message_main.setShadowLayer(blur, 0, 0, shadowcolor);
                break;
            case "Venue_Details":
                venue_main_text.setShadowLayer(blur, 0, 0, shadowcolor);
                break;
            case "From":
                from_main.setShadowLayer(blur, 0, 0, shadowcolor);
                break;
            case "From Name":
                from_main_text.setShadowLayer(blur, 0, 0, shadowcolor);
                break;
            case "Given Date":
                date_main_text.setShadowLayer(blur, 0, 0, shadowcolor);
                break;
            case "Given Time":
                time_main_text.setShadowLayer(blur, 0, 0, shadowcolor);
                break;
        }
        return shadowcolor;
    }
    /**
     * Resolves the fixed text for clickedText and applies the shadow, using penWidth as the blur
     * radius; an unknown label returns without change.
     */
    public void setTextShadowColor(int alpha, int red, int green, int blue, int penWidth){
        TextView tv;
        switch(clickedText){
            case "Venue":
                tv = venue_main;
                break;
            case "Date":
                tv = date_main;
                break;
            case "Time":
                tv = time_main;
                break;
            case "Dear":
                tv = dear_main1;
                break;
            case "Title":
                tv = title_main1;
                break;
            case "Name":
                tv = name_main1;
                break;
            case "Message":
                tv = message_main;
                break;
            case "Venue_Details":
                tv = venue_main_text;
                break;
            case "From":
                tv = from_main;
                break;
            case "From Name":
                tv = from_main_text;
                break;
            case "Given Date":
                tv = date_main_text;
                break;
            case "Given Time":
                tv = time_main_text;
                break;
            default:
                return;
        }
        int shadow = Color.argb(alpha, red, green, blue);
        tv.setShadowLayer(penWidth, 0, 0, shadow);
    }
    /**
     * Hex version of setTextShadowColor with the same label rules.
     */
    public void setParseTextShadowColor(String hex, int penwidth){
        TextView tv;
        switch(clickedText){
            case "Venue":
                tv = venue_main;
                break;
            case "Date":
                tv = date_main;
                break;
            case "Time":
                tv = time_main;
                break;
            case "Title":
                tv = title_main1;
                break;
            case "Dear":
                tv = dear_main1;
                break;
            case "Name":
                tv = name_main1;
                break;
            case "Message":
                tv = message_main;
                break;
            case "Venue_Details":
                tv = venue_main_text;
                break;
            case "From":
                tv = from_main;
                break;
            case "From Name":
                tv = from_main_text;
                break;
            case "Given Date":
                tv = date_main_text;
                break;
            case "Given Time":
                tv = time_main_text;
                break;
            default:
                return;
        }
        int shadow = Color.parseColor(hex);
        tv.setShadowLayer(penwidth, 0, 0, shadow);
    }
    // Toggles the underline flag and keeps the other paint flags.
    public void setUnderline(){
        // A null clickedText does nothing.
        if(clickedText != null) {
            switch (clickedText) {
                case "Message":
                    // For example flags ANTI_ALIAS plus UNDERLINE lose only UNDERLINE, while flags
                    // without UNDERLINE gain it.
                    if((message_main.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0)
                        message_main.setPaintFlags(message_main.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                    else
                        message_main.setPaintFlags(message_main.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    break;
                case "Date":
                    if((date_main.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0)
                        date_main.setPaintFlags(date_main.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                    else
                        date_main.setPaintFlags(date_main.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    break;
                case "Time":
                    if((time_main.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0)
                        time_main.setPaintFlags(time_main.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                    else
                        time_main.setPaintFlags(time_main.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    break;
                case "From":
                    if((from_main.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0)
                        from_main.setPaintFlags(from_main.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                    else
                        from_main.setPaintFlags(from_main.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    break;
                case "Venue":
                    if((venue_main.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0)
                        venue_main.setPaintFlags(venue_main.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                    else
                        venue_main.setPaintFlags(venue_main.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    break;
                case "Venue_Details":
                    if((venue_main_text.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0)
                        venue_main_text.setPaintFlags(venue_main_text.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                    else
                        venue_main_text.setPaintFlags(venue_main_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    break;
                case "From Name":
                    if((from_main_text.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0)
                        from_main_text.setPaintFlags(from_main_text.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                    else
                        from_main_text.setPaintFlags(from_main_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    break;
                case "Given Date":
                    if((date_main_text.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0)
                        date_main_text.setPaintFlags(date_main_text.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                    else
                        date_main_text.setPaintFlags(date_main_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    break;
                case "Given Time":
                    if((time_main_text.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0)
                        time_main_text.setPaintFlags(time_main_text.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                    else
                        time_main_text.setPaintFlags(time_main_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    break;
                case "Title":
                    if((title_main1.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0)
                        title_main1.setPaintFlags(title_main1.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                    else
                        title_main1.setPaintFlags(title_main1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    break;
                case "Dear":
                    if((dear_main1.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0)
                        dear_main1.setPaintFlags(dear_main1.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                    else
                        dear_main1.setPaintFlags(dear_main1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    break;
                case "Name":
                    if((name_main1.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0)
                        name_main1.setPaintFlags(name_main1.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                    else
                        name_main1.setPaintFlags(name_main1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    break;

            }
        }
    }
}
