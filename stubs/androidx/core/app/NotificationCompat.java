/** Stand-in for androidx.core.app.NotificationCompat (AndroidX core: its Style, under the app's shrunk member names). */
package androidx.core.app;

import android.widget.RemoteViews;

public final class NotificationCompat {
    private NotificationCompat() {
    }

    /**
     * A rich notification style. By default it adds nothing to the builder and no custom views.
     */
    public abstract static class Style {
        public void apply(NotificationBuilderWithBuilderAccessor builder) {
        }

        /** makeContentView(NotificationBuilderWithBuilderAccessor): null keeps the platform's view. */
        public RemoteViews t(NotificationBuilderWithBuilderAccessor builder) {
            return null;
        }

        /** makeBigContentView(NotificationBuilderWithBuilderAccessor): null keeps the platform's view. */
        public RemoteViews u(NotificationBuilderWithBuilderAccessor builder) {
            return null;
        }
    }
}
