/** Stand-in for androidx.emoji2.text.EmojiCompat (AndroidX emoji2). */
package androidx.emoji2.text;

import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;

/**
 * EmojiCompat draws emoji from a font's metadata. No emoji font is set up on this host (the app bundles
 * none and asks no font provider), so EmojiCompat is never configured: get() fails as it does before
 * init, and text keeps no EmojiSpan. Deleting next to an EmojiSpan removes the whole emoji.
 */
public abstract class EmojiCompat {
    public static final int LOAD_STATE_LOADING = 0;
    public static final int LOAD_STATE_SUCCEEDED = 1;
    public static final int LOAD_STATE_FAILED = 2;
    public static final int LOAD_STATE_DEFAULT = 3;

    /**
     * Told when the emoji metadata has loaded, or failed to.
     */
    public abstract static class InitCallback {
        public void onInitialized() {
        }

        public void onFailed(Throwable throwable) {
        }
    }

    public static boolean isConfigured() {
        return false;
    }

    public static EmojiCompat get() {
        throw new IllegalStateException("EmojiCompat is not initialized: no emoji font is set up");
    }

    public abstract int getLoadState();

    public abstract CharSequence process(CharSequence charSequence);

    public abstract CharSequence process(CharSequence charSequence, int start, int end, int maxEmojiCount,
            int replaceStrategy);

    public abstract void registerInitCallback(InitCallback initCallback);

    public abstract void unregisterInitCallback(InitCallback initCallback);

    /**
     * A delete key next to an emoji deletes the whole emoji; true if it did.
     */
    public static boolean handleOnKeyDown(Editable editable, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            return deleteEmoji(editable, true);
        }
        if (keyCode == KeyEvent.KEYCODE_FORWARD_DEL) {
            return deleteEmoji(editable, false);
        }
        return false;
    }

    /**
     * An input method's delete around the cursor takes a touched emoji whole; true if it did.
     */
    public static boolean handleDeleteSurroundingText(InputConnection inputConnection, Editable editable,
            int beforeLength, int afterLength, boolean inCodePoints) {
        if (editable == null || beforeLength < 0 || afterLength < 0) {
            return false;
        }
        int start = Selection.getSelectionStart(editable);
        int end = Selection.getSelectionEnd(editable);
        if (start < 0 || start != end) {
            return false;
        }
        int from = Math.max(0, start - beforeLength);
        int to = Math.min(editable.length(), end + afterLength);
        EmojiSpan[] spans = editable.getSpans(from, to, EmojiSpan.class);
        if (spans.length == 0) {
            return false;
        }
        for (EmojiSpan span : spans) {
            from = Math.min(from, editable.getSpanStart(span));
            to = Math.max(to, editable.getSpanEnd(span));
        }
        inputConnection.beginBatchEdit();
        editable.delete(from, to);
        inputConnection.endBatchEdit();
        return true;
    }

    private static boolean deleteEmoji(Editable editable, boolean backwards) {
        int start = Selection.getSelectionStart(editable);
        int end = Selection.getSelectionEnd(editable);
        if (start < 0 || start != end) {
            return false;
        }
        for (EmojiSpan span : editable.getSpans(start, end, EmojiSpan.class)) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            if ((backwards && spanStart < start && start <= spanEnd)
                    || (!backwards && spanStart <= start && start < spanEnd)) {
                editable.delete(spanStart, spanEnd);
                return true;
            }
        }
        return false;
    }
}
