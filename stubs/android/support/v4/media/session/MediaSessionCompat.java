/** Stand-in for android.support.v4.media.session.MediaSessionCompat (AndroidX media: its Token). */
package android.support.v4.media.session;

public final class MediaSessionCompat {
    private MediaSessionCompat() {
    }

    /**
     * A media session's token, holding the platform's MediaSession.Token.
     */
    public static final class Token {
        private final Object inner;

        private Token(Object inner) {
            this.inner = inner;
        }

        /** Wraps a platform MediaSession.Token. */
        public static Token fromToken(Object token) {
            return token == null ? null : new Token(token);
        }

        /** The platform MediaSession.Token. */
        public Object getToken() {
            return inner;
        }
    }
}
