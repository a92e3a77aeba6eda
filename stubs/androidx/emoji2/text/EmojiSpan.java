/** Stand-in for androidx.emoji2.text.EmojiSpan (AndroidX emoji2): the span EmojiCompat puts on an emoji. */
package androidx.emoji2.text;

import android.text.style.ReplacementSpan;

public abstract class EmojiSpan extends ReplacementSpan {
}
