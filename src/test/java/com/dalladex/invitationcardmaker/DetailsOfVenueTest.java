/*
 * Checks the details form. Its button forwards the seven typed texts, with the category and
 * position, to the editor. A full path from a tapped card through the form to the editor must show
 * the right frame and texts. fillIn builds the form from a given intent, so the second test can
 * feed it the intent the category screen started.
 */
package com.dalladex.invitationcardmaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailsOfVenueTest {
    @Before
    public void host() {
        Host.start();
    }

    /** Opens the form with the intent given, types the texts and taps its button; returns the intent it sends. */
    static Intent fillIn(Intent intent, String... texts) {
        DetailsOfVenue form = Robolectric.buildActivity(DetailsOfVenue.class, intent).setup().get();
        // The texts are set in this order, so callers pass at least seven strings: title, to,
        // message, venue, date, time, from.
        int[] ids = {R.id.title_editText, R.id.to_editText, R.id.message_editText, R.id.venue_editText,
                R.id.date_editText, R.id.time_editText, R.id.from_editText};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(texts[i]);
        }
        form.findViewById(R.id.create_card_button).performClick();
        // Null if the button started nothing.
        return shadowOf(form).getNextStartedActivity();
    }

    @Test
    public void theButtonSendsTheFormToTheEditor() {
        Intent intent = new Intent().putExtra("category", "Wedding").putExtra("position", 4);
        Intent sent = fillIn(intent, "Our Wedding", "Ann", "Please come", "Town Hall", "", "", "Bob");
        assertEquals(InvitationActivity.class.getName(), sent.getComponent().getClassName());
        // An exact key set: the form adds no other extras, and the category and position arrive
        // under new names.
        assertEquals(new HashSet<>(Arrays.asList("Title", "To", "Message", "Venue", "Date", "Time", "From", "category_name", "position")),
                sent.getExtras().keySet());
        assertEquals("Our Wedding", sent.getStringExtra("Title"));
        assertEquals("Ann", sent.getStringExtra("To"));
        assertEquals("Please come", sent.getStringExtra("Message"));
        assertEquals("Town Hall", sent.getStringExtra("Venue"));
        // Empty fields are still sent, as empty strings.
        assertEquals("", sent.getStringExtra("Date"));
        assertEquals("", sent.getStringExtra("Time"));
        assertEquals("Bob", sent.getStringExtra("From"));
        assertEquals("Wedding", sent.getStringExtra("category_name"));
        assertEquals(4, sent.getIntExtra("position", -1));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** From a card tapped in an unlocked category (General, and Wedding once rewarded) to the editor. */
    @Test
    public void aTappedCardArrivesInTheEditorWithTheTypedTexts() {
        ChooseCategoryActivity categories = Robolectric.buildActivity(ChooseCategoryActivity.class).setup().get();
        // Each row holds the category button, the editor's frame prefix, the card count and the
        // grid position tapped.
        Object[][] cases = {{R.id.general, "general_", 25, 3}, {R.id.wedding_card, "wedding_", 30, 5}};
        for (Object[] c : cases) {
            categories.findViewById((int) c[0]).performClick();
            if ((int) c[0] == R.id.wedding_card) {
                categories.onRewarded(null); // the test's own reward
                // The second click opens the grid now that the category is unlocked.
                categories.findViewById((int) c[0]).performClick();
            }
            shadowOf(Looper.getMainLooper()).idle();
            ChooseCategoryActivityTest.tapCard(categories, (int) c[3]);
            // 1500 ms covers the please-wait delay before the form is started.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            Intent sent = fillIn(shadowOf(categories).getNextStartedActivity(),
                    "Party time", "Ann", "Join us", "Town Hall", "12/05/2027", "", "Bob");

            InvitationActivity editor = Robolectric.buildActivity(InvitationActivity.class, sent).setup().get();
            // The frame number is count minus position: general_22 for position 3 of 25, and
            // wedding_25 for position 5 of 30.
            int frame = ChooseCategoryActivityTest.drawable(editor, (String) c[1] + ((int) c[2] - (int) c[3]));
            assertEquals(frame, shadowOf(((ImageView) editor.findViewById(R.id.top)).getDrawable()).getCreatedFromResId());
            assertEquals("Party time", text(editor, R.id.title_main));
            // The editor adds a comma after the name, and an empty time shows as Select Time.
            assertEquals("Ann,", text(editor, R.id.name_main));
            assertEquals("Join us", text(editor, R.id.message_main));
            assertEquals("Town Hall", text(editor, R.id.venue_main_text));
            assertEquals("12/05/2027", text(editor, R.id.date_main_text));
            assertEquals("Select Time", text(editor, R.id.time_main_text));
            assertEquals("Bob", text(editor, R.id.from_main_text));
            // Back hides the grid, so the next case taps the category buttons again.
            categories.onBackPressed();
        }
    }
}
