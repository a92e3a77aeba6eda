/** Stand-in for androidx.emoji2.viewsintegration.EmojiInputConnection (AndroidX emoji2 views helper). */
package app.emoji;

import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

/**
 * Wraps a text field's input connection so that an input method's delete takes a touched emoji whole.
 */
final class EmojiInputConnection extends InputConnectionWrapper {
    private final TextView textView;

    /**
     * This stub leaves outAttrs unused, while the AndroidX class passes it to EmojiCompat to
     * record emoji support in the editor info.
     */
    EmojiInputConnection(TextView textView, InputConnection inputConnection, EditorInfo outAttrs) {
        super(inputConnection, false);
        this.textView = textView;
    }

    private Editable getEditable() {
        return textView.getEditableText();
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        return EmojiCompat.handleDeleteSurroundingText(this, getEditable(), beforeLength, afterLength, false)
                || super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        return EmojiCompat.handleDeleteSurroundingText(this, getEditable(), beforeLength, afterLength, true)
                || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }
}
