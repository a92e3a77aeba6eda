package jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppDriver.*;

import org.junit.Test;

import server.BankServer;

/**
 * J-2.3: on a phone with a fingerprint reader, the user turns on fingerprint login after logging in (fingerprint,
 * terms, confirmation), and later turns it off again from the side menu.
 */
public class SetUpBiometricLoginTest {
    @Test
    public void fingerprintLoginIsSetUpAndRemoved() throws Exception {
        System.setProperty("hmobile.biometrics", "confirm");
        BankServer bank = start();
        String deviceKey = bank.getDeviceKey(USER);
        onEdt(() -> {
            app.api.Session session = app.api.Session.getInstance();
            session.loadKey(USER);
            session.saveKey(deviceKey, bank.getCertificate(USER, deviceKey));
            return null;
        });
        tap(button(text("j7wDSrNYH/i0vqLcUqRFZP==")));
        tap(button(text("qyfkNIeEpF0AVfqK4RK0nT==")));
        logIn(bank, text("qyfkNIeEpF0AVfqK4RK0nT=="));
        tap(button("Yes"));
        tap(button("Confirm"));
        tap(button(text("+xpOzApHm09EfWiFG1UKjg==")));
        tap(button(text("td8fGF2GCijvJ45Uify/7w==")));
        assertTrue(bank.hasBiometricLogin(USER, deviceKey));
        // The setup's terms count as the first-login terms; the login goes on to the security question.
        tap(button("ok"));
        type(field("Answer "), "London");
        tap(button("Submit"));
        tap(button("Not now"));
        await("the accounts home", () -> showsPart("Last login: "));
        // The side menu's switch turns fingerprint login off again.
        tap(menuItem(text("/LQyd8i1a6fgCS0vCqOA1A==") + text("pY2WNU1uQKXAMc3gBdHh8Q==") + text("IpUS3dirCojv0nFglUFU2A==")));
        tap(button(text("oi1QNsfUF4wQhKbvgghTMA==")));
        tap(button(text("td8fGF2GCijvJ45Uify/7w==")));
        // Back on the landing screen the fingerprint button is gone; the login with password is offered instead.
        button(text("z32r05B0n3+E1tYKXCnblj=="));
        assertFalse(bank.hasBiometricLogin(USER, deviceKey));
    }
}
