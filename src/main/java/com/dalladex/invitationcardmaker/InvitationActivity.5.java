package com.dalladex.invitationcardmaker;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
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
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import at.markushi.ui.CircleButton;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Editing screen for one invitation card. It shows a category background, lets the user drag and
 * restyle the fixed card texts, add free text, photos and stickers, and save the result. Many
 * views are held in static fields, so they point at the most recently created instance.
 */
public class InvitationActivity extends AppCompatActivity {
//------------------------------------------
    static boolean isActive;
    /**
     * Set by each text touch handler to a fixed label ("Title", "Dear", "Name", "Message",
     * "Venue", "Venue_Details", "Date", "Given Date", "Time", "Given Time", "From", "From Name").
     * Code that reads it has to match these spellings exactly.
     */
    public static String clickedText;
    /**
     * True while the card is in full-screen preview. Every card-text touch handler then consumes
     * touches without doing anything, so texts cannot be moved or edited in that mode.
     */
    public static boolean isDoubleClicked;
    public static TextView title_main1, name_main1, dear_main1, message_main;
    public static TextView venue_main, venue_main_text, date_main, date_main_text;
    public static TextView time_main, time_main_text, from_main, from_main_text;
    /**
     * Running counts that cap added items: texts at 7, photos at 3. Being static, they outlive
     * this activity instance.
     */
    public static int imageCount = 0, textCount = 0;
    /**
     * Width of the message text after its first layout. It bounds the line-break buttons: the
     * message can narrow to half of it and widen back to it.
     */
    int lineBreakProgress;
    Calendar calendar;
    DatePickerDialog datePicker;
    TimePickerDialog timePickerDialog;
    float density;
    /**
     * Height of the bottom bar in pixels, 60 dp scaled by density. At density 3 this is 180.
     */
    int bottomBarHeight;
    String dateText;
    int defaultTextColor;
    int defaultTextSize;
    int shadowRadius;

    static boolean isTextEditMode;

    int rotationAngle;
    Snackbar snackbar;
    String categoryPrefix;
    String categoryImagePrefix;
    /**
     * Index passed in as "position". The background drawable and the highlighted frame button are
     * both chosen as frameCount - colorOffset.
     */
    int colorOffset;
    /**
     * Number of background frames for the current category: 30 for "Wedding", 25 for every other
     * category.
     */
    int frameCount;
    int stickerCount;
    String stickerPrefix;
    String stickerName;
    ArrayList<Bitmap> bitmapList;
    int detailsWidth, detailsHeight;
    int sdkVersion;
    String savedImagePath;
    Context context;
    TextView increaseLinesText, dateLabel, addTextText, deleteText;

    ImageButton filterButton4, filterButton8;
    ImageButton fontButton;
    ImageButton colorButton;

    ImageButton addTextButton;
    ImageButton colorButton2;
    ImageButton emojiButton, rightAlignButton, leftAlignButton, centerAlignButton, boldButton, underlineButton;
    ImageButton cameraButton, cameraButton2;
    ImageButton circleButton;
    ImageButton closeHelpButton;
    CircleButton colorCircleButton;

    //Used by align controls
    ImageButton alignButton, alignCenterButton, alignRightButton;
    LinearLayout colorPanelLayout;
    LinearLayout bottomLayout, buttonLayout, bottomBarLayout;
    HorizontalScrollView colorScroll;
    HorizontalScrollView fontScroll;
    HorizontalScrollView colorScrollView;

    //Used by change background scrollview
    HorizontalScrollView bgScroll;

    SeekBar opacitySeekBar, opacitySeekBar2, lineBreakSeek;
    //Align controls ends

    //Add_Text Edit Control Buttons
    ImageButton increaseLinesButton, deleteButton, decreaseLinesButton;
    RelativeLayout increaseRelativeLayout, decreaseRelativeLayout, deleteLayout;

    private StickerView2 mCurrentView1;
    private ArrayList<View> mViews1;

    public static TextView currentTextView;

    //Sticker Variables
    private ArrayList<View> bitmapMViews;
    //Sticker Variables ends

    private StickerView1 mCurrentView;
    private ArrayList<View> mViews;

    StickerTextView currentStickerText;
    DialogView_Window dialogView;
    Typeface fontTypeface, currentTypeface;

    /**
     * Offset from the finger's raw position to the dragged view's position, recorded on
     * ACTION_DOWN. It keeps the grab point under the finger while moving.
     */
    float startX, startY;

    //Align Text text variables
    TextView formatText;
    TextView colorText;
    TextView hostLabel;
    TextView introLabel;
    TextView fontText;
    TextView stickerText;
    TextView framesText;
    TextView photoText;
    TextView hintLabel;
    //Align Text text variables ends

    RelativeLayout backgroundLayout, exitLayout;
    RelativeLayout editLayout, detailsLayout, contentLayout, cropLayout, canvasLayout;
    ImageView helpImage, previewImage;
    CropImageView cropImageView;
    GridView gridView;
    ProgressDialog progressDialog;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    Button noButton, shareButton, noDeleteButton, undoButton;

    int screenWidth, screenHeight;

    ImageButton[] bgButtons;
    int alphaValue;
    Bitmap croppedBitmap;
    File cacheFile;

    String selectedDate, currentdateString;

    /**
     * Tells single clicks from double clicks on one view. A click within 300 ms of the previous
     * click counts as a double. The first click of every pair has already run onSingleClick by the
     * time the second arrives.
     */
    public abstract class DoubleClickListener implements View.OnClickListener {
        private static final long DOUBLE_CLICK_TIME_DELTA = 300L;
        long lastClickTime = 0L;

        @Override
        public void onClick(View view) {
            long currentTimeMillis = System.currentTimeMillis();
            // Example: clicks at 1000 ms and 1250 ms give a double, because 250 < 300. Clicks at
            // 1000 ms and 1400 ms give two singles.
            if (currentTimeMillis - lastClickTime < DOUBLE_CLICK_TIME_DELTA) {
                onDoubleClick(view);
                lastClickTime = 0L;
            } else {
                onSingleClick(view);
            }
            // This runs after both branches. Every click, including the one that completed a
            // double, becomes the reference for the next.
            lastClickTime = currentTimeMillis;
        }

        public abstract void onDoubleClick(View v);

        public abstract void onSingleClick(View v);
    }

    /**
     * Wires up the whole editor. It reads the card texts and category from the intent, picks the
     * background, builds the pickers, and attaches touch and click handlers to every control.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_invitation);

        // Request codes 51 and 1 are the same ones the save button checks with before saving.
        checkPermissionWriteExtStorage(51);

        checkPermissionReadExtStorage(1);

        // Ad requests from the listed device id are served as test ads by the Mobile Ads SDK.
        List<String> testDeviceId = Arrays.asList("488179E127974B3F9F73F96AF76D5227");

        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceId).build();

        MobileAds.setRequestConfiguration(configuration);
        loadAdmobFullScreenAd();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        editLayout = (RelativeLayout) findViewById(R.id.helpLayout);
        helpImage = (ImageView) findViewById(R.id.helpImage);
        closeHelpButton = (ImageButton) findViewById(R.id.close_help);
        gridView = (GridView) findViewById(R.id.stickers_gridview);

        // "invitationCard" is the preference file for this screen. It holds the help-screen flag
        // and "currentSelectedString".
        preferences = getSharedPreferences("invitationCard", MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        preferencesEditor.apply();
        preferencesEditor.commit();
        // Boolean.parseBoolean(null) is false, so the help overlay shows on every launch until
        // "helpScreenOpened" reads true.
        boolean liberty = preferences.getBoolean("helpScreenOpened", Boolean.parseBoolean(null));

        if (liberty){
            editLayout.setVisibility(View.INVISIBLE);

        }
        else
            editLayout.setVisibility(View.VISIBLE);


        // Tapping the help image and tapping the close button both hide the overlay and record the
        // same key, so either one dismisses it for later launches.
        helpImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editLayout.setVisibility(View.INVISIBLE);

                editSharedPreferences("helpScreenOpened");

            }
        });


        closeHelpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editLayout.setVisibility(View.INVISIBLE);

                editSharedPreferences("helpScreenOpened");

            }
        });


        // Extras must be present. "Date" and "Time" must be non-null strings because they are
        // compared with equals below; an empty string stands for "not chosen yet".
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
        // Defaults to 0, which selects the highest-numbered frame. For "Wedding", position 0 gives
        // wedding_30 and position 5 gives wedding_25.
        colorOffset=intent.getIntExtra("position",0);
        System.out.println("uwuwuwuwuwuwuwuwuwuwftorhg12"+colorOffset);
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

        alignButton = (ImageButton) findViewById(R.id.font_alligment);
        colorPanelLayout= (LinearLayout) findViewById(R.id.format_allignment);
        formatText = (TextView) findViewById(R.id.format_text);

        alignCenterButton = (ImageButton) findViewById(R.id.changeColor);
        colorScroll = (HorizontalScrollView) findViewById(R.id.color_test);
        colorText = (TextView) findViewById(R.id.color_text);

        colorCircleButton=(CircleButton)findViewById(R.id.color1_indian_red);


        alignRightButton = (ImageButton) findViewById(R.id.Text_size);
        hostLabel = (TextView) findViewById(R.id.textSize_text);
        opacitySeekBar = (SeekBar) findViewById(R.id.textOpacoty_seek);
        lineBreakSeek=(SeekBar) findViewById(R.id.linebreak_seek) ;
        opacitySeekBar2 = (SeekBar) findViewById(R.id.seek_shadowColor);


        filterButton4 = (ImageButton) findViewById(R.id.shadow_btnID);
        fontScroll = (HorizontalScrollView) findViewById(R.id.shadow_color_test);
        introLabel = (TextView) findViewById(R.id.shadow_text);


        filterButton8 = (ImageButton) findViewById(R.id.font_changing);
        colorScrollView = (HorizontalScrollView) findViewById(R.id.font_test);
        fontText = (TextView) findViewById(R.id.font_text);


        colorButton2 = (ImageButton) findViewById(R.id.sticker);
        stickerText = (TextView) findViewById(R.id.sticker_text);


        RelativeLayout stickerLayout = (RelativeLayout) findViewById(R.id.rel_grid);
        RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.rootRelative);
        detailsLayout= (RelativeLayout) findViewById(R.id.relativeLayout_details);
        HorizontalScrollView stickerScrollView = (HorizontalScrollView) findViewById(R.id.scrollView_stickers);


        bottomBarLayout = (LinearLayout) findViewById(R.id.linear);
        fontButton = (ImageButton) findViewById(R.id.selectsuitbutton);
        framesText = (TextView) findViewById(R.id.frames_text);
        bgScroll= (HorizontalScrollView) findViewById(R.id.bgScrollView_general);

        previewImage = (ImageView) findViewById(R.id.top);


        buttonLayout= (LinearLayout) findViewById(R.id.buttonlayout1);


        addTextButton = (ImageButton) findViewById(R.id.add_text);
        addTextText = (TextView) findViewById(R.id.add_text_text);

        mViews1 = new ArrayList<View>();
        colorButton = (ImageButton) findViewById(R.id.photo);
        photoText = (TextView) findViewById(R.id.photo_text);


        contentLayout = (RelativeLayout) findViewById(R.id.rel_CG);

        cropLayout= (RelativeLayout) findViewById(R.id.Crop_Activity);

        cropImageView = (CropImageView) findViewById(R.id.CropImageView);

        cameraButton = (ImageButton) findViewById(R.id.camera);

        cameraButton2 = (ImageButton) findViewById(R.id.gallery);

        emojiButton = (ImageButton) findViewById(R.id.shareimagebutton);
        hintLabel = (TextView) findViewById(R.id.save_text);
        canvasLayout = (RelativeLayout) findViewById(R.id.rootRelative_root);


        noButton = (Button) findViewById(R.id.no);
        shareButton = (Button) findViewById(R.id.yes);
        exitLayout = (RelativeLayout) findViewById(R.id.exit_layout);

        currentTypeface = Typeface.DEFAULT;

        deleteLayout = (RelativeLayout) findViewById(R.id.delete_RLayout);
        increaseRelativeLayout = (RelativeLayout) findViewById(R.id.increaseLine_RLayout);
        decreaseRelativeLayout = (RelativeLayout) findViewById(R.id.decreaseLine_RLayout);
        deleteButton = (ImageButton) findViewById(R.id.delete_ib);
        increaseLinesButton = (ImageButton) findViewById(R.id.increseLines_ib);
        decreaseLinesButton = (ImageButton) findViewById(R.id.decreseLines_ib);
        deleteText = (TextView) findViewById(R.id.delete_textView);
        increaseLinesText = (TextView) findViewById(R.id.increaseLines_textView);
        dateLabel = (TextView) findViewById(R.id.decreaseLines_textView);


        backgroundLayout = (RelativeLayout) findViewById(R.id.delete_isLayout);
        undoButton = (Button) findViewById(R.id.yes_delete);
        noDeleteButton = (Button) findViewById(R.id.no_delete);


        String currentSelectedString = preferences.getString("currentSelectedString", "");
        System.out.println("!@#!@#" + currentSelectedString);

        calendar = Calendar.getInstance();
        Calendar.getInstance();
        // Stores the picked day in the shared calendar before updateLabel reads it.
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };


        // The date picker opens on today's date.
        datePicker = new DatePickerDialog(InvitationActivity.this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));


         // Starts at 00:00 in 12-hour mode. The chosen time is written as "h:mm AM/PM"; for
         // example 13:05 becomes "1:05 PM" and 00:07 becomes "12:07 AM".
         timePickerDialog = new TimePickerDialog(InvitationActivity.this, new TimePickerDialog.OnTimeSetListener() {
             @Override
             public void onTimeSet(TimePicker timePicker, int hrs, int min) {


                 // Today's date with the picked hour and minute, compared against the current time
                 // below. The seconds and milliseconds come from the current moment.
                 Calendar calendar = Calendar.getInstance();
                 Calendar current = Calendar.getInstance();
                 calendar.set(Calendar.HOUR_OF_DAY, hrs);
                 calendar.set(Calendar.MINUTE, min);

                 String prefix = "";


                 // AM_PM is derived from HOUR_OF_DAY. Hours 0 to 11 give AM and hours 12 to 23
                 // give PM.
                 if (calendar.get(Calendar.AM_PM) == Calendar.AM) {
                     prefix = "AM";
                 } else if (calendar.get(Calendar.AM_PM) == Calendar.PM) {
                     prefix = "PM";
                 }

                 String timeSet;
                 // Minutes below 10 get a leading zero, so 5 becomes "05".
                 if (calendar.get(Calendar.MINUTE) <= 9)
                     dateText = "0" + calendar.get(Calendar.MINUTE);
                 else dateText = "" + calendar.get(Calendar.MINUTE);


                 // Calendar.HOUR is 0 for both midnight and noon. The 12-hour label shows that as
                 // 12.
                 if (calendar.get(Calendar.HOUR) == 0) {
                     timeSet = "12";
                 } else timeSet = calendar.get(Calendar.HOUR) + "";


                 // Today's date formatted as two-digit day, English three-letter month and
                 // two-digit year. The "today" check below matches only when the date label was
                 // written in this same pattern.
                 Calendar calendar1 = Calendar.getInstance();
                 SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yy", Locale.US);
                 selectedDate = sdf.format(calendar1.getTime());
                 currentdateString=date_main_text.getText().toString();

                 System.out.println("$%^YTVdateString1__"+selectedDate);
                 System.out.println("$%^YTVdateString___"+currentdateString);


                 // A time earlier than now is rejected when the chosen date is today
                 if (selectedDate.equals(currentdateString)) {
                     if (calendar.getTimeInMillis() < current.getTimeInMillis()) {
                         Toast.makeText(getApplicationContext(), "Invalid Time", Toast.LENGTH_LONG).show();

                     }else {
                         time_main_text.setText(timeSet + ":" + dateText + " " + prefix);
                         time_main_text.clearFocus();

                     }

                 }
                 else {
                     time_main_text.setText(timeSet + ":" + dateText + " " + prefix);
                     time_main_text.clearFocus();
                 }

                 // Runs whether the time was accepted or rejected.
                 background_null();

             }


         }, 0, 0, false);


        // LeftAlignment,   rightAlignment and centralAlignment buttons
        rightAlignButton = (ImageButton) findViewById(R.id.right_align);
        leftAlignButton = (ImageButton) findViewById(R.id.leftAlign);
        centerAlignButton = (ImageButton) findViewById(R.id.center_align);


        boldButton= (ImageButton) findViewById(R.id.bold) ;
        underlineButton= (ImageButton) findViewById(R.id.underline) ;

        MyApplicationClass.shape_bitmap_current = BitmapFactory.decodeResource(getResources(), R.drawable.circle);

        bitmapMViews = new ArrayList<View>();


        title_main1.setText(title_string);
        // The recipient name is always shown with a trailing comma.
        name_main1.setText(name_string+",");
        message_main.setText(message_string);
        venue_main_text.setText(venue_string);

        // "Select Date" and "Select Time" double as placeholders. The date and time touch handlers
        // compare against these exact strings to decide whether to open the picker at once.
        if (date_string.equals("")){

            System.out.println("Entered into date_string");

            date_main_text.setText("Select Date");
        }
        else
            date_main_text.setText(date_string);


        if (time_string.equals("")) {
            time_main_text.setText("Select Time");
        }
        else
            time_main_text.setText(time_string);


        from_main_text.setText(from_string);

//---------------------------------------------------------------------------
        //Initializing shadow seek
        opacitySeekBar2.setProgress(1);


        Typeface.createFromAsset(context.getAssets(), "fonts/BACK_TO_BLACK_DEMO_REGULAR.TTF");
        Typeface.createFromAsset(context.getAssets(), "fonts/ALGER.TTF");
        Typeface.createFromAsset(context.getAssets(), "fonts/arizonia_regular_0.ttf");


        fontButton.setColorFilter(getResources().getColor(R.color.text_color_black));
        addTextButton.setColorFilter(getResources().getColor(R.color.text_color_black));
        colorButton.setColorFilter(getResources().getColor(R.color.text_color_black));
        colorButton2.setColorFilter(getResources().getColor(R.color.text_color_black));
        emojiButton.setColorFilter(getResources().getColor(R.color.text_color_black));


        deleteButton.setColorFilter(getResources().getColor(R.color.text_color_black));
        increaseLinesButton.setColorFilter(getResources().getColor(R.color.text_color_black));
        decreaseLinesButton.setColorFilter(getResources().getColor(R.color.text_color_black));


        cameraButton.setColorFilter(getResources().getColor(R.color.text_color_black));
        cameraButton2.setColorFilter(getResources().getColor(R.color.text_color_black));


        circleButton = (ImageButton) findViewById(R.id.circle);
        circleButton.setBackgroundResource(R.drawable.transparent_bg);

        mViews = new ArrayList<View>();


        //Editing controls shared through SlideApplication
        SlideApplication.a = bottomLayout;
        // These static fields share this screen's editing controls. Each holds the view it is
        // given at this point.
        SlideApplication.k = alignButton;
        SlideApplication.b=colorPanelLayout;
        SlideApplication.d = colorScroll;
        SlideApplication.m = alignRightButton;
        SlideApplication.g = opacitySeekBar;

        SlideApplication.n=filterButton4;
        SlideApplication.f = fontScroll;
        SlideApplication.h = opacitySeekBar2;

        SlideApplication.l=filterButton8;
        SlideApplication.e = colorScrollView;

        SlideApplication.q=stickerText;
        SlideApplication.o=colorButton2;
        SlideApplication.i=gridView;
        SlideApplication.j=addTextButton;

        SlideApplication.c= buttonLayout;

        SlideApplication.p=addTextText;
        // A boolean is copied by value, so later changes to isTextEditMode are not seen through
        // this field.
        SlideApplication.s=isTextEditMode;

        // Set up after the shared fields above are filled in.
        formatTypes();           //Alignments buttons.....


        // The free-size option starts highlighted, and tapping it only re-applies the highlight.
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
                // The angle is computed before the 360 check, so resetting rotationAngle affects
                // only later taps.
                int angle = rotationAngle + 90;
                if (rotationAngle == 360) {
                    rotationAngle = 0;
                }
                cropImageView.rotateImage(angle);
            }
        });


        // Finishes cropping: crops, reshapes, saves a copy, and adds the result as a sticker.
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress dialog is shown first. The work is then posted one second later so
                // the dialog can appear before it starts.
                progressDialog = ProgressDialog.show(InvitationActivity.this, "Please Wait", "Image is processing");
                changeColors();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If the app went to the background during the delay, the crop is skipped.
                        // The dialog is dismissed in both branches.
                        if (!isApplicationSentToBackground(InvitationActivity.this)) {
                            croppedBitmap = cropImageView.getCroppedImage();

                            croppedBitmap = toHeartBitmap(croppedBitmap, InvitationActivity.this);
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

        // The "yes" answer on the exit prompt. It hides the prompt, clears the cache, releases
        // memory and closes the screen.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitLayout.setVisibility(View.INVISIBLE);


                // Finalization and GC run before the cache is deleted and the activity finishes.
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

                // Selection colors are reset before the delete button is highlighted.
                setDefaultMethod();
                deleteText.setTextColor(getResources().getColor(R.color.selected_color));
                deleteButton.setColorFilter(getResources().getColor(R.color.selected_color),  PorterDuff.Mode.MULTIPLY);
                backgroundLayout.setVisibility(View.VISIBLE);
            }
        });


        // Confirms deleting the selected card text. The text is cleared and hidden (GONE), not
        // removed from the layout. currentTextView must already be set by a touch on a card text.
        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                backgroundLayout.setVisibility(View.INVISIBLE);
                currentTextView.setText("");
                currentTextView.setBackgroundResource(0);
                currentTextView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.INVISIBLE);
            }
        });

        noDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backgroundLayout.setVisibility(View.INVISIBLE);

            }
        });


        // Measures the message once, on its first layout, and then removes the listener. Later
        // layouts would report the narrowed width instead of the original.
        message_main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                message_main.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                lineBreakProgress = message_main.getMeasuredWidth();
               int height=message_main.getMeasuredHeight();
                System.out.println("##### linebreakProgress "+lineBreakProgress);
                System.out.println("##### message_height "+height);
            }
        });


        // Narrows the message so it wraps onto more lines.
        increaseLinesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                invisibleTextViewLayouts();


                resetButtonColor1();
                resetButtonColor();

                increaseLinesText.setTextColor(getResources().getColor(R.color.selected_color));


                increaseLinesButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);


                // Narrows the message by 100px, down to half of its original width
                if (message_main.getMeasuredWidth()>lineBreakProgress/2){

                    // Each tap removes 100 px, with a floor of half the original width. With an
                    // original width of 800 the floor is 400, so a width of 450 becomes 400 rather
                    // than 350.
                    int reduced=message_main.getMeasuredWidth()-100;
                    if (reduced<lineBreakProgress/2){

                        reduced = lineBreakProgress/2;
                    }


                    message_main.getLayoutParams().width=reduced;


                }
                else {
                    message_main.getLayoutParams().width=lineBreakProgress/2;

                }
                // getMeasuredWidth reports the last measured size. The new width is used only
                // after this layout request, so taps before that pass start from the old width.
                message_main.requestLayout();


            }
        });


        // Logs progress and message width only. The message width is changed by the buttons, not
        // by this seek bar.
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


        // Widens the message so it wraps onto fewer lines.
        decreaseLinesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                invisibleTextViewLayouts();
                resetButtonColor1();
                resetButtonColor();

                dateLabel.setTextColor(getResources().getColor(R.color.selected_color));


                decreaseLinesButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);


                // Widens the message by 100px, up to its original width
                if (message_main.getMeasuredWidth()>lineBreakProgress){

                    message_main.getLayoutParams().width=lineBreakProgress;


                }
                else {
                    // Each tap adds 100 px, capped at the original width. With an original of 800,
                    // a width of 650 becomes 750, and a width of 750 becomes 800 rather than 850.
                    int increse=message_main.getMeasuredWidth()+100;
                    if (increse>lineBreakProgress){

                        increse= lineBreakProgress;
                    }

                    message_main.getLayoutParams().width=increse;

                }
                message_main.requestLayout();


            }
        });


        // Screen size in pixels. It sets the card's full-screen size and the drag limits.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;


        density = getResources().getDisplayMetrics().density;
        // Example: density 2.0 gives 120 px.
        bottomBarHeight = (int) (60.0f * density);


        previewImage.getLayoutParams().width = screenWidth;
        previewImage.getLayoutParams().height = screenHeight;

        detailsLayout.getLayoutParams().width = screenWidth;
        detailsLayout.getLayoutParams().height = screenHeight;

        SlideApplication.bit_width = screenWidth;
        // Subtracts a fixed 60 px, whereas bottomBarHeight is 60 dp scaled. The two agree only at
        // density 1.
        SlideApplication.bit_height = (screenHeight - 60);

        // Records the card area's size after its first layout. Before layout, measured sizes are
        // 0.
        detailsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // gets called after layout has been done but before display
                // we can safely remove the listener to avoid memory leak
                detailsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);


                // here layoutView.getMeasuredXXX() methods return correct values
                detailsWidth = detailsLayout.getMeasuredWidth();
                detailsHeight = detailsLayout.getMeasuredHeight();
                System.out.println("@@@@@ Height in pixels root layout " + detailsHeight);
                System.out.println("@@@@@ width in pixels root layout " + detailsWidth);
            }
        });


        // Must be one of the case labels below, spelled exactly. A null value makes the switch
        // throw. An unknown value leaves the category prefixes null, frameCount at 25 and the
        // preview unchanged.
        String category_name = getIntent().getStringExtra("category_name");

        frameCount = 25;

        switch (category_name) {

            case "Wedding":
                categoryPrefix = "wedding";
                frameCount=30;
                categoryImagePrefix = "wedding_";

                applyTextColor("#1A37DF");
                // getIdentifier returns 0 when no drawable has that name. That happens, for
                // example, when colorOffset puts the number outside the category's frames.
                alphaValue=getApplicationContext().getResources().getIdentifier("wedding_"+(frameCount-colorOffset), "drawable", getApplicationContext().getPackageName());
                previewImage.setImageResource(alphaValue);


                break;


            case "Engagement":
                categoryPrefix = "engagement";
                categoryImagePrefix = "engagement_";
                applyTextColor("#1A37DF");
                frameCount=25;

                alphaValue=getApplicationContext().getResources().getIdentifier(categoryImagePrefix+(frameCount-colorOffset), "drawable", getApplicationContext().getPackageName());
                previewImage.setImageResource(alphaValue);

                break;

            case "NewYear":
                categoryPrefix = "new_year";
                categoryImagePrefix = "new_year_";
                applyTextColor("#ff00ff");
                frameCount=25;
                alphaValue=getApplicationContext().getResources().getIdentifier(categoryImagePrefix+(frameCount-colorOffset), "drawable", getApplicationContext().getPackageName());
                previewImage.setImageResource(alphaValue);

                break;

            case "BirthDay":
                categoryPrefix = "bday";
                categoryImagePrefix = "bday_";
                frameCount=25;
                applyTextColor("#ff00ff");

                alphaValue=getApplicationContext().getResources().getIdentifier(categoryImagePrefix+(frameCount-colorOffset), "drawable", getApplicationContext().getPackageName());
                previewImage.setImageResource(alphaValue);

                break;


            case "General":
                categoryPrefix = "general";
                categoryImagePrefix = "general_";
                applyTextColor("#B0171F");
                frameCount=25;

                alphaValue=getApplicationContext().getResources().getIdentifier(categoryImagePrefix+(frameCount-colorOffset), "drawable", getApplicationContext().getPackageName());
                previewImage.setImageResource(alphaValue);

                break;

            case "Aniversary":
                categoryPrefix = "aniversary";
                categoryImagePrefix = "aniversary_";
                applyTextColor("#B0171F");
                frameCount=25;

                alphaValue=getApplicationContext().getResources().getIdentifier(categoryImagePrefix+(frameCount-colorOffset), "drawable", getApplicationContext().getPackageName());
                previewImage.setImageResource(alphaValue);
                break;

            case "BabyShower":
                categoryPrefix = "baby";
                categoryImagePrefix = "baby_";
                applyTextColor("#041f71");
                frameCount=25;

                alphaValue=getApplicationContext().getResources().getIdentifier(categoryImagePrefix+(frameCount-colorOffset), "drawable", getApplicationContext().getPackageName());
                previewImage.setImageResource(alphaValue);
                break;


            case "HouseWarming":

                categoryPrefix = "house";
                categoryImagePrefix = "house_";
                applyTextColor("#047159");
                frameCount=25;

                alphaValue=getApplicationContext().getResources().getIdentifier(categoryImagePrefix+(frameCount-colorOffset), "drawable", getApplicationContext().getPackageName());
                previewImage.setImageResource(alphaValue);
                break;

            case "GetTogether":
                categoryPrefix = "get";
                frameCount=25;
                categoryImagePrefix = "get_";
                applyTextColor("#900c3e");
                alphaValue=getApplicationContext().getResources().getIdentifier(categoryImagePrefix+(frameCount-colorOffset), "drawable", getApplicationContext().getPackageName());
                previewImage.setImageResource(alphaValue);
                break;

            case "Party":
                categoryPrefix = "party";
                categoryImagePrefix = "party_";
                applyTextColor("#7171C6");
                frameCount=25;

                alphaValue=getApplicationContext().getResources().getIdentifier(categoryImagePrefix+(frameCount-colorOffset), "drawable", getApplicationContext().getPackageName());
                previewImage.setImageResource(alphaValue);

                break;

        }


        // Builds one button per frame for the background strip.
        ArrayButtonbg(frameCount);
        Handler handler = new Handler();

        // Scrolls the strip so the current frame's button is in view. The 500 ms delay lets the
        // strip lay out first, since getLeft is 0 before layout.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // frameCount - colorOffset must be a valid index into bgButtons.
                bgScroll.scrollTo(bgButtons[frameCount-colorOffset].getLeft(), 0);


            }
        }, 500);


        // Size of the sticker set loaded into the grid.
        stickerCount = 94;
        stickerPrefix = "sticker_";
        stickerName = "sticker";


        LoadImages(stickerPrefix, stickerName, stickerCount);


        // A single tap on empty card space clears every selection. A double tap toggles
        // full-screen preview. The first tap of a double also runs the single-tap path.
        detailsLayout.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // This path covers the fixed card texts, so the bottom bar shows only the delete
                // button (weight sum 6) and hides the line buttons.
                background_null();

                isTextEditMode=false;

                bottomLayout.setWeightSum(6);

                deleteLayout.setVisibility(View.VISIBLE);

                increaseRelativeLayout.setVisibility(View.GONE);

                decreaseRelativeLayout.setVisibility(View.GONE);


                invisibleTextViewLayouts();

                gridView.setVisibility(View.INVISIBLE);
                bottomLayout.setVisibility(View.INVISIBLE);
                colorPanelLayout.setVisibility(View.INVISIBLE);
                colorScroll.setVisibility(View.INVISIBLE);
                colorScrollView.setVisibility(View.INVISIBLE);
                opacitySeekBar.setVisibility(View.INVISIBLE);
                opacitySeekBar2.setVisibility(View.INVISIBLE);

                fontScroll.setVisibility(View.INVISIBLE);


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
                    // Full screen gives the card the whole screen and hides the tool row.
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
                    // Leaving full screen takes the bottom bar's height back from the card and
                    // shows the tool row again.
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
        // Loads sticker0 to sticker49 into bitmapList, which must already exist. A missing name
        // gives id 0, and getDrawable then throws.
        for (int i=0;i<50;i++) {
            String name="sticker" + i;
            Bitmap imgBitmap;
            int id=getApplicationContext().getResources().getIdentifier(name, "drawable", getApplicationContext().getPackageName());
            // The cast requires each sticker drawable to be a bitmap drawable.
            imgBitmap=((BitmapDrawable)getResources().getDrawable(id)).getBitmap();
            bitmapList.add(imgBitmap);
        }


        // Touch handling for a fixed card text. The other fixed texts follow the same pattern:
        // select it, show its toolbar, drag it, and open the text editor on a double tap.
        title_main1.setOnTouchListener(new View.OnTouchListener() {

            // Each text has its own detector, so the tap timing of one text never pairs with a tap
            // on another.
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

                // Runs before the full-screen check here, unlike the other text handlers, so it
                // also runs in full-screen mode.
                defaultcolorforTextviewtouch();
                if (!isDoubleClicked) {
                    addTextText.setTextColor(getResources().getColor(R.color.selected_color));
                    addTextButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);
                    bottomLayout.setVisibility(View.VISIBLE);
                    // The detector receives every event before the switch below, so a double tap
                    // is recognised even though this handler returns false for ACTION_UP.
                    gestureDetector.onTouchEvent(event);
                    currentTextView = (TextView) view;
                    clickedText = "Title";
                    // The size is stored in sp. The size seek bar later shows it as progress minus
                    // 10; for example 24 sp gives progress 14.
                    MyApplicationClass.progress = (int) pixelsToSp(getApplicationContext(), title_main1.getTextSize());
                    title_main1.bringToFront();
                    title_main1.setBackgroundResource(R.drawable.edit_shape_text);

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // The offset between the view's top-left corner and the finger, taken
                            // in raw screen coordinates.
                            startX = view.getX() - event.getRawX();
                            startY = view.getY() - event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:

                            // New position, kept inside the card
                            float a = event.getRawX() + startX;

                            // Only one limit is applied per event. x is checked first, and y is
                            // clamped only when x is inside its range.
                            float b = event.getRawY() + startY;
                            // x ranges from 0 to bit_width - bottomBarHeight. With a width of 1080
                            // at density 3 the limit is 900.
                            if (a <= 0) {
                                a = 0;
                            } else if (a > (SlideApplication.bit_width - bottomBarHeight)) {
                                a = SlideApplication.bit_width - bottomBarHeight;
                            } else if (b <= 0) {
                                b = 0;
                            } else if (b >= SlideApplication.bit_height - bottomBarHeight) {
                                b = SlideApplication.bit_height - bottomBarHeight;
                            }
                            System.out.println("X values is:" + a);
                            // A zero-duration animation moves the view to the exact position on
                            // every move event.
                            view.animate().x(a).y(b).setDuration(0).start();
                            break;
                        default:
                            // Returning true for ACTION_DOWN is what keeps ACTION_MOVE events
                            // coming. Other actions, such as UP, are reported as not handled.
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
                            } else if (b <= 0) {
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
                            // The name text uses twice the bottom bar height as its margin. With a
                            // width of 1080 at density 3, x is limited to 720.
                            if (a <= 0) {
                                a = 0;
                            } else if (a > (SlideApplication.bit_width - bottomBarHeight - bottomBarHeight)) {
                                a = SlideApplication.bit_width - bottomBarHeight - bottomBarHeight;
                            } else if (b <= 0) {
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
                    // The message is the only text with the line-break buttons, so the bar widens
                    // to weight sum 8 to show them.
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
                            } else if (b <= 0) {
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
                            } else if (b <= 0) {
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
                            } else if (b <= 0) {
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
                            } else if (b <= 0) {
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
                        // A double tap on the date always opens the picker, whether or not a date
                        // is already set, and hides the text toolbar while the picker is open.
                        bottomLayout.setVisibility(View.INVISIBLE);
                        addTextText.setTextColor(Color.BLACK);
                        addTextButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
                        date_main_text.setBackgroundResource(0);

                        System.out.println("Entered into if");

                        // One second before now, so today can still be picked but earlier days
                        // cannot.
                        datePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                        datePicker.show();

                        // Replaces the Cancel handler each time the picker opens. Cancel only
                        // clears focus from the time text.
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
                    background_null();
                    // background_null runs before this view is marked, so only the date keeps the
                    // edit outline.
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
                                    // Wrapped in try because the same minimum is set again on
                                    // every opening.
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
                            } else if (b <= 0) {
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
                            } else if (b <= 0) {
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
                    // currentTextView was set by the first tap of the pair, so here it is this
                    // time text. A double tap opens the picker only when a time is already set;
                    // while the placeholder shows, the first tap has already opened it.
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
                    // The detector sees the event before currentTextView is updated below.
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
                            if (!isActive && !isActive) {
                                float a = event.getRawX() + startX;

                                float b = event.getRawY() + startY;
                                if (a <= 0) {
                                    a = 0;
                                } else if (a > (SlideApplication.bit_width - bottomBarHeight)) {
                                    a = SlideApplication.bit_width - bottomBarHeight;
                                } else if (b <= 0) {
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
                                } else if (b <= 0) {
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
                                } else if (b <= 0) {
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
        alignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View Button) {

                resetButtonColor();
                resetButtonColor1();

                opacitySeekBar.setVisibility(View.INVISIBLE);
                fontScroll.setVisibility(View.INVISIBLE);
                colorScrollView.setVisibility(View.INVISIBLE);
                colorScroll.setVisibility(View.INVISIBLE);
                opacitySeekBar2.setVisibility(View.INVISIBLE);

                // Each toolbar tool hides the other panels before toggling its own, so at most one
                // panel is open at a time.
                if (colorPanelLayout.getVisibility() == View.INVISIBLE) {
                    colorPanelLayout.setVisibility(View.VISIBLE);

                    formatText.setTextColor(getResources().getColor(R.color.selected_color));
                    alignButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);

                } else {

                    colorPanelLayout.setVisibility(View.INVISIBLE);

                    formatText.setTextColor(Color.BLACK);
                    alignButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
                }

            }
        });


        alignCenterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                resetButtonColor();
                opacitySeekBar.setVisibility(View.INVISIBLE);
                fontScroll.setVisibility(View.INVISIBLE);
                colorScrollView.setVisibility(View.INVISIBLE);
                colorPanelLayout.setVisibility(View.INVISIBLE);
                opacitySeekBar2.setVisibility(View.INVISIBLE);


                // Toggles the color strip and its highlight together.
                if (colorScroll.getVisibility() == View.INVISIBLE) {
                    colorScroll.setVisibility(View.VISIBLE);
                    colorText.setTextColor(getResources().getColor(R.color.selected_color));
                    alignCenterButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);
                } else {
                    colorScroll.setVisibility(View.INVISIBLE);
                    colorText.setTextColor(Color.BLACK);
                    alignCenterButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
                }

            }
        });


        alignRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                resetButtonColor();
                fontScroll.setVisibility(View.INVISIBLE);
                colorScrollView.setVisibility(View.INVISIBLE);
                colorScroll.setVisibility(View.INVISIBLE);
                colorPanelLayout.setVisibility(View.INVISIBLE);
                opacitySeekBar2.setVisibility(View.INVISIBLE);


                if (opacitySeekBar.getVisibility() == View.INVISIBLE) {

                    // Converts the stored sp size to seek progress, the reverse of size = progress
                    // + 10. A size below 10 gives a negative value, which SeekBar clamps to its
                    // minimum.
                    opacitySeekBar.setProgress(MyApplicationClass.progress - 10);

                    opacitySeekBar.setVisibility(View.VISIBLE);
                    hostLabel.setTextColor(getResources().getColor(R.color.selected_color));
                    alignRightButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);
                } else {

                    opacitySeekBar.setVisibility(View.INVISIBLE);
                    hostLabel.setTextColor(Color.BLACK);
                    alignRightButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
                }

            }
        });


        // Set before the listener is attached, so it does not resize any text at startup.
        opacitySeekBar.setProgress(6);

//  Seek bar that resizes the font of the selected text.
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

                // Progress 14 gives size 24. An added text receives three times that, 72, and a
                // card text receives 24.
                defaultTextSize=progress+10;
                boolean such=isTextEditMode;

                if (such){
                    // In text edit mode, currentStickerText must be non-null. It is set when an
                    // added text is created or touched.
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


        filterButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                resetButtonColor();
                opacitySeekBar.setVisibility(View.INVISIBLE);
                colorScrollView.setVisibility(View.INVISIBLE);
                colorScroll.setVisibility(View.INVISIBLE);
                colorPanelLayout.setVisibility(View.INVISIBLE);


                if (fontScroll.getVisibility() == View.INVISIBLE && opacitySeekBar2.getVisibility() == View.INVISIBLE) {
                    fontScroll.setVisibility(View.VISIBLE);
                    opacitySeekBar2.setVisibility(View.VISIBLE);
                    introLabel.setTextColor(getResources().getColor(R.color.selected_color));
                    filterButton4.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);
                } else {
                    fontScroll.setVisibility(View.INVISIBLE);
                    opacitySeekBar2.setVisibility(View.INVISIBLE);
                    introLabel.setTextColor(Color.BLACK);
                    filterButton4.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);

                }

            }
        });


        // seekBar for Shadow Color of the Text..

        opacitySeekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // The seek position becomes the shadow radius. The shadow color stays the same.
                shadowRadius=i;


                boolean isTextEdit=isTextEditMode;
                if (isTextEdit){
                    // Reads the current shadow color back so that only the radius changes.
                    defaultTextColor=currentStickerText.getShadowColor();
                    currentStickerText.setShadowColor(defaultTextColor,shadowRadius);
                }
                 else
                { defaultTextColor=getTextShadowColor();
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


        filterButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                resetButtonColor();
                opacitySeekBar.setVisibility(View.INVISIBLE);
                fontScroll.setVisibility(View.INVISIBLE);
                colorPanelLayout.setVisibility(View.INVISIBLE);
                colorScroll.setVisibility(View.INVISIBLE);
                opacitySeekBar2.setVisibility(View.INVISIBLE);


                if (colorScrollView.getVisibility() == View.INVISIBLE) {


                    filterButton8.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);
                    fontText.setTextColor(getResources().getColor(R.color.selected_color));
                    colorScrollView.setVisibility(View.VISIBLE);
                } else if (colorScrollView.getVisibility() == View.VISIBLE) {
                    filterButton8.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);

                    colorScrollView.setVisibility(View.INVISIBLE);
                    fontText.setTextColor(Color.BLACK);

                }
            }
        });


        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the camera only when permission is held and the app is in the foreground.
                if (checkPermissioncamera(5)) {
                    if (!isApplicationSentToBackground(InvitationActivity.this)) {
                        // Devices at or below KITKAT take the Camera() path; newer ones use the
                        // picture intent.
                        if (sdkVersion <= android.os.Build.VERSION_CODES.KITKAT) {
                            Camera();
                        } else {

                            dispatchTakePictureIntent();
                        }
                    }
                }

            }

        });

        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving requires both storage permissions, checked with the same request codes as
                // in onCreate.
                if (checkPermissionWriteExtStorage(51)) {
                    if (checkPermissionReadExtStorage(1)) {

                        setDefaultMethod();
                        emojiButton.setColorFilter(getResources().getColor(R.color.selected_color));
                        hintLabel.setTextColor(getResources().getColor(R.color.selected_color));
                        if (mCurrentView != null) {
                            mCurrentView.setInEdit(false);
                        }

                        if (currentStickerText != null) {

                            currentStickerText.setControlItemsHidden(true);

                        }

                        if (mCurrentView1 != null) {
                            mCurrentView1.setInEdit(false);
                        }

                        // Selection controls, panels and sticker frames are hidden before
                        // saveImage runs, so they are not captured in the saved image.
                        gridView.setVisibility(View.INVISIBLE);
                        contentLayout.setVisibility(View.INVISIBLE);
                        invisibleTextViewLayouts();
                        framesInvisible();
                        // Reverts the save button's highlight after 800 ms. This runs
                        // independently of how long the save takes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                emojiButton.setColorFilter(getResources().getColor(R.color.unselected));
                                hintLabel.setTextColor(getResources().getColor(R.color.unselected));
                            }
                        }, 800);


                        saveImage(view);

                    }
                }
            }
        });

        addTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setDefaultMethod();
                // Added texts use weight sum 5, with delete and both line buttons gone. The
                // card-text handlers use 6 or 8.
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
                colorCircleButton.setBackgroundColor(0);


                // If the text toolbar is hidden it is shown. Otherwise the main tool row is made
                // visible instead.
                if ( bottomLayout.getVisibility()==View.INVISIBLE?true:false)
                    bottomLayout.setVisibility(View.VISIBLE);
                else
                    buttonLayout.setVisibility(View.VISIBLE);


                addTextText.setTextColor(getResources().getColor(R.color.selected_color));
                addTextButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);

                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }

                // At most 7 added texts. textCount only ever increases here.
                if (textCount >= 7) {
                    Toast.makeText(getApplicationContext(), "Please remove some text which u added to add more text", Toast.LENGTH_LONG).show();
                } else {
                    // Each new text starts as placeholder text in black with the default font.
                    final StickerTextView newText = new StickerTextView(getApplicationContext());
                    newText.setText("Double tap to edit");
                    newText.setTextColor(Color.BLACK);

                    fontTypeface = Typeface.DEFAULT;
                    newText.setFontFace(fontTypeface, Typeface.NORMAL);


                    // Uses the current shadow radius, which is 0 until the shadow seek bar has
                    // been moved.
                    newText.setShadowColor(Color.BLACK,shadowRadius);

                    // Matches the size seek bar's tripling: 40 lies between progress 3 (39) and
                    // progress 4 (42).
                    newText.setTextSize(40);
                    // Callbacks from the text sticker: a tap opens the edit dialog, a touch
                    // selects it, and bring-to-top reorders it.
                    newText.setOperationListener(new StickerView.OperationListener() {
                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public void onClick(MotionEvent event) {
                            dialogView.setUpdateText1(newText);

                            dialogView.show();


                        }


                        @Override
                        public void onEdit(View.OnTouchListener v) {


                            // In full-screen preview, touching an added text does not select it.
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
                                colorCircleButton.setBackgroundColor(0);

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


                                // Controls are hidden on the previous text before this one becomes
                                // current, so only one text shows its controls.
                                currentStickerText = newText;


                                currentStickerText.setControlItemsHidden(false);

                                // Stores this text's size in sp for the size seek bar.
                                MyApplicationClass.progress= (int) pixelsToSp(getApplicationContext(),currentStickerText.getTextSixe());

                                System.out.println("text size"+MyApplicationClass.progress);


                            }

                        }

                        @Override
                        public void onTop(View.OnTouchListener Top) {
                            // The last position in mViews1 is the top. newText must be in the
                            // list, and if it is already last nothing changes.
                            int position = mViews1.indexOf(newText);
                            if (position == mViews1.size() - 1) {
                                return;
                            }
                            // Removing and re-adding at the end moves the text to the top while
                            // keeping the order of the others.
                            StickerTextView textEntity = (StickerTextView) mViews1.remove(position);
                            mViews1.add(mViews1.size(), textEntity);

                        }


                    });


                    // New texts get a fixed 400 by 400 px box centred on the card.
                    final RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(400, 400);

                    rl.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                    detailsLayout.addView(newText, rl);

                    // Makes the new text the one being edited.
                    setCurrentEdit1(newText);

                    textCount++;
                }
            }
        });


        fontButton.setOnClickListener(new View.OnClickListener() {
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

                // Toggles the frame strip. Opening it also highlights the frames button.
                if (bgScroll.getVisibility() == View.INVISIBLE) {
                    bgScroll.setVisibility(View.VISIBLE);
                    fontButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);
                    framesText.setTextColor(getResources().getColor(R.color.selected_color));
                } else {
                    bgScroll.setVisibility(View.INVISIBLE);
                }
            }
        });

        colorButton.setOnClickListener(new View.OnClickListener() {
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
                colorButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);
                photoText.setTextColor(getResources().getColor(R.color.selected_color));
                // At most 3 photos. At the limit the button is un-highlighted and the photo panel
                // stays closed.
                if (imageCount>=3){

                    Toast.makeText(getApplicationContext(),"Please remove someImages to add new One",Toast.LENGTH_LONG).show();


                    colorButton.setColorFilter(getResources().getColor(R.color.unselected), PorterDuff.Mode.MULTIPLY);
                    photoText.setTextColor(getResources().getColor(R.color.unselected));
                }

                else
                    contentLayout.setVisibility(View.VISIBLE);

            }
        });

        findViewById(R.id.close_photo_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A snackbar from the photo panel is dismissed together with the panel.
                if (snackbar != null) {
                    snackbar.dismiss();
                }

                contentLayout.setVisibility(View.INVISIBLE);
                colorButton.setColorFilter(Color.BLACK);
                photoText.setTextColor(Color.BLACK);
            }
        });


        // button to modify stickers function to add stickers....
        colorButton2.setOnClickListener(new View.OnClickListener() {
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


                // Clears the bottom bar on every tap, whether the sticker grid is opening or
                // closing.
                bottomBarLayout.removeAllViews();

                if (gridView.getVisibility() == View.INVISIBLE) {
                    gridView.setVisibility(View.VISIBLE);

                    colorButton2.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);
                    stickerText.setTextColor(getResources().getColor(R.color.selected_color));
                } else {
                    gridView.setVisibility(View.INVISIBLE);

                    colorButton2.setColorFilter(Color.BLACK);
                    stickerText.setTextColor(Color.BLACK);
                }

            }
        });

    }
}
