/** Stand-in for androidx.core.app.NotificationManagerCompat (AndroidX core: its importance constants). */
package androidx.core.app;

import android.app.NotificationManager;

public final class NotificationManagerCompat {
    public static final int IMPORTANCE_HIGH = NotificationManager.IMPORTANCE_HIGH;

    private NotificationManagerCompat() {
    }
}
