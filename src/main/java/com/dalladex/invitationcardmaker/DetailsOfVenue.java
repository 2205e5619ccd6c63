/*
 * Collects seven texts from the form and, when the button is pressed, forwards them to the editor
 * together with the card choice received from the previous screen. Nothing is checked or stored
 * here; the fields are read only at click time.
 */
package com.dalladex.invitationcardmaker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The event form for the card picked in ChooseCategoryActivity ("category" and "position").
 * Its button opens InvitationActivity with the typed texts, the category as "category_name" and
 * the position passed on. Fields left empty go as "", which the editor shows as "Select Date" and
 * "Select Time" for the date and time.
 */
public class DetailsOfVenue extends AppCompatActivity {

    EditText titleEditText, toEditText, messageEditText, venueEditText, dateEditText, timeEditText, fromEditText;
    Button createCardButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, so the title bar is removed
        // before the layout is attached.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_details_of_venue);
        titleEditText = (EditText) findViewById(R.id.title_editText);
        toEditText = (EditText) findViewById(R.id.to_editText);
        messageEditText = (EditText) findViewById(R.id.message_editText);
        venueEditText = (EditText) findViewById(R.id.venue_editText);
        dateEditText = (EditText) findViewById(R.id.date_editText);
        timeEditText = (EditText) findViewById(R.id.time_editText);
        fromEditText = (EditText) findViewById(R.id.from_editText);
        createCardButton = (Button) findViewById(R.id.create_card_button);

        createCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DetailsOfVenue.this, InvitationActivity.class);
                // These keys must match the ones InvitationActivity reads. Empty fields are sent
                // as empty strings and are never left out.
                intent.putExtra("Title", titleEditText.getText().toString());
                intent.putExtra("To", toEditText.getText().toString());
                intent.putExtra("Message", messageEditText.getText().toString());
                intent.putExtra("Venue", venueEditText.getText().toString());
                intent.putExtra("Date", dateEditText.getText().toString());
                intent.putExtra("Time", timeEditText.getText().toString());
                intent.putExtra("From", fromEditText.getText().toString());
                // The incoming key is "category" but the outgoing one is "category_name". The
                // position falls back to 0 when the previous screen sent none.
                intent.putExtra("category_name", getIntent().getStringExtra("category"));
                intent.putExtra("position", getIntent().getIntExtra("position", 0));
                startActivity(intent);
            }
        });
    }
}
