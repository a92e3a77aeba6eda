package notifications;

/** Stand-in for com.codename1.notifications.LocalNotificationCallback. */
public interface LocalNotificationListener extends com.codename1.notifications.LocalNotificationCallback {
    void onLocalNotification(String notificationId);

    @Override
    default void localNotificationReceived(String notificationId) {
        onLocalNotification(notificationId);
    }
}
