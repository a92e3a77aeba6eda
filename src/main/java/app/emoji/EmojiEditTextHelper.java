package app.emoji;

import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.core.util.Preconditions;

/**
 * Public helper for adding emoji support to an EditText. Internally uses
 * some of the private classes in this package.
 */
public final class EmojiEditTextHelper {

    /**
     * Base class for an EditText Helper.
     */
    static class EmojiEditTextHelperBase {
        EmojiEditTextHelperBase() {
        }

        /**
         * Subclasses must override every method here, because each base version throws a
         * NullPointerException (throw null) if it is reached.
         */
        void setEnabled(boolean enabled) {
            throw null;
        }

        KeyListener wrapKeyListener(KeyListener keyListener) {
            throw null;
        }

        InputConnection wrapInputConnection(InputConnection inputConnection, EditorInfo outAttrs) {
            throw null;
        }
    }

    /**
     * Always an EditTextEnabledHelper, since that is the only helper the constructor creates.
     */
    private final EmojiEditTextHelperBase helper;
    private int maxEmojiCount = Integer.MAX_VALUE;
    private int emojiReplaceStrategy = 0;

    /**
     * Initialize an EditText helper.
     *
     * @param editText            The EditText instance. Must not be null.
     * @param enabled             true if EmojiCompat is required, false to skip processing while
     *                            EmojiCompat is not configured
     */
    public EmojiEditTextHelper(EditText editText, boolean enabled) {
        Preconditions.checkNotNull(editText, "editText cannot be null");
        // Creating the helper attaches a text watcher and replaces the editable factory on the
        // EditText right away, so each new helper for the same EditText adds another watcher.
        helper = new EditTextEnabledHelper(editText, enabled);
    }

    /**
     * Wrap an instance of {@link android.text.method.KeyListener} if required, and
     * return the result. EmojiKeyListener wraps the passed in KeyListener and intercepts
     * deletions if they act on an emoji, so that the entire emoji is deleted rather than
     * just one codepoint of the emoji.
     * <p>
     * If the passed in KeyListener is not valid for wrapping, it is returned as is.
     *
     * @param keyListener KeyListener instance to be wrapped
     * @return wrapped keyListener, or the provided keylistener as is
     */
    public KeyListener wrapKeyListener(KeyListener keyListener) {
        return helper.wrapKeyListener(keyListener);
    }

    /**
     * Wrap a {@link InputConnection} to enable emoji to be inserted into an EditText.
     * This EmojiInputConnection will handle any enhancements needed when creating emoji
     * using the keyboard.
     * <p>
     * If the passed in InputConnection is not valid for wrapping, it is returned as is.
     *
     * @param inputConnection {@link InputConnection} to be wrapped.
     *                        If <code>null</code> is passed, <code>null</code> is returned.
     * @param outAttrs        a {@link android.view.inputmethod.EditorInfo} instance that is used by the
     *                        {@link InputConnection} target application.
     * @return InputConnection wrapped {@link EmojiInputConnection}
     */
    public InputConnection wrapInputConnection(InputConnection inputConnection,
            EditorInfo outAttrs) {
        // A null connection is returned here, so the helper's wrapInputConnection never receives
        // null.
        if (inputConnection == null) {
            return null;
        }
        return helper.wrapInputConnection(inputConnection, outAttrs);
    }

    /**
     * Enables or disables emoji processing of the EditText text. When enabled, the current
     * text is processed again.
     *
     * @param enabled true if emoji should be processed
     */
    public void setEnabled(boolean enabled) {
        helper.setEnabled(enabled);
    }

    private static class EditTextEnabledHelper extends EmojiEditTextHelperBase {
        private final EditText editText;
        private final EmojiTextWatcher watcher;

        EditTextEnabledHelper(EditText accessor, boolean enabled) {
            editText = accessor;
            watcher = new EmojiTextWatcher(editText, enabled);
            editText.addTextChangedListener(watcher);
            // Text editables created after this call come from the shared EmojiEditableFactory
            // instance.
            editText.setEditableFactory(EmojiEditableFactory.getInstance());
        }

        @Override
        KeyListener wrapKeyListener(KeyListener keyListener) {
            // An already wrapped listener is returned unchanged so wrapping twice never nests
            // wrappers. Null stays null, and NumberKeyListener instances are passed through
            // unwrapped.
            if (keyListener instanceof EmojiKeyListener) {
                return keyListener;
            } else if (keyListener == null) {
                return null;
            } else if (keyListener instanceof NumberKeyListener) {
                return keyListener;
            } else {
                return new EmojiKeyListener(keyListener);
            }
        }

        @Override
        InputConnection wrapInputConnection(InputConnection inputConnection, EditorInfo outAttrs) {
            // Only an existing EmojiInputConnection is reused; any other connection gets a new
            // wrapper bound to this EditText and outAttrs.
            if (inputConnection instanceof EmojiInputConnection) {
                return inputConnection;
            } else {
                EmojiInputConnection eic = new EmojiInputConnection(editText, inputConnection,
                        outAttrs);
                return eic;
            }
        }

        @Override
        void setEnabled(boolean enabled) {
            // Only the watcher is toggled; key listeners and input connections already wrapped
            // keep their wrappers.
            watcher.setEnabled(enabled);
        }
    }
}
