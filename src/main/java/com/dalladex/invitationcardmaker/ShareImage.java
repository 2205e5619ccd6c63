/*
 * Reads one uri string from the intent and shows that image. On request, it wraps the same uri in
 * a send intent and offers it through the chooser.
 */
package com.dalladex.invitationcardmaker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the saved card whose uri InvitationActivity passes as a string under "imageTosave-uri",
 * and shares it through the chooser. Back returns to the editor.
 */
public class ShareImage extends AppCompatActivity {

    ImageView savedImageView;
    Button shareButton;
    Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_share_image);
        savedImageView = (ImageView) findViewById(R.id.saved_imageView);
        shareButton = (Button) findViewById(R.id.share_button);

        // The extra arrives as a string, so it is parsed back into a Uri; the same Uri object is
        // both shown and shared.
        imageUri = Uri.parse(getIntent().getStringExtra("imageTosave-uri"));
        savedImageView.setImageURI(imageUri);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The read-grant flag lets the chosen app open the uri, and the type limits the
                // choice to apps that accept PNG images.
                Intent shareIntent = new Intent(Intent.ACTION_SEND)
                        .setType("image/png")
                        .putExtra(Intent.EXTRA_STREAM, imageUri)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The chooser shows the list of apps every time instead of going to a remembered
                // default.
                startActivity(Intent.createChooser(shareIntent, "Share"));
            }
        });
    }
}
