package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static testsupport.AppDriver.*;

import com.codename1.ui.Button;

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

}
