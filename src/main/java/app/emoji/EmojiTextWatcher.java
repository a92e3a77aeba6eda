/*
 * Watches an EditText and runs EmojiCompat over newly inserted text. When EmojiCompat has loaded,
 * onTextChanged processes the inserted range directly. While it is still loading, or in its
 * default state, a lazily created init callback is registered instead, and it processes the whole
 * text once loading ends. setEnabled unregisters any pending callback and reprocesses the full
 * text when switched on.
 */
package app.emoji;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * TextWatcher that is used by EmojiEditTextHelper. Adds spans when text is changed.
 */
final class EmojiTextWatcher implements TextWatcher {
    private boolean enabled;
    private final EditText editText;

    /**
     * Created once by getCallback and reused, so the same object that was registered is the one
     * unregistered.
     */
    private EmojiCompat.InitCallback callback;

    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * Acts only when loading succeeded and the EditText is non-null and attached; the selection
     * bounds are read before processing and handed to refreshSelection afterwards.
     */
    static void processEditText(EditText editText, int emojiCompatState) {
        if (emojiCompatState == EmojiCompat.LOAD_STATE_SUCCEEDED
                && editText != null && editText.isAttachedToWindow()) {
            final Editable editable = editText.getEditableText();
            final int selectionStart = Selection.getSelectionStart(editable);
            final int selectionEnd = Selection.getSelectionEnd(editable);
            EmojiCompat.get().process(editable);
            EmojiInputFilter.refreshSelection(editable, selectionStart, selectionEnd);
        }
    }

    private static class EditTextInitCallback extends EmojiCompat.InitCallback {
        /**
         * Held weakly so a pending callback does not keep the EditText alive; a cleared reference
         * yields null, which processEditText ignores.
         */
        private final Reference<EditText> editTextRef;

        EditTextInitCallback(EditText editText) {
            editTextRef = new WeakReference<>(editText);
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
            processEditText(editTextRef.get(), EmojiCompat.LOAD_STATE_SUCCEEDED);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    private EmojiCompat.InitCallback getCallback() {
        if (callback == null) {
            callback = new EditTextInitCallback(editText);
        }
        return callback;
    }

    private final boolean emojiRequired;
    /**
     * Both values are passed to every range process call; nothing in this class changes them.
     */
    private int maxEmojiCount = Integer.MAX_VALUE;
    private int emojiReplaceStrategy = 0;

    /**
     * @param editText      editText to process
     * @param emojiRequired true if EmojiCompat is required
     */
    EmojiTextWatcher(EditText editText, boolean emojiRequired) {
        this.editText = editText;
        this.emojiRequired = emojiRequired;
        this.enabled = true;
    }

    private boolean shouldSkipProcessing() {
        // && binds tighter than ||: processing is skipped when disabled, or when emoji is not
        // required and EmojiCompat is not configured. Enabled, not required and unconfigured
        // therefore skips.
        return !enabled || !emojiRequired && !EmojiCompat.isConfigured();
    }

    /**
     * Change listener state. A disabled listener stops processing text changes; enabling it
     * processes the current text of the {@link EditText} again.
     *
     * @param enabled true if listener should be enabled
     */
    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            // Only a callback that was actually created can be pending, so none is built just to
            // unregister it.
            if (callback != null) {
                // stop waiting for EmojiCompat to finish loading
                EmojiCompat.get().unregisterInitCallback(getCallback());
            }
            this.enabled = enabled;
            if (this.enabled) {
                processEditText(
                        editText,
                        EmojiCompat.get().getLoadState()
                );
            }
        }
    }

    /**
     * Skips when fewer characters are added than removed: replacing 3 with 1 (before 3, count 1)
     * is skipped, while typing one (0, 1) processes start to start + 1.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // in edit mode it passes through
        if (editText.isInEditMode() || shouldSkipProcessing() || before > count
                || !(charSequence instanceof Spannable)) {
            return;
        }
        final int emojiCompatState = EmojiCompat.get().getLoadState();
        // Other load states, such as failure, leave the text unprocessed.
        switch (emojiCompatState) {
            case EmojiCompat.LOAD_STATE_SUCCEEDED:
                EmojiCompat.get()
                        .process((Spannable) charSequence, start, start + count, maxEmojiCount, emojiReplaceStrategy);
                break;
            case EmojiCompat.LOAD_STATE_LOADING:
            case EmojiCompat.LOAD_STATE_DEFAULT:
                // reprocess the text once loading has finished
                EmojiCompat.get().registerInitCallback(getCallback());
                break;
        }
    }
}
