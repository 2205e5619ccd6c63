/*
 * One dialog edits both kinds of text. Where OK writes depends on stickerTextView, which is set by
 * whichever setUpdateText ran last. Cancel closes the dialog and throws the typed text away
 * without touching either target.
 */
package com.dalladex.invitationcardmaker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

/**
 * The edit dialog of a text: a text field with OK and Cancel. setUpdateText(String) opens it on a
 * card text, whose new text OK hands to InvitationActivity.gettextMethod; setUpdateText of a
 * StickerTextView opens it on an added text, which OK writes into.
 */
public class DialogView_Window extends Dialog {
    private EditText editText;
    // The added text being edited, or null while a card text is.
    private StickerTextView stickerTextView;

    public DialogView_Window(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_view_window);
        this.editText = (EditText) findViewById(R.id.dialog_edit_text);
        findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = DialogView_Window.this.editText.getText().toString();
                if (DialogView_Window.this.stickerTextView != null) {
                    DialogView_Window.this.stickerTextView.setText(text);
                } else {
                    InvitationActivity.gettextMethod(text);
                }
                dismiss();
            }
        });
        findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** Fills the field with a card text. */
    public void setUpdateText(String text) {
        // Clearing the target matters: if this dialog last edited an added text, OK would
        // otherwise write into that one.
        this.stickerTextView = null;
        this.editText.setText(text);
        // Puts the cursor after the last character, so typing carries on from the end of the text.
        this.editText.setSelection(this.editText.getText().length());
    }

    /** Fills the field with an added text's text; OK writes the new text into it. */
    public void setUpdateText(StickerTextView stickerTextView) {
        this.stickerTextView = stickerTextView;
        // The field starts from the sticker's current text, so OK with no change writes the same
        // text back.
        this.editText.setText(stickerTextView.getText());
        this.editText.setSelection(this.editText.getText().length());
    }
}
