package jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppDriver.*;

import com.codename1.ui.Button;
import com.codename1.ui.Component;
import com.codename1.ui.Container;
import com.codename1.ui.TextArea;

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
        tap(menuSwitch(text("/LQyd8i1a6fgCS0vCqOA1A==") + text("pY2WNU1uQKXAMc3gBdHh8Q==") + text("IpUS3dirCojv0nFglUFU2A==")));
        tap(button(text("oi1QNsfUF4wQhKbvgghTMA==")));
        tap(button(text("td8fGF2GCijvJ45Uify/7w==")));
        // Back on the landing screen the fingerprint button is gone; the login with password is offered instead.
        button(text("z32r05B0n3+E1tYKXCnblj=="));
        assertFalse(bank.hasBiometricLogin(USER, deviceKey));
    }

    /** Opens the side menu and waits for the switch entry whose text is the given one; returns its button. */
    private static Button menuSwitch(String text) {
        onEdt(() -> {
            current().getToolbar().openSideMenu();
            return null;
        });
        return await("the menu switch \"" + text + "\"", () -> findSwitch(current(), text));
    }

    private static Button findSwitch(Container c, String text) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component x = c.getComponentAt(i);
            if (x instanceof Container) {
                Container entry = (Container) x;
                if (entry.getLeadComponent() instanceof Button && entry.getParent() != null
                        && entry.getParent().getLeadComponent() == null && hasText(entry, text)) {
                    return (Button) entry.getLeadComponent();
                }
                Button b = findSwitch(entry, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    private static boolean hasText(Container c, String text) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component x = c.getComponentAt(i);
            if (x instanceof TextArea && text.equals(((TextArea) x).getText())
                    || x instanceof Container && hasText((Container) x, text)) {
                return true;
            }
        }
        return false;
    }
}
