package com.dalladex.invitationcardmaker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import at.markushi.ui.CircleButton;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class InvitationActivity extends AppCompatActivity {

    public static final int CAMERA_PERMISSIONS_REQUEST = 5;
    private static final int CAMERA_REQUEST = 1888;

    public static final String MyPREFERENCES = "invitationCard";
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;
    private static final int CHECK_PERMISSION_REQUEST_WRITE_STORAGE = 51;
    private static final int IMAGE_GALLERY_REQUEST = 20;
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    public static int Request_Code = 200;

    Context context = this;
    int defaultTextSize = 16;
    int shadowRadius = 1;
    int defaultTextColor = Color.RED;

    static {
        // Loaded once when the class is first used. A missing library fails with
        // UnsatisfiedLinkError before any instance exists.
        System.loadLibrary("NativeImageProcessor");
    }

    static boolean isActive;
    static boolean isTextEditMode = false;
    public static boolean isDoubleClicked;

    ImageView previewImage;
    ImageView backgroundImage;
    ImageButton fontButton;
    TextView fontText;
    HorizontalScrollView fontScroll;
    Button shareButton;

    ImageButton newStickerButton;
    ImageButton cameraButton;
    TextView photoText;

    Button yesButton;
    Button noButton;

    TextView hintLabel;
    DialogView_Window dialogView;

    public InvitationActivity() {
        Boolean.parseBoolean(null);
    }

    RelativeLayout canvasLayout;
    RelativeLayout photoLayout;
    CropImageView cropImageView;

    String stickerPrefix = "sticker_";
    Button undoButton;
    TextView categoryName, hostLabel, dateLabel;
    ImageButton[] bgButtons;
    ProgressDialog progressDialog;
    int screenWidth, screenHeight, detailsHeight, detailsWidth, frameCount, frameIndex;
    int colorOffset;
    String categoryPrefix, categoryImagePrefix;
    int sdkVersion = android.os.Build.VERSION.SDK_INT;
    ImageButton selectedButton;

    ArrayList<Bitmap> bitmapList = new ArrayList<Bitmap>();

    boolean canShowAd = true;
    boolean adClicked = false;

    TimePickerDialog timePickerDialog;
    DatePickerDialog datePicker;
    Calendar calendar;
    TextView dateText, timeText, fromText, introLabel, addTextText, colorText;
    ImageButton decreaseLinesButton, increaseLinesButton, leftAlignButton, rightAlignButton, centerAlignButton,
            boldButton, underlineButton, colorButton, addTextButton;
    SeekBar opacitySeekBar, opacitySeekBar2, lineBreakSeek;

    LinearLayout bottomBarLayout;
    RelativeLayout exitLayout, editLayout, menuLayout, textEditLayout;
    SharedPreferences.Editor preferencesEditor;
    SharedPreferences preferences;
    InterstitialAd interstitialAd;

    private ArrayList<View> bitmapMViews;

    private Uri selectedImageUri = null;
    private Uri To_Share_Image;
    private StickerView1 mCurrentView;
    private SVTWUX mCurrentView1;
    private ArrayList<View> mViews;
    private ArrayList<View> mViews1;
    String stickerName = "sticker";
    public static int
            stickerCount = 0,
            imageCount = 0,
            textCount = 0;
    RelativeLayout contentLayout, detailsLayout;
    LinearLayout buttonLayout, bottomLayout;
    Bitmap stickerBitmap;
    ImageButton emojiButton;
    ImageButton[] stickerButtons;
    HorizontalScrollView colorScrollView, colorScroll;

    LinearLayout colorPanelLayout;
    ImageButton colorButton2, deleteButton, cameraButton2;
    public static boolean stickerTouched = false;
    TextView stickerText;
    RelativeLayout colorPanel;
    ImageButton alignButton, alignCenterButton, alignRightButton;
    StickerTextView currentStickerText;

    int bottomBarHeight;
    int rotationAngle = 0;
    float scaleFactor;
    float lastX, lastY;
    String pendingImagePath = null;

    public static TextView title_main1, venue_main, date_main, message_main, name_main1, from_main;
    public static TextView venue_main_text, date_main_text, time_main_text, from_main_text, dear_main1, time_main;
    public static String clickedText;
    public static TextView currentTextView;

    public static void gettextMethod(String s) {

        System.out.println("$$$$$ Hello" + s);

        // Text is routed only outside text-edit mode, and keys with no case are ignored.
        // clickedText must be set first, since a switch on a null String throws
        // NullPointerException.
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
     * Divides by the font scale factor: 48 px at a scaledDensity of 3.0 gives 16 sp.
     */
    public static float pixelsToSp(Context context, float px) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return px / scaledDensity;
    }

    /**
     * Only one StickerView1 is in edit mode at a time: the previous one is switched off before the
     * new one is switched on.
     */
    private void setCurrentEdit(StickerView1 stickerView) {

        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        mCurrentView.setInEdit(true);
    }

    /**
     * Tracks the SVTWUX selection separately from the StickerView1 selection, so one of each can
     * be current.
     */
    private void setCurrentEdit(SVTWUX stickerView) {

        if (mCurrentView1 != null) {
            mCurrentView1.setInEdit(false);
        }
        mCurrentView1 = stickerView;
        mCurrentView1.setInEdit(true);
    }

    private void addStickerView(int res) {
        currentSticker = new StickerView1(getApplicationContext());
        stickerBitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), res);

        currentSticker.setBitmap(stickerBitmap, screenWidth, screenHeight);

        currentSticker.setOperationListener(new StickerView1.OperationListener() {
            @Override
            public void onDeleteClick() {

                // Runs after the sticker is removed from both mViews and detailsLayout, so the
                // list and the screen stay in step.
                changeColors();
                mViews.remove(currentSticker);
                stickerCount--;
                detailsLayout.removeView(currentSticker);
                System.out.println("StickerCount" + stickerCount);
                stickerTouched = true;
                freeMemory();
            }

            @Override
            public void onEdit(StickerView1 stickerView) {

                // Edit callbacks are ignored while isDoubleClicked is set.
                if (isDoubleClicked == false) {
                    setDefaultMethod();

                    // mCurrentView must be non-null here. The setCurrentEdit call at the end of
                    // addStickerView sets it for the first sticker added.
                    mCurrentView.setInEdit(false);
                    mCurrentView = stickerView;
                    mCurrentView.setInEdit(true);
                    mCurrentView.bringToFront();

                    if (stickerTouched) {

                        if (selectedButton != null) {
                            selectedButton.setBackgroundResource(0);

                        }
                        colorButton2.setColorFilter(getResources().getColor(R.color.text_color_black), PorterDuff.Mode.MULTIPLY);
                        stickerText.setTextColor(getResources().getColor(R.color.text_color_black));

                    } else {

                        if (selectedButton != null) {
                            selectedButton.setBackgroundResource(0);
                        }
                        colorButton2.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);
                        stickerText.setTextColor(getResources().getColor(R.color.selected_color));
                    }
                }
            }

            @Override
            public void onTop(StickerView1 stickerView) {
                // Reordering touches only mViews: the touched sticker moves to the end of the
                // list, and a sticker already last is left as it is. The on-screen stacking is set
                // by bringToFront in onEdit.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerView1 stickerTemp = (StickerView1) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
            }
        });
        // Holds at most five stickers. stickerCount rises only when one is actually added, and
        // onDeleteClick lowers it again.
        if (mViews.size() < 5)
        {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            detailsLayout.addView(currentSticker, layoutParams);
            detailsLayout.setGravity(Gravity.CENTER);

            mViews.add(currentSticker);
            stickerCount++;
        }
        else
        {
            Toast.makeText(getApplicationContext(), "Please remove some Stickers to add new One", Toast.LENGTH_LONG).show();
        }
        gridView.setVisibility(View.INVISIBLE);

        setCurrentEdit(currentSticker);

    }

    // Shows the clicked frame on the preview and marks its button as selected
    View.OnClickListener frameClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Clears the highlight on the initially selected frame as well as on the last clicked
            // one, so only one frame button looks selected.
            bgButtons[frameCount - colorOffset].setBackgroundResource(0);
            if (selectedButton != null) {
                selectedButton.setBackgroundResource(0);
            }

            selectedButton = (ImageButton) view;
            selectedButton.setBackgroundResource(R.drawable.transparent_bg);
            Resources resources = context.getResources();
            // The button id is used as the frame number in the drawable name: a prefix "bg_" with
            // id 4 looks up "bg_4". getIdentifier returns 0 when no drawable has that name.
            String nm = categoryImagePrefix + selectedButton.getId();
            int imageId = resources.getIdentifier(nm, "drawable",
                    context.getPackageName());

            previewImage.setImageResource(imageId);

            Runtime.getRuntime().runFinalization();
            Runtime.getRuntime().gc();

            deleteCache(InvitationActivity.this);
            InvitationActivity.this.freeMemory();

        }
    };

    /**
     * Consumes the touch by returning true. The steps must stay the same as in onTouchedrootLay.
     */
    public View.OnTouchListener mTouchListener1 = new View.OnTouchListener() {
        @Override
        @SuppressLint("LongLogTag")
        public boolean onTouch(View view, MotionEvent event) {
            background_null();
            isTextEditMode = false;
            bottomBarLayout.setWeightSum(6.0F);
            menuLayout.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
            textEditLayout.setVisibility(View.GONE);
            invisibleTextViewLayouts();
            gridView.setVisibility(View.INVISIBLE);
            bottomBarLayout.setVisibility(View.INVISIBLE);
            buttonLayout.setVisibility(View.INVISIBLE);
            colorScrollView.setVisibility(View.INVISIBLE);
            colorScroll.setVisibility(View.INVISIBLE);
            opacitySeekBar.setVisibility(View.INVISIBLE);
            opacitySeekBar2.setVisibility(View.INVISIBLE);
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
     * Returns the screen to the plain menu state: hides every panel and picker and takes all
     * stickers out of edit mode.
     */
    private void onTouchedrootLay() {
        background_null();
        isTextEditMode = false;
        bottomBarLayout.setWeightSum(6.0F);
        menuLayout.setVisibility(View.VISIBLE);
        editLayout.setVisibility(View.GONE);
        textEditLayout.setVisibility(View.GONE);
        invisibleTextViewLayouts();
        gridView.setVisibility(View.INVISIBLE);
        bottomBarLayout.setVisibility(View.INVISIBLE);
        buttonLayout.setVisibility(View.INVISIBLE);
        colorScrollView.setVisibility(View.INVISIBLE);
        colorScroll.setVisibility(View.INVISIBLE);
        opacitySeekBar.setVisibility(View.INVISIBLE);
        opacitySeekBar2.setVisibility(View.INVISIBLE);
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
     * Clears the app cache, including the cache directory itself. Failures are swallowed, so a
     * partial delete is not reported.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth first, because File.delete fails on a directory that still has entries. It
     * stops at the first child that cannot be deleted and leaves the rest in place. It returns
     * false for null or for a path that is neither file nor directory.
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

    private void deletImages(final Context context, final String fpath, final File file) {
        // Keeps the part after the last slash, so "/a/b/card.png" gives "card.png".
        String fName = fpath.substring(fpath.lastIndexOf("/") + 1);
        Log.i("fpath", fName);
        try {
            // The file is deleted only after the scan completes, whether or not the scan found a
            // media-store entry to remove.
            MediaScannerConnection.scanFile(context, new String[]{Environment.getExternalStorageDirectory().toString() + "/Invitation Card Maker" + fName.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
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
    SVTWUX currentStickerView;
    Bitmap croppedBitmap, croppedBitmap2;
    String savedImagePath, savedImagePath2, imageName;
    File cacheFile;
    String currentStickerPath;
    Snackbar snackbar;
    HorizontalScrollView bgScroll;
    ImageButton universalPickerButton, filterButton, filterButton2;
    CircleButton circleButton;
    RelativeLayout cropLayout;

    StickerView1 currentSticker;

    Typeface currentTypeface, fontTypeface;

    /**
     * Below API 23 permissions are granted at install. A false result means a request has been
     * sent, and the answer arrives in onRequestPermissionsResult under requestCode.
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
                // The authority must match the FileProvider declared in the manifest, or
                // getUriForFile throws. The camera app writes the photo to this uri, and the
                // result comes back under CAMERA_REQUEST.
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
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        image.getAbsolutePath();
        return image;
    }

    GridView gridView;

    /**
     * Returns null when the query yields no row. getColumnIndexOrThrow throws if the provider has
     * no "_data" column, and the cursor is closed in every case.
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
     * Always writes the same temp_img.png, so each call overwrites the previous image. It returns
     * the directory path, not the file path, and callers must append the file name. PNG is
     * lossless, so the quality value 100 has no effect.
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
}
