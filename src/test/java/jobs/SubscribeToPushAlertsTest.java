package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static testsupport.AppDriver.*;

import com.codename1.ui.Button;
import com.codename1.ui.Component;
import com.codename1.ui.Container;
import com.codename1.ui.Form;
import com.codename1.ui.TextArea;

import org.junit.Test;

import server.BankServer;

/**
 * J-15.1: the customer subscribes this phone to push alerts from the menu (confirming and accepting the terms);
 * the bank keeps the phone's push key; unsubscribing makes the bank forget it. The push registration is answered as CN1's desktop push simulator does.
 */
public class SubscribeToPushAlertsTest {
    @Test
    public void subscribingGivesTheBankThisPhonesPushKey() throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        tap(menuItem("Subscribe Push Notifications"));
        // Subscribing here ends the subscription on the customer's other devices: the app asks first.
        await("the warning", () -> showsPart("will deactivate push notifications service on any other devices"));
        tap(button("Yes"));
        Button agree = button("I Agree");
        String pushKey = registerForPush();
        tap(agree);
        await("the acceptance", () -> shows("Your subscription for Push Notification service is accepted."));
        assertEquals(pushKey, bank.getPushKey(USER, bank.getDeviceKey(USER)));
        tap(button("OK"));
        // Back on the accounts home, the menu now offers to unsubscribe; the bank then forgets the key.
        tap(menuItem("Unsubscribe Push Notifications"));
        tap(button("Yes"));
        await("the acceptance", () -> shows("Your un-subscription for Push Notification service is accepted."));
        assertNull(bank.getPushKey(USER, bank.getDeviceKey(USER)));
    }

    /** Opens the side menu of the current screen (once the screen can show it) and waits for the entry. */
    private static Button menuItem(String text) {
        return await("the menu entry \"" + text + "\"", () -> {
            Form f = current();
            Button b = f == null || f.getToolbar() == null ? null : findIn(f, text);
            if (b == null && f != null && f.getToolbar() != null && !f.getToolbar().isSideMenuShowing()) {
                try {
                    f.getToolbar().openSideMenu();
                } catch (RuntimeException e) {
                    // The screen is still being built; the next poll tries again.
                }
            }
            return b;
        });
    }

    /** The button showing the text, or the button that leads the entry (a switch and its text) showing it. */
    private static Button findIn(Container c, String text) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component x = c.getComponentAt(i);
            if (x instanceof Button && text.equals(((Button) x).getText())) {
                return (Button) x;
            }
            if (x instanceof TextArea && text.equals(((TextArea) x).getText()) && c.getLeadComponent() instanceof Button) {
                return (Button) c.getLeadComponent();
            }
            if (x instanceof Container) {
                Button b = findIn((Container) x, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
