/** Stand-in for androidx.core.app.NotificationBuilderWithBuilderAccessor (AndroidX core). */
package androidx.core.app;

import android.app.Notification;

/**
 * Gives a style the platform builder the notification is being built with.
 */
public interface NotificationBuilderWithBuilderAccessor {
    Notification.Builder getBuilder();
}
