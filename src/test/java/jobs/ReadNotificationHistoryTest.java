package jobs;

import static testsupport.AppDriver.*;

import org.junit.Test;

/**
 * J-15.4: the push messages kept on the phone are read from the menu before login, newest first; once read, the
 * entry no longer counts them as unread.
 */
public class ReadNotificationHistoryTest {
    @Test
    public void theKeptMessagesAreListedAndThenCountAsRead() throws Exception {
        start();
        tap(button(text("j7wDSrNYH/i0vqLcUqRFZP==")));
        button(text("qyfkNIeEpF0AVfqK4RK0nT=="));
        deliver("Your card ending 1234 was used for AED 350.00 at Grocery Mart.");
        deliver("Your salary of AED 18,000.00 has been credited.");
        tap(menuItem("Notifications"));
        await("both messages, newest first", () -> shows("Notifications (2)")
                && texts().indexOf("Your salary of AED 18,000.00 has been credited.")
                        < texts().indexOf("Your card ending 1234 was used for AED 350.00 at Grocery Mart.")
                && shows("Your card ending 1234 was used for AED 350.00 at Grocery Mart."));
        // Opened again, the same messages are there, no longer counted as unread.
        tap(menuItem("Notifications"));
        await("the messages as read", () -> shows("Notifications") && !shows("Notifications (2)")
                && shows("Your salary of AED 18,000.00 has been credited."));
    }
}
