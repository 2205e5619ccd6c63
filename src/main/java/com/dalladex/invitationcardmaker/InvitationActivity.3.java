package com.dalladex.invitationcardmaker;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import at.markushi.ui.CircleButton;

// Handling of text formatting buttons, text colour and background changes, and resetting
// the text editing state.
// Members used here and declared elsewhere in the class:
//   public Typeface getFontType()
//   public void invisibleTextViewLayouts()
//   public void resetButtonColor()
//   public void resetButtonColor1()
//   public void setFontFace(Typeface typeface, int i)
//   public void setSetBackgrounButtonColor(int i, int i1, int i2, int i3, int i4)
//   public void setSetBackgrounButtonParseColor(int i, String s, String s1)
//   public void setUnderline()
public class InvitationActivity extends AppCompatActivity {

    public static TextView title_main1;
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
    public static String clickedText;
    static boolean isTextEditMode;
    CircleButton circleButton;
    HorizontalScrollView bgScroll;

    StickerTextView currentStickerText;
    TextView stickerText;
    TextView photoText;

    private StickerView2 mCurrentView1;
    private StickerView1 mCurrentView;

   RelativeLayout imageLayout;
   RelativeLayout deleteLayout;
    LinearLayout bottomLayout;

    ImageButton emojiButton;

    TextView addTextText;
    TextView hintLabel;
    TextView framesText;

    ImageButton addTextButton;
    ImageButton colorButton2;

    RelativeLayout colorPanel;
    ImageButton colorButton;

    ImageButton fontButton;
    GridView gridView;
    Typeface currentTypeface;
    ImageButton boldButton;

    ImageButton underlineButton;
    Typeface fontTypeface;
    ImageButton leftAlignButton, rightAlignButton, centerAlignButton;
    SharedPreferences.Editor preferencesEditor;

    /**
     * Stores true under the given key.
     */
    public void editSharedPreferences(String editorkey) {
        preferencesEditor.putBoolean(editorkey, true);
        preferencesEditor.apply();
        preferencesEditor.commit();
    }

    /**
     * Resets the tint of the toolbar icons and labels to black. setColorFilter without a mode uses
     * SRC_ATOP.
     */
    public void changeColors() {
        emojiButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        fontButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);

        hintLabel.setTextColor(Color.BLACK);
        framesText.setTextColor(Color.BLACK);

        colorButton2.setColorFilter(Color.BLACK);
        stickerText.setTextColor(Color.BLACK);


        // text color changes
        addTextText.setTextColor(Color.BLACK);
        addTextButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        colorButton.setColorFilter(Color.BLACK);
        photoText.setTextColor(Color.BLACK);

    }

    /**
     * Click handler shared by the bold, underline and alignment buttons. In text edit mode the
     * change goes to the current sticker text; otherwise it goes to the fixed text view named by
     * clickedText.
     */
    public  void apply_format(View view ){
        int id = view.getId();
        switch (id) {

           // Each case clears every formatting button's highlight before tinting the pressed one,
           // so only one button shows as selected.
           case  R.id.bold: {
               resetButtonColor1();
               boldButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);
               // currentStickerText is dereferenced without a null check, so text edit mode must
               // only be on while a sticker text exists.
               if (isTextEditMode) {
                   System.out.println("!!!!! addontext font if condition"+ fontTypeface + "addontext fontype" + currentStickerText.getFontType());
                   // This is a reference comparison: style 1 is passed only when the sticker
                   // already uses the very same fontTypeface object, and 0 otherwise.
                   if (currentStickerText.getFontType() == fontTypeface) {
                       System.out.println("!!!!! addontext font if condition");
                       currentStickerText.setFontFace(fontTypeface, 1);
                   } else {
                       System.out.println("!!!!! addontext font else condition");
                       currentStickerText.setFontFace(fontTypeface, 0);
                   }
                   } else {
                   // A style of 0 is Typeface.NORMAL, so plain text gets style 1; any other style
                   // is rebuilt as NORMAL from currentTypeface, which makes the button toggle.
                   if (getFontType().getStyle() == 0) {
                       setFontFace(currentTypeface,1);
                   } else {
                       setFontFace(Typeface.create(currentTypeface,Typeface.NORMAL), 0);
                   }
               }
               break;
           }

           case    R.id.underline: {
               resetButtonColor1();
               underlineButton.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);
               if (isTextEditMode){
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
     * Sets the gravity of the fixed text view whose label is held in clickedText.
     */
    public void currentView(int gravity) {
        String content = clickedText;
        TextView current;
        // A null clickedText makes this String switch throw NullPointerException, so a text view
        // must have been selected before an alignment button is handled outside text edit mode.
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
            // Any other label, such as one for a sticker, leaves every fixed text view's gravity
            // unchanged.
            default:
                return;
        }
        current.setGravity(gravity);
    }


    /// textview position and property changing

    public void desetHeightOfText(){
        // The new params replace the title's previous ones, dropping any earlier rules or margins.
        // setMargins takes pixels, not dp.
        RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParam.setMargins(10, 58, 0, 0);
        titleParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        title_main1.setLayoutParams(titleParam);

    }
    /**
     * Click handler for the colour swatches; each case passes its own view id so the helper knows
     * which swatch was chosen.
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
     * A resource id of 0 removes each fixed text view's background, clearing any selection
     * highlight.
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
        // Leaves every editing mode and returns the screen to its idle state: panels hidden,
        // highlights and selections cleared.
        changeColors();
        bottomLayout.setWeightSum(6);

        deleteLayout.setVisibility(View.VISIBLE);
        imageLayout.setVisibility(View.GONE);
        colorPanel.setVisibility(View.GONE);
        bgScroll.setVisibility(View.INVISIBLE);
        // With this false, later formatting buttons act on the fixed text views instead of a
        // sticker text.
        isTextEditMode = false;
        resetButtonColor();
        resetButtonColor1();
        invisibleTextViewLayouts();
        background_null();
       gridView.setVisibility(View.INVISIBLE);
        // Colour value 0 is fully transparent.
        circleButton.setBackgroundColor(0);

        // Sticker views may not have been created yet, so each is checked for null before its edit
        // state is cleared.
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
     * Applies one colour to all twelve fixed invitation text views, whichever one is selected.
     */
    public void applyTextColor(String color) {

            // Color.parseColor throws IllegalArgumentException for an unrecognised colour string;
            // since it throws on the first call, no view is recoloured in that case.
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


}
