package com.dalladex.invitationcardmaker;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import at.markushi.ui.CircleButton;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class InvitationActivity
    extends AppCompatActivity {

  public static int Request_Code = 200, imageCount;
  public static boolean isDoubleClicked;
  public static TextView date_main_text, title_main1;
  static boolean isTextEditMode;
  Typeface currentTypeface;
  ImageButton[] bgButtons;
  String categoryPrefix;
  Uri imageUri;
  HorizontalScrollView bgScroll;
  CircleButton effectButton;
  Calendar calendar;
  RelativeLayout detailsLayout;
  private ArrayList<View> bitmapMViews;
  TimePickerDialog timePickerDialog;
  Typeface fontTypeface;
  int colorOffset;
  private StickerView2 mCurrentView1;
  private ArrayList<View> mViews;
  StickerTextView currentStickerText;
  ImageButton imageButton;
  Bitmap croppedBitmap2;
  StickerView2 currentStickerView;
  GridView gridView;
  Context context;
  int shadowRadius;
  String savedImagePath;
  View.OnClickListener clickListener;

  private void setCurrentEdit1(StickerTextView stickerView1) {

    // The previous text sticker's controls are hidden first so only one sticker shows them. The
    // argument must not be null.
    if (currentStickerText != null) {
      currentStickerText.setControlItemsHidden(true);
    }
    currentStickerText = stickerView1;
    currentStickerText.setControlItemsHidden(false);
  }

  private void setHeightOfText() {
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    // Margins are in pixels, not dp. These params replace any the title already had.
    lp.setMargins(10, 88, 0, 0);
    lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    title_main1.setLayoutParams(lp);
  }

  private void updateLabel() {
    // Locale.US keeps the month abbreviation in English whatever the device language is. The
    // format is two-digit day, three-letter month and two-digit year.
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yy", Locale.US);

    date_main_text.setText(sdf.format(calendar.getTime()));
    background_null();
    date_main_text.clearFocus();
  }

  public void ArrayButtonbg(final int count) {


    LinearLayout layout = new LinearLayout(this);

    layout.setOrientation(LinearLayout.HORIZONTAL);

    LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        (int) getResources().getDimension(R.dimen.height_frames));

    layout.setLayoutParams(parms);

    // Slot 0 is never filled; buttons use indexes 1 to count so each index matches the number in
    // its drawable name.
    bgButtons = new ImageButton[count + 1];

    // Counting down adds the buttons left to right from count to 1. For count 3, the strip shows
    // 3, 2, 1.
    for (int i = count; i >= 1; i--) {

      // The drawable name is the prefix plus the number. getIdentifier returns 0 when no drawable
      // has that name.
      int toLoad = context.getResources().getIdentifier(categoryPrefix + i, "drawable", context.getPackageName());

      bgButtons[i] = new ImageButton(getApplicationContext());

      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(

          (int) getResources().getDimension(R.dimen.width_frames),
          (int) getResources().getDimension(R.dimen.height_frames));


      bgButtons[i].setLayoutParams(layoutParams);

      // Alpha 00 gives a fully transparent background behind the thumbnail.
      bgButtons[i].setBackgroundColor(Color.parseColor("#00ffffff"));


      bgButtons[i].setPadding((int) getResources().getDimension(R.dimen.paddingleft),
          (int) getResources().getDimension(R.dimen.paddingtop),
          (int) getResources().getDimension(R.dimen.paddingright),
          (int) getResources().getDimension(R.dimen.paddingbottom));

      bgButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);

      bgButtons[i].setImageResource(toLoad);


      bgButtons[i].setOnClickListener(clickListener);

      // The view id is the button's number, so the shared clickListener can tell which background
      // was tapped.
      bgButtons[i].setId(i);

      // Marks one button as the current pick. For count 20 and colorOffset 5, button 15 gets the
      // transparent_bg background.
      if (i == count - colorOffset) {
        bgButtons[i].setBackgroundResource(R.drawable.transparent_bg);
      }

      layout.addView(bgButtons[i]);
    }
    bgScroll.addView(layout);
  }

  public void Camera() {

    Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // Results from the camera are told apart by 1888, which must stay different from Request_Code
    // (200).
    startActivityForResult(camera_intent, 1888);
  }

  public Bitmap ConevertBitmap(String resId) {
    InputStream inputData = null;
    try {
      inputData = getContentResolver().openInputStream(Uri.parse(resId));

    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }
    // If opening the stream failed, inputData is still null, and decodeStream then returns null.
    // The result is also kept in croppedBitmap2.
    croppedBitmap2 = BitmapFactory.decodeStream(inputData);
    return croppedBitmap2;
  }

  public void CreateNewStickerView(Bitmap resId) {

    final StickerView2 stickerView = new StickerView2(getApplicationContext(), savedImagePath);
    currentStickerView = stickerView;


    stickerView.setOperationListener(new StickerView2.OperationListener() {
      @Override
      public void onDeleteClick() {
        bitmapMViews.remove(stickerView);
        detailsLayout.removeView(stickerView);
        imageCount--;
        System.out.println("Image count" + imageCount);
      }

      @Override
      public void onEdit(StickerView2 stickerView) {
        // Taps are ignored while isDoubleClicked is set. Otherwise the previous sticker leaves
        // edit mode before the new one enters it, so mCurrentView1 must already be set.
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
        String filePathOfImage = stickerView.filePath;
        System.out.println("$$$$$$$$$$$$$$$$$ filePathOfImage " + filePathOfImage);
        if (filePathOfImage == null) {
          filePathOfImage = savedImagePath;
        }

        imageUri = Uri.parse(filePathOfImage);
        // Adds the file scheme only when it is missing, so a path that already has it is not
        // prefixed twice.
        if (!imageUri.toString().contains("file://")) {
          imageUri = Uri.parse("file://" + imageUri);
        }
        try {
          // The effects screen is opened only while this activity is in the foreground. Its result
          // comes back under Request_Code (200).
          if (!isApplicationSentToBackground(InvitationActivity.this)) {
            Intent intent = new Intent(InvitationActivity.this, EffectsActivity.class);
            intent.putExtra("image_Uri", savedImagePath);
            startActivityForResult(intent, Request_Code);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onTop(StickerView2 stickerView) {
        int position = bitmapMViews.indexOf(stickerView);
        if (position == bitmapMViews.size() - 1) {
          return;
        }
        // Moving the sticker to the end of the list makes it last in order. A sticker that is
        // already last is left where it is.
        StickerView2 stickerTop = (StickerView2) bitmapMViews.remove(position);
        bitmapMViews.add(bitmapMViews.size(), stickerTop);
      }
    });

    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.MATCH_PARENT

    );
    // The view is added to the layout before setBitmap runs, and it is made current first.
    detailsLayout.addView(stickerView, params1);
    // imageCount is static, so every instance shares it. It goes up here and down in
    // onDeleteClick.
    imageCount++;
    System.out.println("Image count" + imageCount);
    mViews.add(stickerView);
    setCurrentEdit(stickerView);
    currentStickerView.setBitmap(resId);
  }

  public void LoadImages(final String namePrefix, String imagePrefix, int noOfImages) {

    gridView.setAdapter(new ImageStickerAdapter(this, noOfImages, imagePrefix));

    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        // Grid positions start at 0 but drawable names start at 1, so position 0 loads namePrefix
        // + "1".
        int toLoad = getApplicationContext().getResources().getIdentifier
            (namePrefix + (position + 1), "drawable", getApplicationContext().getPackageName());

        addStickerView(toLoad);
        gridView.setVisibility(View.INVISIBLE);
        // Once the sticker is added, the grid is hidden and memory and the cache are cleared
        // before the next pick.
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        deleteCache(InvitationActivity.this);
        freeMemory();

      }
    });
  }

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
      // An id not in this list leaves the font unchanged.
      default:
        return;

    }

    applyFonts(font);
  }

  public void applyFonts(String font) {

    // Asset paths are case-sensitive. createFromAsset throws when the file is missing.
    fontTypeface = Typeface.createFromAsset(getAssets(), font);

    currentTypeface = Typeface.createFromAsset(getAssets(), font);

    // In text edit mode only the current sticker text changes. Otherwise settingFontStyle receives
    // the font.
    if (isTextEditMode) {
      currentStickerText.setFontFace(fontTypeface, 0);
    } else {
      settingFontStyle(currentTypeface, 0);
    }

  }

  public void applyShadowColor(int a, int r, int g, int b, int id) {

    if (isTextEditMode) {
      // In text edit mode only the current sticker text gets the shadow. Otherwise the shadow goes
      // to the main texts.
      currentStickerText.setShadowColor(Color.argb(a, r, g, b), shadowRadius);
    } else {
      setTextShadowColor(a, r, g, b, shadowRadius);
    }


    // Clears the highlight on the previously chosen button, then highlights the new one.
    // effectButton must be set before the first call, and id must belong to a CircleButton.
    effectButton.setBackgroundColor(0);
    effectButton = (CircleButton) findViewById(id);

    effectButton.setBackgroundResource(R.drawable.shape_effect_btn);

  }

  public void applyShadowColor(String color, int id) {
    // parseColor accepts strings such as "#RRGGBB" and throws IllegalArgumentException on a
    // malformed one.
    if (isTextEditMode) {
      currentStickerText.setShadowColor(Color.parseColor(color), shadowRadius);
    } else {
      setParseTextShadowColor(color, shadowRadius);
    }


    effectButton.setBackgroundColor(0);

    effectButton = (CircleButton) findViewById(id);

    effectButton.setBackgroundResource(R.drawable.shape_effect_btn);

  }

  public void applyShadowColor(View view) {

    int a = 0, r = 0, g = 0, b = 0, id;

    String color = "";

    // Some swatches are given as ARGB parts and others as hex strings; both routes end in the same
    // highlighting. An unknown id does nothing.
    switch (view.getId()) {

      case R.id.shadow_color1:
        // Alpha 255 makes the shadow fully opaque.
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


}
