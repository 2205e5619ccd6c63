package com.dalladex.invitationcardmaker;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import at.markushi.ui.CircleButton;

public class InvitationActivity extends AppCompatActivity {

   /**
    * The twelve editable fields of the card are chosen by clickedText. They are static, so every
    * instance shares one set and the last assignment wins.
    */
   public static TextView title_main1, dear_main1, name_main1, message_main, date_main, time_main, from_main, venue_main,
            venue_main_text, from_main_text, date_main_text, time_main_text;
    private Uri To_Share_Image;
    int screenWidth, screenHeight;
   /**
    * When true, colour changes go to the current sticker text instead of the card fields.
    */
   static boolean isTextEditMode = false;
    StickerTextView currentStickerText;
    LinearLayout bottomLayout, colorPanelLayout;
    /**
     * This key names the field the edit tools act on. It matches one of the case labels used in
     * the setters below, such as "Title" or "Given Date".
     */
    public static String clickedText;
    boolean canShowAd;
    private StickerView1 mCurrentView;
    private SVTWUX mCurrentView1;
    public static TextView currentTextView;
    HorizontalScrollView colorScroll, colorScrollView,fontScroll;;
    SeekBar opacitySeekBar, opacitySeekBar2;
    CircleButton selectedColorButton;
    DialogView_Window dialogView;
    GridView gridView;


    public void textViewEdit() {
        // currentTextView must be non-null. Its text is trimmed before it is handed to the dialog.
        dialogView.setUpdateText(currentTextView.getText().toString().trim());
        dialogView.show();
    }

    public void showTextForEdit() {
        // The dialog receives the sticker itself rather than its text.
        dialogView.setUpdateText1(currentStickerText);
        dialogView.show();
    }

    public void startNextIntent() {
        Intent to_call_save_activity = new Intent(InvitationActivity.this, ShareImage.class);
        // The URI travels as a string under the key "imageTosave-uri". To_Share_Image must be set
        // before this runs.
        to_call_save_activity.putExtra("imageTosave-uri", To_Share_Image.toString());
        startActivity(to_call_save_activity);
        // Cleared after the share screen is started.
        canShowAd = false;
    }

    /**
     * Returns the screen to its non-editing state: it hides every tool panel and grid and takes
     * the sticker views out of edit mode. The sticker views may be null and are skipped then.
     */
    public void setDefaultMethod() {
        background_null();
        isTextEditMode = false;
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
            boolean flag = false;
            mCurrentView.setInEdit(flag);
        }
        if (mCurrentView1 != null) {
            boolean flag = false;
            mCurrentView1.setInEdit(flag);
        }
        changeColors();
        framesInvisible();
    }

    public void settingFontStyle(Typeface typeface, int textstyle) {
        // clickedText must be non-null; a switch on a null String throws NullPointerException.
        // Names not listed change nothing.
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

    public void settingParseColor(String colistring) {
        // The same rules as settingFontStyle apply: clickedText must be non-null, and parseColor
        // throws on a string it cannot read.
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

    public void settingColor(int alpha, int r, int g, int b) {
        // Each component is expected to be in 0..255, and alpha 0 makes the text invisible.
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

    public void settingTextSize(int plevelForProgress){
        // Unlike the colour and font setters, a null clickedText is allowed here and does nothing.
        if(clickedText != null) {
            switch (clickedText) {
                case "Message":
                    // The int is taken as a size in scaled pixels.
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
    public class ImageStickerAdapter extends BaseAdapter {
        Context context;
        int total_num;
        String prefix;
        /**
         * The display size read here is not stored; getView uses the activity's screenWidth and
         * screenHeight instead.
         */
        public ImageStickerAdapter(Context context, int total_number, String prefix_name) {
            this.context = context;
            total_num = total_number;
            prefix = prefix_name;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int dispWidth = dm.widthPixels;
            int dispHeight = dm.heightPixels;
        }
        @Override
        public int getCount() {
            return total_num;
        }

        @Override
        public Object getItem(int position) {
            // The item is just its position; the drawable is resolved in getView.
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
            // Recycled views are reused as they are. Only a fresh view is inflated.
            if (convertView == null) {
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.gridimagelist, null);
            }
            // A new Holder is made on every call and never stored on the view, so the lookup runs
            // again for recycled views.
            Holder holder = new Holder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
            System.out.println("!!!!!!!!!!!! position " + position);

            // Drawables are named prefix1, prefix2, ...
            int id = context.getResources().getIdentifier(prefix + (position + 1), "drawable", context.getPackageName());
            holder.imageView.setImageResource(id);
            // Each cell is a quarter of the screen width and an eighth of its height. A 1080x1920
            // screen gives 270x240 cells. screenWidth and screenHeight must be set before the grid
            // first draws.
            holder.imageView.getLayoutParams().width = screenWidth/4;
            holder.imageView.getLayoutParams().height = screenHeight/8;
            return convertView;
        }
    }
    public abstract class DoubleClickListener implements View.OnClickListener {
        private static final long DOUBLE_CLICK_TIME_DELTA = 300;//milliseconds
        long lastClickTime = 0;
        @Override
        public void onClick(View v) {
            long clickTime = System.currentTimeMillis();
            // A click counts as a double click when it comes less than 300 ms after the previous
            // click. The first click of a pair has already fired onSingleClick by then, so both
            // callbacks run for one double tap.
            if (clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA) {
                onDoubleClick(v);
                lastClickTime = 0;
            } else {
                onSingleClick(v);
            }
            lastClickTime = clickTime;
        }
        public abstract void onSingleClick(View v);
        public abstract void onDoubleClick(View v);
    }

    // Masks the given bitmap with the current shape bitmap scaled to its size.
    public Bitmap toHeartBitmap(Bitmap bmp, Context context) {

        int width = bmp.getWidth();
        int height = bmp.getHeight();
        System.out.println("width : " + width + "  height : " + height);
        Bitmap todo1 = MyApplicationClass.shape_bitmap_current;
        // The mask is stretched to the exact size of bmp, ignoring its own aspect ratio, so the
        // two line up pixel for pixel. A 800x600 photo with a 200x200 mask gets a 800x600 mask.
        // MyApplicationClass.shape_bitmap_current must be non-null here.
        Bitmap newBM = Bitmap.createScaledBitmap(todo1, (int) width, (int) height, true);
        int width2 = todo1.getWidth();
        int height2 = todo1.getHeight();
        System.out.println("width mask : " + width2 + "  height mask : " + height2);
        // ARGB_8888 is needed so the cut-away areas can be transparent. The output has the same
        // size as bmp.
        Bitmap output = Bitmap.createBitmap(newBM.getWidth(),newBM.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint MaskedImage = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the already drawn photo only where the mask has alpha, and scales the
        // photo's alpha by the mask's. Transparent mask pixels leave transparent output.
        MaskedImage.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        // The photo must be drawn first. DST_IN treats what is already on the canvas as the
        // destination, so swapping these two draws would mask nothing.
        canvas.drawBitmap(bmp, 0, 0, null);

        canvas.drawBitmap(newBM, 0, 0, MaskedImage);
        MaskedImage.setXfermode(null);
        return output;
    }

    public void setSetBackgrounButtonColor(int resid, int opacity, int red, int green, int blue){
        // In text edit mode the colour goes to the current sticker text, which must then be
        // non-null. Otherwise it goes to the field named by clickedText.
        if(isTextEditMode){
            currentStickerText.setTextColor(Color.argb(opacity, red, green, blue));
        }else
            settingColor(opacity, red, green, blue);
        // The highlight moves from the previously chosen button to the one with id resid.
        // selectedColorButton must already hold a button before the first call, and resid must be
        // the id of a CircleButton in this layout.
        selectedColorButton.setBackgroundColor(0);
        selectedColorButton = (CircleButton) findViewById(resid);
        selectedColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
    }
    /**
     * colorstring colours the sticker text and SettingColorString colours the fields, so both must
     * be readable by parseColor when their branch runs.
     */
    public void setSetBackgrounButtonParseColor(int resid, String colorstring , String SettingColorString){
        if(isTextEditMode){
            currentStickerText.setTextColor(Color.parseColor(colorstring));
        }else
            settingParseColor(SettingColorString);
        selectedColorButton.setBackgroundColor(0);
        selectedColorButton = (CircleButton) findViewById(resid);
        selectedColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
    }
    public int setTextShadowLayer(int shadowcolor, int blur){
        switch(clickedText){
            case "Venue":
                // Offsets of 0,0 put the shadow directly under the text, so it shows as a glow of
                // radius blur. A radius of 0 removes the shadow layer.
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
        // The colour passed in is returned unchanged.
        return shadowcolor;
    }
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
            // An unknown clickedText leaves every view untouched. A null clickedText still throws,
            // because switching on a null String throws NullPointerException.
            default:
                return;
        }
        int shadow = Color.argb(alpha, red, green, blue);
        tv.setShadowLayer(penWidth, 0, 0, shadow);
    }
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
        // parseColor accepts "#RRGGBB", "#AARRGGBB" or a colour name, and throws
        // IllegalArgumentException for anything else.
        int shadow = Color.parseColor(hex);
        tv.setShadowLayer(penwidth, 0, 0, shadow);
    }
    // Toggles between underline-only paint flags and no flags.
    public void setUnderline(){
        // The check is exact equality with the underline flag. If the view carries any other paint
        // flag, the first call sets underline only and drops the rest, and the next call clears
        // every flag. A null clickedText does nothing.
        if(clickedText != null) {
            switch (clickedText) {
                case "Message":
                    if(message_main.getPaintFlags() == Paint.UNDERLINE_TEXT_FLAG)
                        message_main.setPaintFlags(0);
                    else
                        message_main.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                    break;
                case "Date":
                    if(date_main.getPaintFlags() == Paint.UNDERLINE_TEXT_FLAG)
                        date_main.setPaintFlags(0);
                    else
                        date_main.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                    break;
                case "Time":
                    if(time_main.getPaintFlags() == Paint.UNDERLINE_TEXT_FLAG)
                        time_main.setPaintFlags(0);
                    else
                        time_main.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                    break;
                case "From":
                    if(from_main.getPaintFlags() == Paint.UNDERLINE_TEXT_FLAG)
                        from_main.setPaintFlags(0);
                    else
                        from_main.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                    break;
                case "Venue":
                    if(venue_main.getPaintFlags() == Paint.UNDERLINE_TEXT_FLAG)
                        venue_main.setPaintFlags(0);
                    else
                        venue_main.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                    break;
                case "Venue_Details":
                    if(venue_main_text.getPaintFlags() == Paint.UNDERLINE_TEXT_FLAG)
                        venue_main_text.setPaintFlags(0);
                    else
                        venue_main_text.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                    break;
                case "From Name":
                    if(from_main_text.getPaintFlags() == Paint.UNDERLINE_TEXT_FLAG)
                        from_main_text.setPaintFlags(0);
                    else
                        from_main_text.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                    break;
                case "Given Date":
                    if(date_main_text.getPaintFlags() == Paint.UNDERLINE_TEXT_FLAG)
                        date_main_text.setPaintFlags(0);
                    else
                        date_main_text.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                    break;
                case "Given Time":
                    if(time_main_text.getPaintFlags() == Paint.UNDERLINE_TEXT_FLAG)
                        time_main_text.setPaintFlags(0);
                    else
                        time_main_text.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                    break;
                case "Title":
                    if(title_main1.getPaintFlags() == Paint.UNDERLINE_TEXT_FLAG)
                        title_main1.setPaintFlags(0);
                    else
                        title_main1.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                    break;
                case "Dear":
                    if(dear_main1.getPaintFlags() == Paint.UNDERLINE_TEXT_FLAG)
                        dear_main1.setPaintFlags(0);
                    else
                        dear_main1.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                    break;
                case "Name":
                    if(name_main1.getPaintFlags() == Paint.UNDERLINE_TEXT_FLAG)
                        name_main1.setPaintFlags(0);
                    else
                        name_main1.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                    break;

            }
        }
    }
}
