package com.dalladex.invitationcardmaker;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import at.markushi.ui.CircleButton;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

/**
 * Editor screen for an invitation card. The three counters are static, so they outlive this
 * activity and are set back to zero in onDestroy.
 */
public class InvitationActivity extends AppCompatActivity {

    /**
     * Shared by every instance of this activity. They keep counting until onDestroy resets them.
     */
    public static int stickerCount;
    public static int textCount;
    public static int imageCount;

    @Override
    protected void onDestroy() {


        if (snackbar != null)
            snackbar.dismiss();

        Runtime.getRuntime().gc();
        if (previewImage != null)
            previewImage.setImageResource(0);


        if (mViews.size() != 0)
            mViews.clear();
        if (mViews1.size() != 0)
            mViews1.clear();
        if (bitmapMViews.size() != 0)
            bitmapMViews.clear();
        if (bitmapList.size() != 0)
            bitmapList.clear();
        if (stickerButtons != null) {
            stickerButtons.clone();
        }
        if (bgButtons != null) {
            bgButtons.clone();
        }

        // Each bitmap is recycled and then nulled. The null checks here and in
        // setCropImageViewShape then skip it instead of touching recycled pixels.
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

        // The counters are reset before the canvas is cleared, so the next card starts from zero.
        stickerCount = 0;
        textCount = 0;
        imageCount = 0;
        canvasLayout.removeAllViews();
        deleteCache(this);


        // These calls are only hints to the VM. Nothing after them relies on memory actually being
        // freed.
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        System.out.println("#$#$#$ OnDestroy invitationcard");
        super.onDestroy();

    }

    Snackbar snackbar;

    int screenWidth, screenHeight, bottomBarHeight;
    float density;
    private ArrayList<View> mViews, mViews1, bitmapMViews;
    ProgressDialog progressDialog;
    RelativeLayout canvasLayout;
    TextView hintLabel;
    ImageView previewImage;
    TextView hostLabel;
    TextView introLabel;

    TextView dateLabel;
    ImageButton decreaseLinesButton;
    ImageButton deleteButton;
    TextView fontText;
    TextView formatText;
    TextView colorText;
    TextView increaseLinesText;
    ImageButton deleteButton2;
    TextView deleteText;
    ImageButton emojiButton;
    ImageButton alignButton;
    ImageButton filterButton8;
    ImageButton filterButton4;

    ImageButton rightAlignButton;
    ImageButton boldButton;
    ImageButton underlineButton;
    ImageButton leftAlignButton;
    ImageButton centerAlignButton;



    Bitmap croppedBitmap, croppedBitmap2, stickerBitmap;


    CropImageView cropImageView;
    InterstitialAd interstitialAd;
    boolean canShowAd, adClicked;
    String savedImagePath2;
    ArrayList<Bitmap> bitmapList;
    ImageButton alignRightButton;
    ImageButton alignCenterButton;
    ImageButton[] bgButtons;
    CircleButton circleButton;


    ImageButton[] stickerButtons;

    File cacheFile;
    private Uri selectedImageUri;

    RelativeLayout cropLayout;


    /*
  Function overridden for onRequestPermissionsResult
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        // Request code 5 is the camera request. The current permission state is read instead of
        // grantResults, so a cancelled request with empty arrays still takes the else branch.
        if (requestCode == 5) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                if (snackbar != null)
                    snackbar.dismiss();
            } else {

                Handler handler = new Handler();
                handler.removeMessages(0);
                // An indefinite snackbar stays until it is dismissed. Granting the permission,
                // openGallery and onDestroy all dismiss it.
                snackbar = Snackbar.make(findViewById(android.R.id.content), "App Requires Camera Permissions Please Enable it", Snackbar.LENGTH_INDEFINITE)
                        .setAction("ENABLE", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The settings screen is opened only while the app is in the
                                // foreground.
                                if (!isApplicationSentToBackground(InvitationActivity.this)) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    // The "package:" URI points the details screen at this app.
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

        // The key must match the one written in onSaveInstanceState. The picked image URI then
        // survives the activity being recreated.
        selectedImageUri = savedInstanceState
                .getParcelable("picUri");
    }

    @Override
    protected void onResume() {

        // Ads may show again once the user is back on this screen.
        canShowAd = true;
        if (adClicked) {
            // The flag is cleared before navigating. A later resume then cannot move on a second
            // time, even if startNextIntent throws.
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

        // The key must match the one read in onRestoreInstanceState.
        outState.putParcelable("picUri", selectedImageUri);

    }


    public void openGallery(View view) {
        if (snackbar != null) {
            snackbar.dismiss();
        }

        // The picker opens only when the write check (code 51) and then the read check (code 1)
        // both pass. Otherwise nothing is launched from here.
        if (!checkPermissionWriteExtStorage(51)) {
        } else {

            if (!checkPermissionReadExtStorage(1)) {
            } else {
                Intent intentGallery = new Intent(Intent.ACTION_PICK);
// Sets the type as image/*. This ensures only components of type image are selected
                intentGallery.setDataAndType(Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()), "image/*");
                intentGallery.setAction(Intent.ACTION_GET_CONTENT);
                intentGallery.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                // The picked image comes back through onActivityResult with request code 20.
                startActivityForResult(intentGallery, 20);

            }

        }
    }

    /**
     * Sets every tool icon and label in this group back to black.
     */
    public void resetButtonColor() {
        alignButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        alignRightButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        alignCenterButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        filterButton8.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        filterButton4.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        deleteButton2.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        decreaseLinesButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        deleteButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        formatText.setTextColor(Color.BLACK);
        colorText.setTextColor(Color.BLACK);
        fontText.setTextColor(Color.BLACK);
        hostLabel.setTextColor(Color.BLACK);
        introLabel.setTextColor(Color.BLACK);
        increaseLinesText.setTextColor(Color.BLACK);
        dateLabel.setTextColor(Color.BLACK);
        deleteText.setTextColor(Color.BLACK);
    }


    /**
     * Same as resetButtonColor, for the text alignment and style buttons.
     */
    public void resetButtonColor1() {
        rightAlignButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        leftAlignButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        centerAlignButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        boldButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        underlineButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Scales the image to fit inside newWidth x newHeight and keeps its aspect ratio by using the
     * smaller of the two ratios. For example, 2000x1000 into 1080x1800 gives ratios 0.54 and 1.8,
     * so 0.54 is used and the result is 1080x540. A ratio above 1 enlarges the image. The input
     * bitmap is left as it is.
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
            float ratioWidth = (float) newWidth / originalWidth;
            float ratioHeight = (float) newHeight / originalHeight;
            if (ratioWidth < ratioHeight) {
                ratio = ratioWidth;
            } else {
                ratio = ratioHeight;
            }
            // The int casts truncate, so a side can come out one pixel short of the target.
            newHeight = (int) (originalHeight * ratio);
            newWidth = (int) (originalWidth * ratio);

        }
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(
                originalBitmap, newWidth, newHeight, true);
        return resizedBitmap;
    }

    private Uri To_Share_Image;

    public Uri saveBitmap(Bitmap bitmap) {
        // From Android Q the image goes through MediaStore under Pictures/Invitation Card Maker.
        // Older versions write the file directly to external storage and then register it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            // The suffix is a random number from 0 to 999, so two saves can get the same name.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "Invitation Card Maker" + new Random().nextInt(1000) + ".png");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Invitation Card Maker");
            To_Share_Image = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            try {
                FileOutputStream fos = (FileOutputStream) resolver.openOutputStream(Objects.requireNonNull(To_Share_Image));
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                Objects.requireNonNull(fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            System.out.println("#### savedImageUri >Q " + To_Share_Image);
            // This may be null if the insert or the write failed.
            return To_Share_Image;
        } else {
            // A null or recycled bitmap skips the save. The method then returns whatever URI the
            // last save left in To_Share_Image.
            if (bitmap != null && !bitmap.isRecycled()) {


                File dir = new File(Environment.getExternalStorageDirectory()
                        + "/Invitation Card Maker");

                if (!dir.exists()) {
                    dir.mkdirs();

                }
                File file;


                Random ran = new Random();
                int ranInt = ran.nextInt(1000);
                file = new File(dir, String.format("%s_%d.png", "Invitation_Card_Maker", ranInt));


                // Recorded so that saveImage can delete this file if the app goes to the
                // background during the save.
                savedImagePath2 = file.getPath();
                cacheFile = file;


                // A file with the same random name is replaced, not appended to.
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
                } catch (Exception e) {
                }

                ContentValues values = new ContentValues(3);
                values.put(MediaStore.Images.Media.TITLE, "Invitation_Card_Maker");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());

                // A plain file URI, used only on versions before Q.
                To_Share_Image = Uri.fromFile(file.getAbsoluteFile());

                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }

            return To_Share_Image;
        }
    }

    /**
     * The name is always temp_101.png, so each call overwrites the same temp file. Every exception
     * is swallowed, and on failure the previous To_Share_Image is returned.
     */
    public Uri saveBitmapTemp(Bitmap bitmap) {
        try {
            if (bitmap != null && !bitmap.isRecycled()) {

                File dir = null;
                dir = new File(Environment.getExternalStorageDirectory()
                        + "/Invitation Card Maker/Temp");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file;
                Random ran = new Random();
                int ranInt = ran.nextInt(1000);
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
                } catch (Exception e) {
                }
                ContentValues values = new ContentValues(3);
                values.put(MediaStore.Images.Media.TITLE, "temp");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                To_Share_Image = Uri.fromFile(file.getAbsoluteFile());
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        } catch (Exception e) {
        }
        return To_Share_Image;
    }


    /**
     * Shows a progress dialog. One second later the capture and save run on the main thread.
     */
    public void saveImage(View view) {
        try {
            progressDialog = ProgressDialog.show(this, "Please Wait", "Image is saving");
            Handler handler = new Handler();
            // The one-element array lets the anonymous Runnable store the result, because captured
            // locals must be effectively final.
            final Uri[] uri = new Uri[1];
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    uri[0] = saveBitmap(getScreenShot());

                    emojiButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
                    hintLabel.setTextColor(Color.BLACK);

                    try {
                        // If the user left during the save, the saved files are deleted and
                        // neither the ad nor the next screen is shown.
                        if (isApplicationSentToBackground(InvitationActivity.this)) {
                            new File(uri[0].getPath());
                            deletImages(InvitationActivity.this, savedImagePath2, cacheFile);

                        } else {
                            if (canShowAd && interstitialAd.isLoaded() && interstitialAd != null) {
                                interstitialAd.show();
                            } else {
                                // With canShowAd false, no ad is shown on this path. onResume sets
                                // it back to true.
                                canShowAd = false;
                                startNextIntent();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // The dialog is dismissed on every branch, because exceptions above are caught
                    // inside the Runnable.
                    progressDialog.dismiss();
                }
            }, 1000);
        } catch (Exception e) {
            progressDialog.dismiss();
        }


    }

    /**
     * Maps the tapped shape button to its mask drawable. Each shape has a plain and a feathered
     * variant. An unknown id keeps the previous mask but still refreshes the crop view.
     */
    public void setBitmap(View view) {
        switch (view.getId()) {
            case R.id.square:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.square);
                noNeedPnline(view);
                break;
            case R.id.square_fade:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.square_feather);
                noNeedPnline(view);
                break;
            case R.id.square1:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.square1);
                noNeedPnline(view);
                break;
            case R.id.square1_fade:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.square1_feather);
                noNeedPnline(view);
                break;
            case R.id.circle:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.circle);
                noNeedPnline(view);
                break;
            case R.id.circle_fade:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.circle_feather);
                noNeedPnline(view);
                break;
            case R.id.circle1:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.circle1);
                noNeedPnline(view);
                break;
            case R.id.circle1_fade:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.circle1_feather);
                noNeedPnline(view);
                break;
            case R.id.circle2:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.circle2);
                noNeedPnline(view);
                break;
            case R.id.circle2_fade:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.circle2_feather);
                noNeedPnline(view);
                break;
            case R.id.heart:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.heart);
                noNeedPnline(view);
                break;
            case R.id.heart_fade:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.heart_feather);
                noNeedPnline(view);
                break;
            case R.id.diamond:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.diamond);
                noNeedPnline(view);
                break;
            case R.id.diamond_fade:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.diamond_feather);
                noNeedPnline(view);
                break;
            case R.id.drop:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.drop);
                noNeedPnline(view);
                break;
            case R.id.drop_fade:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.drop_feather);
                noNeedPnline(view);
                break;
            case R.id.star:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.star);
                noNeedPnline(view);
                break;
            case R.id.star_fade:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.star_feather);
                noNeedPnline(view);
                break;
            case R.id.cloud:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.cloud);
                noNeedPnline(view);
                break;
            case R.id.cloud_fade:
                MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.cloud_feather);
                noNeedPnline(view);
                break;

        }
        // Runs for every id, so the crop view is rebuilt after each tap.
        setCropImageViewShape();
    }


    /**
     * Needs croppedBitmap2 to be larger than 10 px on both sides. Otherwise only a toast is shown
     * and the crop layout stays as it was.
     */
    public void setCropImageViewShape() {
        if (croppedBitmap2 != null && croppedBitmap2.getWidth() > 10 && croppedBitmap2.getHeight() > 10) {
            cropLayout.setVisibility(View.VISIBLE);

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            density = getResources().getDisplayMetrics().density;
            // Leaves room for a 60 dp bottom bar. At density 3 that is 180 px, so on a 1080x2340
            // screen the image must fit in 1080x2160.
            bottomBarHeight = (int) (60.0f * density);

            // The scaled copy replaces croppedBitmap2.
            croppedBitmap2 = resizeImageToNewSize(croppedBitmap2, screenWidth, screenHeight - bottomBarHeight);
            // The view is sized to the bitmap, so the crop frame lines up with the image edges.
            cropImageView.getLayoutParams().width = croppedBitmap2.getWidth();
            cropImageView.getLayoutParams().height = croppedBitmap2.getHeight();
            System.out.println("###################" + croppedBitmap2.getWidth() + " ### " + croppedBitmap2.getHeight());
            cropImageView.setImageBitmap(croppedBitmap2);
            // A fixed 5:5 ratio keeps the crop frame square.
            cropImageView.setAspectRatio(5, 5);
            cropImageView.setFixedAspectRatio(true);
            // Marks the free-size option as selected.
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
}
