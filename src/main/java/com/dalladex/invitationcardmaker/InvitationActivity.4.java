package com.dalladex.invitationcardmaker;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

/**
 * Editing screen for an invitation card. The static TextViews and clickedText are shared at class
 * level, so they outlive any one instance and must be assigned before the lookup methods below
 * read them.
 */
public class InvitationActivity extends AppCompatActivity {
    RelativeLayout contentLayout,exitLayout,cropLayout,editLayout;
    HorizontalScrollView bgScroll,fontScroll,colorScroll,colorScrollView;
    LinearLayout colorPanelLayout;
    SeekBar opacitySeekBar,opacitySeekBar2;
    ImageButton circleButton,colorButton2,colorButton,filterButton4;
    Bitmap croppedBitmap2;
    GridView gridView;
    private Uri selectedImageUri;
    TextView stickerText,photoText;
    public static TextView venue_main_text, message_main, date_main, dear_main1, time_main, from_main, venue_main, title_main1, name_main1, date_main_text, time_main_text, from_main_text;
    /**
     * Request code for the image-erase screen. onActivityResult accepts its result only when
     * resultCode is 2.
     */
    public static int Request_Code = 200;
    InterstitialAd interstitialAd;
    Typeface currentTypeface;
    Snackbar snackbar;
    String savedImagePath;
    private StickerView2 mCurrentView1;
    boolean adClicked;
    /**
     * Label of the card text the user last tapped. The switches below match it exactly and
     * case-sensitively: "Venue_Details" uses an underscore, while "Given Date" and "Given Time"
     * use spaces.
     */
    public static String clickedText;

    /**
     * Shows each font preview (font0 to font38, 39 in all) in its own face. Asset paths are
     * literal, including spaces and case, so a renamed file makes createFromAsset throw instead of
     * falling back.
     */
    public void formatTypes(){
        // ################## Font Types
        Typeface m11 = Typeface.createFromAsset(this.getAssets(),"fonts/ALGER.TTF");
        ((TextView)findViewById(R.id.font0)).setTypeface(m11);

        Typeface m12 = Typeface.createFromAsset(this.getAssets(),"fonts/arialbd.ttf");
        ((TextView)findViewById(R.id.font1)).setTypeface(m12);

        Typeface m13 = Typeface.createFromAsset(this.getAssets(),"fonts/remachinescript_personal_use.ttf");
        ((TextView)findViewById(R.id.font2)).setTypeface(m13);

        Typeface m14 = Typeface.createFromAsset(this.getAssets(),"fonts/arizonia_regular_0.ttf");
        ((TextView)findViewById(R.id.font3)).setTypeface(m14);

        Typeface m15 = Typeface.createFromAsset(this.getAssets(),"fonts/bernhc.TTF");
        ((TextView)findViewById(R.id.font4)).setTypeface(m15);

        Typeface m16 = Typeface.createFromAsset(this.getAssets(),"fonts/proxima.OTF");
        ((TextView)findViewById(R.id.font5)).setTypeface(m16);

        Typeface m17 = Typeface.createFromAsset(this.getAssets(),"fonts/brushsci.TTF");
        ((TextView)findViewById(R.id.font6)).setTypeface(m17);

        Typeface m18 = Typeface.createFromAsset(this.getAssets(),"fonts/castelar.TTF");
        ((TextView)findViewById(R.id.font7)).setTypeface(m18);

        Typeface m19 = Typeface.createFromAsset(this.getAssets(),"fonts/dancingScript-Regular.otf");
        ((TextView)findViewById(R.id.font8)).setTypeface(m19);

        Typeface m110 = Typeface.createFromAsset(this.getAssets(),"fonts/forte.TTF");
        ((TextView)findViewById(R.id.font9)).setTypeface(m110);

        Typeface m111 = Typeface.createFromAsset(this.getAssets(),"fonts/harangton.TTF");
        ((TextView)findViewById(R.id.font10)).setTypeface(m111);

        Typeface m112 = Typeface.createFromAsset(this.getAssets(),"fonts/rage.TTF");
        ((TextView)findViewById(R.id.font11)).setTypeface(m112);

        Typeface m113 = Typeface.createFromAsset(this.getAssets(),"fonts/misteral.TTF");
        ((TextView)findViewById(R.id.font12)).setTypeface(m113);

        Typeface m114 = Typeface.createFromAsset(this.getAssets(),"fonts/magnet.TTF");
        ((TextView)findViewById(R.id.font13)).setTypeface(m114);

        Typeface m115 = Typeface.createFromAsset(this.getAssets(),"fonts/showg.TTF");
        ((TextView)findViewById(R.id.font14)).setTypeface(m115);

        Typeface m116 = Typeface.createFromAsset(this.getAssets(),"fonts/BOD_B.TTF");
        ((TextView)findViewById(R.id.font15)).setTypeface(m116);

        Typeface m117 = Typeface.createFromAsset(this.getAssets(),"fonts/BOD_BI.TTF");
        ((TextView)findViewById(R.id.font16)).setTypeface(m117);

        Typeface m118 = Typeface.createFromAsset(this.getAssets(),"fonts/BOD_BLAR.TTF");
        ((TextView)findViewById(R.id.font17)).setTypeface(m118);

        Typeface m119 = Typeface.createFromAsset(this.getAssets(),"fonts/BOD_CB.TTF");
        ((TextView)findViewById(R.id.font18)).setTypeface(m119);

        Typeface m120 = Typeface.createFromAsset(this.getAssets(),"fonts/BOD_CBI.TTF");
        ((TextView)findViewById(R.id.font19)).setTypeface(m120);

        Typeface m121 = Typeface.createFromAsset(this.getAssets(),"fonts/BOD_CI.TTF");
        ((TextView)findViewById(R.id.font20)).setTypeface(m121);

        Typeface m122 = Typeface.createFromAsset(this.getAssets(),"fonts/BOD_CR.TTF");
        ((TextView)findViewById(R.id.font21)).setTypeface(m122);


        Typeface m123 = Typeface.createFromAsset(this.getAssets(),"fonts/BOD_I.TTF");
        ((TextView)findViewById(R.id.font22)).setTypeface(m123);

        Typeface m124 = Typeface.createFromAsset(this.getAssets(),"fonts/BOD_R.TTF");
        ((TextView)findViewById(R.id.font23)).setTypeface(m124);

        Typeface m25 = Typeface.createFromAsset(this.getAssets(),"fonts/BACK_TO_BLACK_DEMO_REGULAR.TTF");
        ((TextView)findViewById(R.id.font24)).setTypeface(m25);

        Typeface m26 = Typeface.createFromAsset(this.getAssets(),"fonts/CalendaryHands_PERSONAL_USE_ONLY.ttf");
        ((TextView)findViewById(R.id.font25)).setTypeface(m26);

        Typeface m27 = Typeface.createFromAsset(this.getAssets(),"fonts/GIGI.TTF");
        ((TextView)findViewById(R.id.font26)).setTypeface(m27);

        Typeface m28 = Typeface.createFromAsset(this.getAssets(),"fonts/Hugs & Kisses xoxo Demo.ttf");
        ((TextView)findViewById(R.id.font27)).setTypeface(m28);

        Typeface m29 = Typeface.createFromAsset(this.getAssets(),"fonts/Mathlete-Bulky.otf");
        ((TextView)findViewById(R.id.font28)).setTypeface(m29);

        Typeface m210 = Typeface.createFromAsset(this.getAssets(),"fonts/MTCORSVA.TTF");
        ((TextView)findViewById(R.id.font29)).setTypeface(m210);

        Typeface m211 = Typeface.createFromAsset(this.getAssets(),"fonts/mtscriptcapitals.ttf");
        ((TextView)findViewById(R.id.font30)).setTypeface(m211);

        Typeface m212 = Typeface.createFromAsset(this.getAssets(),"fonts/NIAGENG.TTF");
        ((TextView)findViewById(R.id.font31)).setTypeface(m212);

        Typeface m213 = Typeface.createFromAsset(this.getAssets(),"fonts/SCRIPTBL.TTF");
        ((TextView)findViewById(R.id.font32)).setTypeface(m213);

        Typeface m214 = Typeface.createFromAsset(this.getAssets(),"fonts/SNAP____.TTF");
        ((TextView)findViewById(R.id.font33)).setTypeface(m214);

        Typeface m215 = Typeface.createFromAsset(this.getAssets(),"fonts/Sofia-Regular.otf");
        ((TextView)findViewById(R.id.font34)).setTypeface(m215);

        Typeface m216 = Typeface.createFromAsset(this.getAssets(),"fonts/MyriadPro-Cond.otf");
        ((TextView)findViewById(R.id.font35)).setTypeface(m216);

        Typeface m217 = Typeface.createFromAsset(this.getAssets(),"fonts/VINERITC.TTF");
        ((TextView)findViewById(R.id.font36)).setTypeface(m217);

        Typeface m218 = Typeface.createFromAsset(this.getAssets(),"fonts/VIVALDII.TTF");
        ((TextView)findViewById(R.id.font37)).setTypeface(m218);

        Typeface m219 = Typeface.createFromAsset(this.getAssets(),"fonts/VLADIMIR.TTF");
        ((TextView)findViewById(R.id.font38)).setTypeface(m219);
    }

    public void framesInvisible(){
        bgScroll.setVisibility(View.INVISIBLE);
    }

    public void freeMemory(){
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Returns the typeface of the text picked by clickedText and also caches it in the field. The
     * result is null when clickedText is null or matches no label, so callers must allow for null.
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
     * Renders the details layout into a new ARGB_8888 bitmap. The layout must already be measured
     * and drawn, otherwise the drawing cache is null and createBitmap throws.
     */
    public Bitmap getScreenShot(){

        View layout=findViewById(R.id.relativeLayout_details);
        layout.setDrawingCacheEnabled(true);
        Bitmap b=layout.getDrawingCache();
        // The cache is copied before caching is turned off, because disabling it releases the
        // cache bitmap. The copy is only used for its size.
        Bitmap newbmp = Bitmap.createBitmap(b);
        layout.setDrawingCacheEnabled(false);
        Bitmap b2=Bitmap.createBitmap(newbmp.getWidth(),newbmp.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(b2);
        layout.draw(canvas);

        return b2;
    }

    /**
     * clickedText must be non-null here, since a switch on a null String throws
     * NullPointerException. An unmatched label returns 0, which is fully transparent.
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

    public void invisibleTextViewLayouts(){
        colorPanelLayout.setVisibility(View.INVISIBLE);
        colorScroll.setVisibility(View.INVISIBLE);
        colorScrollView.setVisibility(View.INVISIBLE);
        fontScroll.setVisibility(View.INVISIBLE);
        opacitySeekBar.setVisibility(View.INVISIBLE);
        opacitySeekBar2.setVisibility(View.INVISIBLE);
    }

    /**
     * True only when the top activity of the most recent task belongs to another package. An empty
     * task list counts as still in the foreground.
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
     * Loads an interstitial and reloads it on every close, so the next show has an ad ready.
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
                // After a click the user has left through the ad, so the next screen is not opened
                // here.
                if(adClicked){
                    System.out.println("^^^^^^ ADclosed -- adopend");

                }else{
                    try {
                        // startNextIntent runs only while this app is still in front. Any
                        // exception it throws is printed and swallowed, so the close callback
                        // always finishes.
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
                adClicked=true;
                System.out.println("^^^^^^ onAdLoaded  onAdClicked");

                super.onAdClicked();
            }
        });
    }

    /**
     * Marks the tapped button and clears the mark from the previous one. There is none on the
     * first call. The view must be an ImageButton, or the cast throws. "#00ffffff" has alpha 00,
     * so it is fully transparent.
     */
    public void noNeedPnline(View view){
        if (circleButton != null) {
            circleButton.setBackgroundColor(Color.parseColor("#00ffffff"));
        }
        circleButton = (ImageButton) view;
        circleButton.setBackgroundResource(R.drawable.transparent_bg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==Request_Code){
            if(resultCode==2){

                String stringExtra = data.getStringExtra("erase_image");
                System.out.println("@@@@@$$$$$ On Activity Result "+stringExtra);
                // The erase screen returns a string under "erase_image", which is turned back into
                // a bitmap here.
                croppedBitmap2 =ConevertBitmap(stringExtra);
                System.out.print("@@@@@$$$$$ String Path "+stringExtra);
                this.mCurrentView1.setBitmap(this.croppedBitmap2);
                // The path exists only after saving, so setPath has to follow
                // saveToInternalStorage.
                this.savedImagePath = saveToInternalStorage(this.croppedBitmap2);
                this.mCurrentView1.setPath(this.savedImagePath);
                this.cropLayout.setVisibility(View.INVISIBLE);
                this.contentLayout.setVisibility(View.INVISIBLE);
            }
        }else if(requestCode==20 && resultCode==RESULT_OK){
            Uri selectedImageUri = data.getData();

            // A pick that returns no uri leaves the current image untouched.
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

                // If opening the stream failed, imageStream is null and decodeStream returns null,
                // so croppedBitmap2 is null when setCropImageViewShape runs.
                croppedBitmap2 = BitmapFactory.decodeStream(imageStream);
                setCropImageViewShape();
                System.out.println("********************");
                contentLayout.setVisibility(View.INVISIBLE);

            } catch (Exception e) {
                Toast.makeText(InvitationActivity.this, "Incompatable Image", Toast.LENGTH_SHORT).show();
            }
        }else if(requestCode==1888 && resultCode==RESULT_OK){
            System.out.println("#### selectedImageUri"+selectedImageUri);

            // On KITKAT and below, the camera result carries either a uri or a small bitmap under
            // the "data" extra. KITKAT itself goes here, so the next branch only sees later
            // versions.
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
                    }else{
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
                     setCropImageViewShape();
                     contentLayout.setVisibility(View.INVISIBLE);
                 } catch(Exception e) {
                     // Unlike the other failure paths, this one also hides the crop layout.
                     cropLayout.setVisibility(View.INVISIBLE);
                     Toast.makeText(InvitationActivity.this, "Incompatible image try and catch", Toast.LENGTH_SHORT).show();
                 }
             }else {
                 // Reached when no uri was stored before the capture started.
                 Toast.makeText(InvitationActivity.this, "No camera uri", Toast.LENGTH_SHORT).show();
             }
         }
        }

    }

    @Override
    public void onBackPressed() {
        // The snackbar is dismissed on every back press, whichever branch follows.
        if(snackbar!=null){
            snackbar.dismiss();
        }

        // Back closes one level at a time: first any open editing panel, then the sticker grid.
        // Only when both are closed does it show the exit layout. super is never called, so the
        // activity is not finished here.
        if(contentLayout.getVisibility() == View.VISIBLE || cropLayout.getVisibility() == View.VISIBLE ||editLayout.getVisibility() == View.VISIBLE){

            // Resets the photo button and its label to black so they no longer look selected once
            // the panels close.
            colorButton.setColorFilter(Color.BLACK);
            photoText.setTextColor(Color.BLACK);
            contentLayout.setVisibility(View.INVISIBLE);
            cropLayout.setVisibility(View.INVISIBLE);
            editLayout.setVisibility(View.INVISIBLE);
            editSharedPreferences("helpScreenOpened");

        }else if(gridView.getVisibility() == View.VISIBLE){

                gridView.setVisibility(View.INVISIBLE);
                // Uses MULTIPLY, while the reset above uses the default mode of
                // setColorFilter(int), SRC_ATOP. The two buttons are tinted differently.
                colorButton2.setColorFilter(getResources().getColor(R.color.text_color_black), PorterDuff.Mode.MULTIPLY);
                stickerText.setTextColor(getResources().getColor(R.color.text_color_black));

        }else{
            exitLayout.setVisibility(View.VISIBLE);
        }
    }


}
