/** Stand-in for androidx.emoji2.viewsintegration.EmojiEditableFactory (AndroidX emoji2 views helper). */
package app.emoji;

import android.text.Editable;

/**
 * The editable factory of emoji-aware text fields. Without EmojiCompat's span-tracking builder (this host
 * has no emoji font), its editables are the platform's.
 */
final class EmojiEditableFactory extends Editable.Factory {
    private static final EmojiEditableFactory INSTANCE = new EmojiEditableFactory();

    private EmojiEditableFactory() {
    }

    public static Editable.Factory getInstance() {
        return INSTANCE;
    }
}
