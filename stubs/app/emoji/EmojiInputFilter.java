/** Stand-in for androidx.emoji2.viewsintegration.EmojiInputFilter (AndroidX emoji2 views helper). */
package app.emoji;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

/**
 * Marks the emoji in text typed into a text view; while EmojiCompat still loads, the text is marked once
 * it has loaded.
 */
final class EmojiInputFilter implements InputFilter {
    private final TextView textView;
    private EmojiCompat.InitCallback initCallback;

    EmojiInputFilter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public CharSequence filter(CharSequence source, int sourceStart, int sourceEnd, Spanned dest, int destStart,
            int destEnd) {
        if (textView.isInEditMode()) {
            return source;
        }
        switch (EmojiCompat.get().getLoadState()) {
            case EmojiCompat.LOAD_STATE_SUCCEEDED:
                if (sourceStart == 0 && sourceEnd == source.length()) {
                    return EmojiCompat.get().process(source);
                }
                return EmojiCompat.get().process(source.subSequence(sourceStart, sourceEnd));
            case EmojiCompat.LOAD_STATE_LOADING:
            case EmojiCompat.LOAD_STATE_DEFAULT:
                EmojiCompat.get().registerInitCallback(getInitCallback());
                return source;
            default:
                return source;
        }
    }

    private EmojiCompat.InitCallback getInitCallback() {
        if (initCallback == null) {
            initCallback = new EmojiCompat.InitCallback() {
                @Override
                public void onInitialized() {
                    CharSequence text = textView.getText();
                    int start = Selection.getSelectionStart(text);
                    int end = Selection.getSelectionEnd(text);
                    // AndroidX first checks that the view is attached and this filter is still
                    // set, then puts the processed text back with setText; this stub leaves the
                    // view's text unchanged.
                    CharSequence processed = EmojiCompat.get().process(text);
                    if (processed instanceof Spannable) {
                        refreshSelection((Spannable) processed, start, end);
                    }
                }
            };
        }
        return initCallback;
    }

    /**
     * Puts the selection back where it was before the text was processed.
     */
    static void refreshSelection(Spannable spannable, int start, int end) {
        if (start >= 0 && end >= 0) {
            Selection.setSelection(spannable, start, end);
        } else if (start >= 0) {
            Selection.setSelection(spannable, start);
        } else if (end >= 0) {
            Selection.setSelection(spannable, end);
        }
    }
}
